/*
 * Shows a failure reason passed in the "case" extra and closes when the confirm button is pressed.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 失败原因界面
 * 
 * 
 */
@ContentView(R.layout.emb_activity_fail_casue)
public class FailCauseActivity extends BaseActivity {
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;
	@ViewInject(R.id.tv_case)
	private TextView tv_case;
	private String case_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText(getString(R.string.fail_cause));
		Intent intent = getIntent();
		// Without the extra, the text view keeps its layout default.
		if (intent.hasExtra("case")) {
			case_info = intent.getStringExtra("case");
			tv_case.setText(case_info);
		}
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
		case R.id.btn_sure:
			// Confirm only finishes this screen, which returns to the previous one.
			finish();
			break;
		default:
			break;
		}
	}
}
