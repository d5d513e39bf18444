/*
 * Registers a new user from a mobile number, an SMS code and a password entered twice. Each of the
 * four fields notifies afterTextChanged, which enables the register button only while none of them
 * is empty. The code button asks UserFactory to send a code and starts the countdown. The register
 * button validates the password before handing the filled UserEntity to UserFactory.register.
 */
package com.belroro.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.UserFactory;
import com.belroro.app.utils.TimeCountUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_register)
public class RegisterActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.btn_register)
    private Button bt_sure;
    @ViewInject(R.id.btn_code)
    private Button bt_code;
    @ViewInject(R.id.et_register_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.et_register_code)
    private EditText et_code;
    @ViewInject(R.id.et_register_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.et_register_pwd_sure)
    private EditText et_pwd_sure;
    private UserEntity userEntity;
    /**
     * Built in onCreate with a total of 60000 ms and a 1000 ms step and bound to the code button;
     * it is started only after a code request has been made.
     */
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.register));
        userEntity=new UserEntity();
        mTimeCountUtil=new TimeCountUtil(this,60*1000,1000,bt_code);
        et_mobile.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        et_pwd.addTextChangedListener(this);
        et_pwd_sure.addTextChangedListener(this);

    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()){
            case R.id.btn_register:
                registerUser();
                break;
            case R.id.btn_code:
                // An empty number and one shorter than 11 characters get different prompts; 11 or
                // more characters sends the request, e.g. 10 digits is refused.
                if (!et_mobile.getText().toString().equals("")) {
                    if (et_mobile.getText().toString().length() >= 11) {
                        UserFactory.getCode(this,et_mobile.getText().toString(),"https://www.jobapp.example/index.php/App/SendSMS/index");
                        mTimeCountUtil.start();
                    } else {
                        XToastUtil.showToast(this, "请输入正确的手机号");
                    }
                }else {
                    XToastUtil.showToast(this, "请输入手机号");
                }
                break;
        }
    }

    private void registerUser(){
        userEntity.mobile = et_mobile.getText().toString();
        userEntity.code = et_code.getText().toString();
        String pwd = et_pwd.getText().toString();
        // The password must be 6 to 16 characters long: 5 fails pwd.length()>5 and 17 fails
        // pwd.length()<17. A length failure or a mismatch with the confirmation field shows a
        // toast and returns before register is called.
        if (!TextUtils.isEmpty(pwd)){
            if (pwd.length()>5&&pwd.length()<17){
                if(pwd.equals(et_pwd_sure.getText().toString())){
                    userEntity.password = et_pwd.getText().toString();
                } else {
                    XToastUtil.showToast(this,getString(R.string.pwd_error));
                    return;
                }
            }else {
                XToastUtil.showToast(this,getString(R.string.pwdInfo));
                return;
            }
        }
        UserFactory.register(this,userEntity);
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All four fields are checked on every change because one watcher serves every field and
        // is not told which one changed.
        boolean isall = !et_mobile.getText().toString().equals("");
        isall = isall && !et_code.getText().toString().equals("");
        isall = isall && !et_pwd.getText().toString().equals("");
        isall = isall && !et_pwd_sure.getText().toString().equals("");
        bt_sure.setEnabled(isall);
    }
}
