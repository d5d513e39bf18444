/*
 * Job tab screen: a `ViewPager` holds three pages (recommended, internship list, full-time list),
 * kept in step with a three-button radio tab bar. Swiping checks the matching radio button, and
 * checking a button moves the pager. Both paths show the filter button only on the two list pages
 * and record which list is current in `type`. The filter button passes that `type` to the filter
 * screen, and the search button opens search.
 */
package com.belroro.app.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.belroro.app.R;
import com.belroro.app.activity.JobSelectActivity;
import com.belroro.app.activity.SearchActivity;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.utils.SystemBarTintManager;

import java.util.ArrayList;

public class JobFragment extends XFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private RadioGroup tab_bar;
    private View view;
    private ImageView btn_filter;
    private ImageView btn_serch;
    private Intent intent;
    /**
     * 0 for the internship page, 1 for the full-time page. Selecting the recommended page leaves
     * the last value in place, and it starts at 0.
     */
    private int type;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_job, null);
        initView();
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        return view;
    }

    private void initView() {
        // Unlike the base activity, there is no null check here. The layout must contain a
        // `statusBar` view inside a `LinearLayout`, which is sized to the system status-bar
        // height.
        View statusBar = view.findViewById(R.id.statusBar);
        LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        layout_params.height = tintManager.getConfig().getStatusBarHeight();
        statusBar.setLayoutParams(layout_params);
        // List order fixes the page indexes 0, 1 and 2 that both listeners map to radio buttons.
        // The two list pages differ only in the "type" argument, "sx" or "qz".
        RecommendFragment recommendPage = new RecommendFragment();
        JobListFragment internPage = new JobListFragment();
        Bundle internArgs = new Bundle();
        internArgs.putString("type", "sx");
        internPage.setArguments(internArgs);
        JobListFragment fullTimePage = new JobListFragment();
        Bundle fullTimeArgs = new Bundle();
        fullTimeArgs.putString("type", "qz");
        fullTimePage.setArguments(fullTimeArgs);
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(recommendPage);
        mFragments.add(internPage);
        mFragments.add(fullTimePage);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Pages are added through the activity's fragment manager, not a child manager of this
        // fragment.
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(getActivity().getFragmentManager(), mFragments);
        viewPager.setAdapter(viewpagerAdapter);
        // `ViewPager` counts the limit on each side of the current page. With 3 pages, a limit of
        // 3 keeps all of them alive at all times.
        viewPager.setOffscreenPageLimit(3);
        // The listener reads `tab_bar` and `btn_filter`, which are assigned later in this method.
        // That works because page callbacks only arrive after `initView` returns.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tab_bar.check(R.id.tab_bar_radio1);
                        btn_filter.setVisibility(View.GONE);
                        break;
                    case 1:
                        tab_bar.check(R.id.tab_bar_radio2);
                        btn_filter.setVisibility(View.VISIBLE);
                        type = 0;
                        break;
                    case 2:
                        tab_bar.check(R.id.tab_bar_radio3);
                        btn_filter.setVisibility(View.VISIBLE);
                        type = 1;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab_bar = (RadioGroup) view.findViewById(R.id.tab_bar);
        // The two listeners trigger each other without looping. Checking a button calls
        // `setCurrentItem`, whose `onPageSelected` checks the same button again.
        // `RadioGroup.check` on the already-checked id fires no callback, and moving to the
        // current page fires none either.
        tab_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_bar_radio1:
                        viewPager.setCurrentItem(0);
                        btn_filter.setVisibility(View.GONE);
                        break;
                    case R.id.tab_bar_radio2:
                        viewPager.setCurrentItem(1);
                        btn_filter.setVisibility(View.VISIBLE);
                        type = 0;
                        break;
                    case R.id.tab_bar_radio3:
                        viewPager.setCurrentItem(2);
                        btn_filter.setVisibility(View.VISIBLE);
                        type = 1;
                        break;
                    default:
                        break;
                }
            }
        });
        btn_serch = (ImageView) view.findViewById(R.id.btn_serch);
        btn_filter = (ImageView) view.findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(this);
        btn_serch.setOnClickListener(this);
    }

    /**
     * 标签adapter
     */
    public class ViewpagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the three page fragments created in `initView`. `getItem` hands back those same
         * instances by index.
         */
        private ArrayList<Fragment> data;

        public ViewpagerAdapter(FragmentManager fm, ArrayList<Fragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Lets callers switch pages from outside. A tab change made that way still syncs through the
     * page listener.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onClick(View v) {
        // Both branches reuse the `intent` field; only the newest intent is kept.
        switch (v.getId()) {
            case R.id.btn_serch:
                intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_filter:
                intent = new Intent(getActivity(), JobSelectActivity.class);
                Bundle bundle = new Bundle();
                // The filter screen receives the current list type as an int extra "type", e.g. 1
                // after selecting the full-time tab.
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
