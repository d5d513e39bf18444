/*
 * Main screen with three bottom tabs for resume, jobs and "me". Each tab is a fragment inside an
 * XBottomTabView pager, which starts on the jobs tab. On create the screen checks for updates,
 * registers the current user's uid as the JPush alias, and opens the "me" tab when started with
 * the "msg" extra. It does the same when the extra arrives with a new intent. Resumes are reloaded
 * on each onResume, activity results go to the resume fragment, and back must be pressed twice
 * within two seconds to leave.
 */
package com.belroro.app.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.fragment.JobFragment;
import com.belroro.app.fragment.MyFragment;
import com.belroro.app.fragment.ResumeFragment;
import com.belroro.app.model.factory.ResumeFactory;
import com.umeng.update.UmengUpdateAgent;
import com.jaltarix.utils.XNetworkUtil;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.sliding.XBottomTabView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_mian)
public class MainActivity extends BaseActivity {

    private XBottomTabView mBottomTabView;

    private ResumeFragment resumeFragment;
    private JobFragment jobFragment;
    private MyFragment myFragment;
    /**
     * Static, so it is shared by all instances for the life of the process; it is true only during
     * the two seconds after a first back press.
     */
    private static boolean isExit = false;
    private List<Drawable> tabDrawables = null;

    MyApp myApp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        XNetworkUtil.setNetworkMethod(this);
        UmengUpdateAgent.update(this);

        myApp = (MyApp) getApplication();
        // The uid is turned into a string for the alias, and the result callback does nothing with
        // the outcome. The current user is read without a null check, so one must be logged in
        // here.
        JPushInterface.setAlias(this, myApp.getCurrentUser().uid + "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        initView();

        Intent intent = getIntent();
        if (intent != null) {
            boolean ismsg = intent.getBooleanExtra("msg", false);
            if (ismsg) {
                // Index 2 is the third tab, the "me" fragment.
                mBottomTabView.getViewPager().setCurrentItem(2);
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the same "msg" check when an existing instance receives a new intent.
        boolean ismsg = intent.getBooleanExtra("msg",false);
        if (ismsg){
            mBottomTabView.getViewPager().setCurrentItem(2);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resumes are fetched again each time the screen comes back to the front.
        ResumeFactory.getAllResume(this);
    }
    /**
     * 初始化控件
     */
    private void initView() {

        mBottomTabView = (XBottomTabView) findViewById(R.id.mBottomTabView);
        // A limit of 3 with three pages keeps every fragment alive while tabs are switched.
        mBottomTabView.getViewPager().setOffscreenPageLimit(3);

        resumeFragment = new ResumeFragment();
        jobFragment = new JobFragment();
        myFragment = new MyFragment();

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(resumeFragment);
        mFragments.add(jobFragment);
        mFragments.add(myFragment);

        List<String> tabTexts = new ArrayList<>();
        tabTexts.add("简历");
        tabTexts.add("职位");
        tabTexts.add("我");

        mBottomTabView.setTabTextColor(getResources().getColor(R.color.text_invalid));
        mBottomTabView.setTabSelectColor(getResources().getColor(R.color.colorPrimary));
        mBottomTabView.setTabBackgroundResource(R.color.transparent);
        mBottomTabView.setTabLayoutBackgroundResource(R.drawable.style_bottom_bar_bg);
        mBottomTabView.setTabSlidingColor(getResources().getColor(R.color.transparent));

        mBottomTabView.setTabTextSize(24);
        mBottomTabView.setSlidingEnabled(false);

        // Icons are listed as a normal and a selected image for each tab, in the same order as
        // tabTexts and mFragments: six entries for three tabs.
        tabDrawables = new ArrayList<>();
        tabDrawables.add(getResources().getDrawable(R.mipmap.tab_resume_normal));
        tabDrawables.add(getResources().getDrawable(R.mipmap.tab_resume_selected));
        tabDrawables.add(getResources().getDrawable(R.mipmap.tab_job_normal));
        tabDrawables.add(getResources().getDrawable(R.mipmap.tab_job_selected));
        tabDrawables.add(getResources().getDrawable(R.mipmap.tab_my_normal));
        tabDrawables.add(getResources().getDrawable(R.mipmap.tab_my_selected));

        mBottomTabView.setTabCompoundDrawablesBounds(0,2,40,40);
        mBottomTabView.addItemViews(tabTexts, mFragments, tabDrawables);
        mBottomTabView.setTabPadding(10,14,10,10);
        // Starts on index 1, the jobs tab.
        mBottomTabView.getViewPager().setCurrentItem(1);
    }

    public XBottomTabView getmBottomTabView() {
        return mBottomTabView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the activity's own handling, each result is also passed to the resume fragment.
        if (resumeFragment != null) resumeFragment.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            XToastUtil.showToast(this, "再按一次就退出面霸了哦");
            // The delayed message clears isExit after 2000 ms; a second back press before then
            // reaches super.onBackPressed and finishes the activity.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else super.onBackPressed();
    }
    /**
     * Any message resets isExit, and only the back-press delay sends one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    public JobFragment getJobFragment() {
        return jobFragment;
    }
}
