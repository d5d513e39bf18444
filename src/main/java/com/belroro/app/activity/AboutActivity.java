/*
 * About screen with a manual update check. The update button shows the progress bar, clears the
 * status line and asks Umeng for an update. The listener set in onCreate answers by writing a
 * status message, opening Umeng's update dialog when a newer version exists, and hiding the
 * progress bar.
 */
package com.belroro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_about)
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.progressBar)
    private ProgressBar progressBar;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.tv_version_state)
    public TextView tv_version_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.about));
        // Auto popup is turned off so that only the listener below decides when to show the update
        // dialog, which it does just for status 0.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status codes outside 0–3 leave the status line empty, as the button cleared it,
                // but the progress bar is still hidden below.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(AboutActivity.this, updateInfo);
                        tv_version_info.setText("发现新版本 V"+updateInfo.version);
                        break;
                    case 1: // no update
                        tv_version_info.setText("没有更新");
                        break;
                    case 2: // only over wifi
                        tv_version_info.setText("仅wifi更新");
                        break;
                    case 3: // 检测更新超时
                        tv_version_info.setText("检测更新超时");
                        break;
                    default:
                        break;
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_update:
                progressBar.setVisibility(View.VISIBLE);
                // Cleared here so a stale result is not shown while the new check runs.
                tv_version_info.setText("");
                UmengUpdateAgent.forceUpdate(this);
                break;

        }
    }
}
