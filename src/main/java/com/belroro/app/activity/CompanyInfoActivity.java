/*
 * Loads one company's profile using the cid extra, fills the text views, and lets a button open
 * AllJobActivity for that company. initData shows a progress dialog and requests the profile
 * through JobFactory. On success it fills the views and stores the entity in companyInfo, and the
 * button handler relies on that field, so taps before the load finishes do nothing. On error the
 * dialog is dismissed and a network-error toast appears.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.CompanyInfoEntity;
import com.belroro.app.model.factory.JobFactory;
import com.belroro.app.view.TextImgView;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 公司详情
 * 
 * 
 */
@ContentView(R.layout.emb_activity_company_info)
public class CompanyInfoActivity extends BaseActivity {

	@ViewInject(R.id.tv_company_name)
	private TextView tv_company;
	@ViewInject(R.id.tv_trade)
	private TextView tv_trade;
	@ViewInject(R.id.tv_nature)
	private TextView tv_nature;
	@ViewInject(R.id.tv_scale)
	private TextView tv_scale;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_company_msg)
	private TextView tv_company_msg;
	@ViewInject(R.id.bt_all_work)
	private TextImgView bt_all_work;
	/**
	 * Company id from the launching intent; it is null if the extra is absent.
	 */
	private String cid;
	private Intent intent;
	/**
	 * Set only after a successful load; it stays null until then, and the all-jobs button checks
	 * for this.
	 */
	private CompanyInfoEntity companyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText(getString(R.string.company_info));
		cid = getIntent().getStringExtra("cid");
		initData(cid);

	}

	private void addData(CompanyInfoEntity companyInfo) {
		tv_company.setText(companyInfo.getCompanyname());
		tv_trade.setText(companyInfo.getIndustry_text());
		tv_nature.setText(companyInfo.getProperty_text());
		tv_scale.setText(companyInfo.getCompanysize_text());
		tv_address.setText(companyInfo.getAddress());
		// The introduction is HTML, so it is parsed into styled text rather than shown as raw
		// markup.
		tv_company_msg.setText(Html.fromHtml(companyInfo.getIntroduce()));
	}

	private void initData(String cid) {
		// Declared final so that both the success and the error callbacks can dismiss the same
		// dialog.
		final XProgressDialogFragment dialogFragment = XDialogUtil
				.showProgressDialog(this, 0, "正在加载...");
		JobFactory.getCompanyInfo(this, cid,
				new Callback<XResult<CompanyInfoEntity>>() {

					@Override
					public void onSuccess(XResult<CompanyInfoEntity> result) {
						dialogFragment.dismiss();
						// A null result leaves the views empty and companyInfo null, so the
						// all-jobs button stays inert.
						if (result != null) {
							addData(result.data);
							companyInfo = result.data;
						}
					}

					@Override
					public void onError(String msg, int code,
							boolean isOnCallback) {
						dialogFragment.dismiss();
						XToastUtil.showToast(CompanyInfoActivity.this,
								getString(R.string.netError));

					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
		case R.id.bt_all_work:
			// 公司信息未加载完成时不跳转
			if (companyInfo == null) {
				break;
			}
			intent = new Intent(this, AllJobActivity.class);
			// Passes the loaded entity's id, not the cid extra the screen was opened with.
			intent.putExtra("cid", companyInfo.getId());
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
