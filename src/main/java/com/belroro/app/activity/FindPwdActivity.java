/*
 * Password-reset screen: the user enters a mobile number, requests a verification code, then
 * submits the code with a new password typed twice. All four inputs share one TextWatcher, and its
 * afterTextChanged enables the finish button only when every field is non-empty. The code button
 * calls UserFactory.getUpdateCode and starts a countdown on that button. The finish button checks
 * the password and passes the filled UserEntity to UserFactory.findPwd.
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

/**
 * 找回密码界面
 * 
 */
@ContentView(R.layout.emb_activity_findpwd)
public class FindPwdActivity extends BaseActivity implements TextWatcher {
	// 手机号
	@ViewInject(R.id.et_find_mobile)
	private EditText et_mobile;
	// 验证码
	@ViewInject(R.id.et_find_code)
	private EditText et_code;
	// 第一次密码输入框
	@ViewInject(R.id.et_find_pwd)
	private EditText et_pwd;
	// 确认密码输入框
	@ViewInject(R.id.et_find_pwd_sure)
	private EditText et_pwd_sure;
	// 完成按钮
	@ViewInject(R.id.btn_find_finish)
	private Button bt_finish;
	// 验证码获取按钮
	@ViewInject(R.id.btn_find_code)
	private Button btn_code;

	/**
	 * Countdown bound to btn_code: 60000 ms in total with 1000 ms ticks, which is 60 ticks.
	 */
	private TimeCountUtil mTimeCountUtil;

	/**
	 * A single request object reused across submits; findPwd overwrites its mobile and code each
	 * time, and its password when one is entered.
	 */
	private UserEntity userEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText(getString(R.string.find_pwd));
		userEntity = new UserEntity();

		mTimeCountUtil = new TimeCountUtil(this, 60000L, 1000L, btn_code);

		et_mobile.addTextChangedListener(this);// 绑定手机号输入
		et_code.addTextChangedListener(this);// 绑定验证码输入
		et_pwd.addTextChangedListener(this);// 绑定第一次密码输入
		et_pwd_sure.addTextChangedListener(this);// 绑定再次输入密码
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
		case R.id.btn_find_code:
			if (!et_mobile.getText().toString().equals("")) {
				// The length check is only a lower bound: 11 or more characters pass, so a
				// 10-digit entry gets the "enter a correct number" toast.
				if (et_mobile.getText().toString().length() >= 11) {
					UserFactory.getUpdateCode(
							this,
							et_mobile.getText().toString(),
							"https://www.jobsite.example/index.php/App/Password/code?username=");
					// The countdown starts as soon as the request is issued, without waiting for a
					// response.
					mTimeCountUtil.start();
				} else {
					XToastUtil.showToast(FindPwdActivity.this, "请输入正确的手机号");
				}
			} else {
				XToastUtil.showToast(FindPwdActivity.this, "请输入手机号");
			}
			break;
		// 完成
		case R.id.btn_find_finish:
			findPwd();
			break;
		default:
			break;
		}
	}

	private void findPwd() {
		userEntity.mobile = et_mobile.getText().toString();
		userEntity.code = et_code.getText().toString();
		String pwd = et_pwd.getText().toString();
		// The finish button is enabled only when all four fields are filled, so pwd is normally
		// non-empty here.
		if (!TextUtils.isEmpty(pwd)) {
			// Accepts 6 to 16 characters: a length of 5 fails and a length of 16 passes.
			if (pwd.length() > 5 && pwd.length() < 17) {
				if (pwd.equals(et_pwd_sure.getText().toString())) {
					userEntity.password = et_pwd.getText().toString();
				} else {
					XToastUtil.showToast(this, getString(R.string.pwd_error));
					return;
				}
			} else {
				XToastUtil.showToast(this, getString(R.string.pwdInfo));
				return;
			}
		}
		UserFactory.findPwd(this, userEntity);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checks the fields in order and stops at the first empty one; a change to any field
		// re-checks all four.
		boolean isall = false;
		isall = !et_mobile.getText().toString().equals("");
		isall = isall && !et_code.getText().toString().equals("");
		isall = isall && !et_pwd.getText().toString().equals("");
		isall = isall && !et_pwd_sure.getText().toString().equals("");
		bt_finish.setEnabled(isall);
	}

}
