/*
 * Changes the logged-in user's mobile number using an SMS code. The code button asks UserFactory
 * to send a code to the number typed in and starts a countdown on that button. Submit fills a
 * UserEntity with the number, the code and the current user's uid and token, then hands it to
 * UserFactory.findMobile. No callback is passed on either request, so this screen never sees the
 * replies.
 */
package com.belroro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.UserFactory;
import com.belroro.app.utils.TimeCountUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 页面链接：修改手机页面
 *
 */
@ContentView(R.layout.emb_activity_update_mobile)
public class UpDateMobileActivity extends BaseActivity {
    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;//手机号
    @ViewInject(R.id.et_code)
    private EditText et_code;//验证码
    @ViewInject(R.id.btn_code)
    private Button btn_code;
    @ViewInject(R.id.bt_submit)
    private Button bt_submit;//提交按钮

    private UserEntity userEntity;
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.update_mobile));
        // One entity is reused for every submit, and each submit overwrites its fields.
        userEntity = new UserEntity();
        // 60000 ms in total with 1000 ms ticks: a 60-second countdown on btn_code, updated once a
        // second.
        mTimeCountUtil = new TimeCountUtil(this, 60000L, 1000L, btn_code);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_submit:
                upDateMobile();
                break;
            case R.id.btn_code:
                // The number is sent as typed, with no local check that it is empty or valid.
                UserFactory.getCode(this, et_mobile.getText().toString(),
                        "https://www.jobsite.example/index.php/App/SendSMS/username");
                //开始倒计时
                mTimeCountUtil.start();
                break;
        }
    }

    private void upDateMobile() {
        userEntity.mobile = et_mobile.getText().toString();
        userEntity.code = et_code.getText().toString();
        MyApp myApp = (MyApp) getApplication();
        // uid and token come from the user held by MyApp through getCurrentUser, so the request is
        // tied to the logged-in account.
        userEntity.uid = myApp.getCurrentUser().uid;
        userEntity.token = myApp.getCurrentUser().token;
        UserFactory.findMobile(this, userEntity);
    }
}
