/*
 * Static screen shown while an HR diagnosis is in progress: it only sets its title from
 * R.string.hr_judge, and its OK button closes it.
 */
package com.belroro.app.activity.hrTgac;

import android.os.Bundle;
import android.view.View;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * HR简历诊断中的界面
 */
@ContentView(R.layout.emb_activity_hr_judging)
public class HRJudgingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.hr_judge));
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            // Finishing returns to whichever screen started this one; nothing is passed back.
            case R.id.btn_Ok:
                finish();
                break;
        }
    }
}
