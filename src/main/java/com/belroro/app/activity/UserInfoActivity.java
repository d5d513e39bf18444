/*
 * Settings screen that opens the mobile change, password change and about screens from three rows.
 * Logout clears the in-app current user, drops the stored UserEntity table, sends a "LOGIN" UI
 * broadcast, opens the login screen and closes this one. Clicks come through onBtnClick after
 * BaseActivity's own handling.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.view.TextImgView;
import com.jaltarix.db.XDB;
import com.jaltarix.utils.XSendBroadcast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人资料/设置页面
 * 显示个人信息，
 * 可查看修改手机验证码，登录密码，关于
 */
@ContentView(R.layout.emb_activity_userinfo)
public class UserInfoActivity extends BaseActivity {

    @ViewInject(R.id.bt_update_mobile)
    private TextImgView bt_update_mobile;//修改手机验证码
    @ViewInject(R.id.bt_update_pwd)
    private TextImgView bt_update_pwd;//修改登录密码
    @ViewInject(R.id.bt_about)
    private TextImgView bt_about;//关于
    @ViewInject(R.id.bt_exitApp)
    private Button bt_exit;//退出登录按钮
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.userInfo));
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_update_mobile:
                intent = new Intent(this, UpDateMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_update_pwd:
                intent = new Intent(this, UpDatePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            // Logout removes the user from both places it is kept here: MyApp and the UserEntity
            // table.
            case R.id.bt_exitApp:
                ((MyApp) getApplication()).setUser(null);
                XDB.dropTable(UserEntity.class);
                XSendBroadcast.sendBroadcastUI(this, "LOGIN");
                // This local Intent hides the intent field; the field is left unchanged.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so Back from the login screen does not return to
                // the signed-out user's settings.
                finish();
                break;
        }
    }
}
