/*
 * Shows the in-progress state of a custom résumé order. It reuses the diagnosis waiting layout
 * and, in onCreate, replaces that layout's title, info text and image with the custom-résumé
 * versions.
 */
package com.belroro.app.activity.hrTgac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * HR定制中的界面
 */
@ContentView(R.layout.emb_activity_hr_judging)
public class HRdzzActivity extends BaseActivity {
    @ViewInject(R.id.tv_hr_info)
    TextView tv_hr_info;
    @ViewInject(R.id.tv_hrjldzz_img)
    ImageView tv_hrjldzz_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.HRResume));
        tv_hr_info.setText(getString(R.string.hrjldzz));
        tv_hrjldzz_img.setImageResource(R.mipmap.ic_hr_jlzd);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            // As on the diagnosis waiting screen, the OK button only finishes this activity and
            // returns nothing.
            case R.id.btn_Ok:
                finish();
                break;
        }
    }
}
