/*
 * Hosts a two-page ViewPager, job details first and company profile second, kept in step with a
 * two-button radio group. The job and company ids come from the intent. Each run of initView hands
 * them to new JobInfoFragment and CompanyInfoFragment instances as the "jid" and "cid" arguments.
 * Checking a radio button moves the pager, and selecting a page checks the matching button, so the
 * two listeners drive each other.
 */
package com.belroro.app.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.fragment.CompanyInfoFragment;
import com.belroro.app.fragment.JobInfoFragment;
import com.jaltarix.adapter.XFragmentPagerAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 职位信息与公司简介，两页各对应一个fragment
 * 
 */
@ContentView(R.layout.emb_activity_jobcompany_info)
public class JobCompanyInfoActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	@ViewInject(R.id.rg)
	private RadioGroup radioGroup;
	@ViewInject(R.id.info_viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.rb_job)
	private RadioButton rb_job;
	private ArrayList<Fragment> fragList;
	private String cid;
	private String jid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The ids are read only when jid is non-empty; otherwise both stay null and the fragments
		// get null arguments.
		if (!TextUtils.isEmpty(intent.getStringExtra("jid"))) {
			cid = intent.getStringExtra("cid");
			jid = intent.getStringExtra("jid");

		}
		initView();
	}

	/**
	 * A new intent with new ids does two things. It broadcasts the new job id under action
	 * "com.belroro.zhiwei" for any registered receiver. It then rebuilds the pager with fresh
	 * fragments.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The fields are overwritten before initView, so the rebuilt fragments get the new ids.
		cid = intent.getStringExtra("cid");
		jid = intent.getStringExtra("jid");
		intent.setAction("com.belroro.zhiwei");
		 Intent broadintent = new Intent();  
		 broadintent.setAction("com.belroro.zhiwei");  
		 broadintent.putExtra("jid", jid);   
	        //发送无序广播  
		 sendBroadcast(broadintent);  
		initView();

	}

	/**
	 * The order of the fragments sets the page indices: job is 0 and company is 1, matching
	 * onCheckedChanged and onPageSelected.
	 */
	private void initView() {
		fragList = new ArrayList<Fragment>();
		// 招聘信息
		JobInfoFragment jobInfoFragment = new JobInfoFragment();
		Bundle jobArgs = new Bundle();
		jobArgs.putString("jid", jid);
		jobInfoFragment.setArguments(jobArgs);
		fragList.add(jobInfoFragment);
		// 公司简介
		CompanyInfoFragment companyInfoFragment = new CompanyInfoFragment();
		Bundle companyArgs = new Bundle();
		companyArgs.putString("cid", cid);
		companyInfoFragment.setArguments(companyArgs);
		fragList.add(companyInfoFragment);
		XFragmentPagerAdapter adapter = new XFragmentPagerAdapter(
				getFragmentManager(), fragList);
		viewPager.setAdapter(adapter);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		// Returns to the job page; checking rb_job also fires onCheckedChanged if that button was
		// not already checked, which selects item 0 again.
		viewPager.setCurrentItem(0);
		rb_job.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_job:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rb_company:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			// Checking a button fires onCheckedChanged, which asks for the page that is already
			// shown.
			radioGroup.check(R.id.rb_job);
			break;
		case 1:
			radioGroup.check(R.id.rb_company);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
