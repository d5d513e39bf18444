/*
 * Shows an intro layout for the test. Its start button opens TestPaperActivity.
 */
package com.belroro.app.activity.hrTgac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.emb_activity_gac_test)
public class TGACTestActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.tgac_cs);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()){
            case R.id.bt_start:
                Intent intent = new Intent(TGACTestActivity.this, TestPaperActivity.class);
                startActivity(intent);
                // Finishing here drops this screen from the back stack, so backing out of the
                // paper skips the intro.
                finish();
                break;
        }
    }
}
