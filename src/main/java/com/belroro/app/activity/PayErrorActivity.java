/*
 * Shows the payment-failure layout, and its retry button simply closes the screen.
 */
package com.belroro.app.activity;

import android.os.Bundle;
import android.view.View;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.emb_activity_pay_fail)
public class PayErrorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            // No retry logic here; closing is all this button does.
            case R.id.bt_try:
                finish();
                break;
        }
    }
}
