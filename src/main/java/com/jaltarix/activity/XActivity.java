package com.jaltarix.activity;

import android.app.Activity;
import android.os.Bundle;

import org.xutils.x;

/**
 * Base activity: sets the @ContentView layout and binds the @ViewInject fields.
 */
public class XActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }
}
