/*
 * Lets the user change the password. All three fields share one TextWatcher, this activity, so any
 * edit recomputes whether submit is enabled. On submit, the new password's length and its
 * confirmation are checked first. Only then does UserFactory.changePwd receive the entity holding
 * the new password, with the old password as a separate argument.
 */
package com.belroro.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.UserFactory;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 页面链接:修改密码页面
 *
 */
@ContentView(R.layout.emb_activity_update_pwd)
public class UpDatePwdActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_old_pwd)
    private EditText et_old_pwd;//原密码
    @ViewInject(R.id.et_new_pwd)
    private EditText et_new_pwd;//新密码
    @ViewInject(R.id.et_sure_pwd)
    private EditText et_sure_pwd;//确认密码
    @ViewInject(R.id.bt_submit)
    private Button bt_submit;//提交按钮

    private UserEntity userEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.update_pwd));
        userEntity = new UserEntity();
        et_old_pwd.addTextChangedListener(this);
        et_new_pwd.addTextChangedListener(this);
        et_sure_pwd.addTextChangedListener(this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_submit:
                changePwd();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void changePwd() {
        // Length must be 6 to 16 characters: with 5 the first test fails, and with 17 the second
        // fails; both show pwdInfo and send nothing.
        if (et_new_pwd.getText().toString().length() > 5 && et_new_pwd.getText().toString().length() < 17) {
            // The confirmation must match exactly, case and spaces included; otherwise pwd_error
            // is shown and the method returns before any request.
            if (et_new_pwd.getText().toString().equals(et_sure_pwd.getText().toString())) {
                userEntity.password = et_new_pwd.getText().toString();
            } else {
                XToastUtil.showToast(this, getString(R.string.pwd_error));
                return;
            }
        } else {
            XToastUtil.showToast(this, getString(R.string.pwdInfo));
            return;
        }
        UserFactory.changePwd(this, userEntity, et_old_pwd.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The three steps chain: once a field is empty, isall stays false and later fields are not
        // checked. Submit is enabled only when all three are non-empty, and spaces count as
        // content.
        boolean isall = false;
        isall = !et_old_pwd.getText().toString().equals("");
        isall = isall ? !et_new_pwd.getText().toString().equals("") : isall;
        isall = isall ? !et_sure_pwd.getText().toString().equals("") : isall;
        bt_submit.setEnabled(isall);
    }
}
