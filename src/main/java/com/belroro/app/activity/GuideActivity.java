/*
 * Onboarding pager of four inflated pages with a row of dot indicators; a button on the last page
 * opens LoginActivity and closes the guide. initView inflates the pages, and addImgPoint builds
 * the container layout by hand, adds one dot per page, sets the content view, and attaches the
 * adapter and the page listener. onPageSelected recolors the dots so that only the selected one is
 * blue. The dots array is filled before the page listener is registered, so it is ready for any
 * page callback.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.jaltarix.adapter.XViewPagerAdapter;

import java.util.ArrayList;

/**
 * 程序引导页
 */
public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ArrayList<View> views;
	private ViewGroup viewPics;
	private ViewPager viewPager;
	private Button startBt;
	private View view1, view2, view3, view4;
	private ImageView[] imageViews;
	private ImageView imageView;
	private LinearLayout viewPoints;
	// 适配器
	XViewPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		views = new ArrayList<View>();
		view1 = LayoutInflater.from(this).inflate(R.layout.emb_view_guide_one,
				null);
		view2 = LayoutInflater.from(this).inflate(R.layout.emb_view_guide_two,
				null);
		view3 = LayoutInflater.from(this).inflate(
				R.layout.emb_view_guide_three, null);
		view4 = LayoutInflater.from(this).inflate(R.layout.emb_view_guide_four,
				null);
		// The start button lives in the last page's layout, so it is looked up on view4.
		startBt = (Button) view4.findViewById(R.id.startBtn);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		addImgPoint(views);

	}

	private void addImgPoint(ArrayList<View> views) {
		imageViews = new ImageView[views.size()];
		// The container is inflated by hand and set with setContentView, so viewPager and
		// viewPoints must be found in this tree.
		viewPics = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.emb_activity_guide, null);

		viewPoints = (LinearLayout) viewPics.findViewById(R.id.linear_viewGroup);
		viewPager = (ViewPager) viewPics.findViewById(R.id.guidePages);
		for (int i = 0; i < views.size(); i++) {
			imageView = new ImageView(this);
			// Each dot is 30 by 30 pixels, with 10-pixel margins on all sides.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
			layoutParams.setMargins(10, 10, 10, 10);
			imageView.setLayoutParams(layoutParams);
			imageViews[i] = imageView;
			// Page 0 is shown first, so its dot starts blue and the others start gray.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.bg_circle_low_blue);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.bg_circle_gray);
			}
			viewPoints.addView(imageViews[i]);

		}
		setContentView(viewPics);
		adapter = new XViewPagerAdapter(this, views);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		startBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuideActivity.this,
						LoginActivity.class);
				startActivity(intent);
				// Finishing removes the guide, so pressing Back from the login screen does not
				// return to it.
				finish();
			}
		});
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < imageViews.length; i++) {
			// Each pass sets the selected dot blue and any other dot gray; e.g. position 2 of 4
			// ends with dot 2 blue and dots 0, 1 and 3 gray.
			imageViews[position].setBackgroundResource(R.drawable.bg_circle_low_blue);
			if (position != i) {
				imageViews[i].setBackgroundResource(R.drawable.bg_circle_gray);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
