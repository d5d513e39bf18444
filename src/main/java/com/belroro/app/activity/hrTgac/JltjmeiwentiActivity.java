/*
 * Shows a fixed layout under the resume-check title; any click passed to onBtnClick runs the base
 * handling and then closes the screen.
 */
package com.belroro.app.activity.hrTgac;

import android.os.Bundle;
import android.view.View;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.emb_activity_jltjmeiwenti)
public class JltjmeiwentiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("简历体检结果");
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        finish();
    }
}
