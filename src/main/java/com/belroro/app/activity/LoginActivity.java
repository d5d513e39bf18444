/*
 * Login screen that prefills the phone number and password from the "user" preferences. The login
 * button saves the number, removes any saved password and passes both fields to UserFactory.login,
 * but only when neither is empty. The other buttons open registration and password recovery, and a
 * "reg" broadcast received through onUiReceive closes this screen.
 */
package com.belroro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belroro.app.R;
import com.belroro.app.base.BaseBroadcastActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.UserFactory;
import com.umeng.update.UmengUpdateAgent;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_login)
public class LoginActivity extends BaseBroadcastActivity {
    public static final String TGA  = "LOGIN";
    @ViewInject(R.id.et_login_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.et_login_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.btn_forgot_pwd)
    private Button bt_forgot_pwd;
    @ViewInject(R.id.btn_login)
    private Button bt_login;
    @ViewInject(R.id.btn_register)
    private Button bt_register;
    private SharedPreferences user;
    private Intent intent;


    @Override
    public void onUiReceive(Context context, Intent intent, String type, String msg) {
        super.onUiReceive(context, intent, type, msg);
        switch (type) {
            case "reg":
                finish();
                break;
        }
    }

    /**
     * Set from the "relogin" extra, which JobTransActivity passes on server code 5; it stays false
     * when the extra or the whole bundle is absent.
     */
    public boolean relogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null)   relogin = bundle.getBoolean("relogin",false);



        // Asks Umeng to check for an app update each time this screen is created.
        UmengUpdateAgent.update(this);
        user = getSharedPreferences("user", Context.MODE_PRIVATE);
        et_mobile.setText(user.getString("username", ""));
        // Prefilled from preferences, but the login button removes the stored password, so after
        // one login attempt this field comes back empty.
        et_pwd.setText(user.getString("password", ""));
    }
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()){
            case R.id.btn_login:
                SharedPreferences.Editor editor = user.edit();
                editor.putString("username", et_mobile.getText().toString());
                // Only the mobile number stays stored; the password is removed before the request,
                // and commit writes synchronously.
                editor.remove("password");
                editor.commit();
                loginUser();
                break;
            case R.id.btn_register:
                intent = new Intent(this,RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_forgot_pwd:
                intent  = new Intent(this,FindPwdActivity.class);
                startActivity(intent);
                break;
        }
    }
    private void loginUser() {
        UserEntity userEntity = new UserEntity();
        userEntity.mobile = et_mobile.getText().toString();
        userEntity.password = et_pwd.getText().toString();

        // Both fields must be non-empty; otherwise a toast asks for phone and password and no
        // request is sent.
        if (!userEntity.mobile.equals("") && !userEntity.password.equals("") ) {
            UserFactory.login(this,userEntity);
        } else {
            XToastUtil.showToast(this, "请输入手机号和密码");
        }
    }


    @Override
    public void onBackPressed(){
        // Back ends the whole process instead of returning to a previous screen.
        System.exit(0);
    }

}
