/*
 * Builds the recommend tab: a sliding ad banner and a paged grid of jobs, plus shortcut buttons
 * that open other activities. The banner is filled twice, first from ads read from XDB and then
 * from the network, and each fill rebuilds every slide from advsEntities. The job grid is loaded
 * by initData for the current page. A pull-down sets page back to 1, so the next result replaces
 * the grid, and a pull-up raises page, so the next result goes to setAllList. When each request
 * finishes, it ends whichever pull gesture matches page at that moment.
 */
package com.belroro.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.belroro.app.R;
import com.belroro.app.activity.JobFairActivity;
import com.belroro.app.activity.JobMoreGridActivity;
import com.belroro.app.activity.JobRecomDetailActivity;
import com.belroro.app.activity.JobTransActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.hrTgac.TGACTestActivity;
import com.belroro.app.activity.show.WebViewActivity;
import com.belroro.app.adapter.JxzwAdapter;
import com.belroro.app.model.AdvsEntity;
import com.belroro.app.model.IndexJobEntity;
import com.belroro.app.model.factory.AdvsFactory;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.XGridViewForScrollView;
import com.jaltarix.view.pullview.XPullToRefreshView;
import com.jaltarix.view.sliding.XSlidingPlayView;

import java.util.List;

import org.xutils.x;

/**
 * 推荐
 */
public class RecommendFragment extends XFragment implements View.OnClickListener, XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {
    /**
     * Its slides are rebuilt from advsEntities by addxSlidingPlayView, so a click position matches
     * the same index in that list.
     */
    private XSlidingPlayView xSlidingPlayView;
    private View view;
    private LinearLayout btn_tgac_test, btn_tmqz, btn_zphrc;
    /**
     * Kept so addxSlidingPlayView can still inflate slides later, when the network callback
     * arrives.
     */
    private LayoutInflater mInflater = null;
    private XPullToRefreshView xPullToRefreshView;
    /**
     * Shared by onClick and onItemClick, and each click reassigns it before startActivity.
     */
    private Intent intent;
    /**
     * Null until loadAdvs reads XDB; a successful network load replaces it. The banner click
     * handler indexes into it.
     */
    private List<AdvsEntity> advsEntities = null;
    private JxzwAdapter jxzwAdapter;
    private XGridViewForScrollView gv_jxzw;
    /**
     * 1-based page shared by initData and its callbacks. The callbacks read it when the response
     * arrives, not when the request was sent.
     */
    private int page = 1;
    private RelativeLayout btn_jobMore;
    private ScrollView scrollView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        view = inflater.inflate(R.layout.emb_fragment_recommend, null);
        xPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.xPullToRefreshView);

        // initView must run first, because the callbacks of initData write to jxzwAdapter and
        // xPullToRefreshView, which initView creates.
        initView();
        initData();
        // When the base fragment reports a load, the content view is shown.
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        return view;
    }

    private void initView() {

        //广告轮播
        xSlidingPlayView = (XSlidingPlayView) view.findViewById(R.id.xSlidingPlayView);
        xSlidingPlayView.setNavPageResources(R.drawable.circle_red_white, R.drawable.circle_red_gray); // 设置导航图片
        xSlidingPlayView.setNavHorizontalGravity(Gravity.RIGHT); // 设置导航位置
        // Assumes the host is MainActivity, and hands the banner the job fragment's ViewPager as
        // its parent pager.
        MainActivity mainActivity = (MainActivity) getActivity();
        xSlidingPlayView.setParentViewPager(mainActivity.getJobFragment().getViewPager());
        xSlidingPlayView.setOnItemClickListener(new XSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked slide position picks the ad in advsEntities, and its link is passed
                // to the web view under the "url" extra.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", advsEntities.get(position).link));
            }
        });
        // Needs mInflater, which onCreateContentView sets before calling initView.
        loadAdvs();

        // 精选职位
        jxzwAdapter = new JxzwAdapter(getActivity());
        gv_jxzw = (XGridViewForScrollView) view.findViewById(R.id.gv_jxzw);
        gv_jxzw.setAdapter(jxzwAdapter);
        gv_jxzw.setFocusable(false);
        xPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.xPullToRefreshView);

        btn_tgac_test = (LinearLayout) view.findViewById(R.id.btn_tgac_test);
        btn_tmqz = (LinearLayout) view.findViewById(R.id.btn_tmqz);
        btn_zphrc = (LinearLayout) view.findViewById(R.id.btn_zphrc);
        btn_jobMore = (RelativeLayout) view.findViewById(R.id.btn_jobMore);

        btn_tgac_test.setOnClickListener(this);
        btn_tmqz.setOnClickListener(this);
        btn_zphrc.setOnClickListener(this);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        btn_jobMore.setOnClickListener(this);

        gv_jxzw.setOnItemClickListener(this);

    }

    private void loadAdvs() {
        // Showing the stored ads first keeps the banner from staying empty while the network
        // request is pending.
        advsEntities = XDB.findAll(AdvsEntity.class);
        addxSlidingPlayView();
        AdvsFactory.getNetData(getActivity(), new Callback<XResultList<AdvsEntity>>() {
            @Override
            public void onSuccess(XResultList<AdvsEntity> result) {
                // Only success replaces the list; on an error or a cancel, the banner keeps the
                // stored ads.
                advsEntities = result.data;
                addxSlidingPlayView();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 加载广告
     */
    public void addxSlidingPlayView() {
        // A null list leaves the current slides untouched. An empty list clears them and still
        // calls startPlay.
        if (advsEntities != null) {
            // Clearing first stops the second fill from stacking on the first: 3 stored ads
            // followed by 4 fetched ones gives 4 slides, not 7.
            xSlidingPlayView.removeAllViews();
            for (int i = 0; i < advsEntities.size(); i++) {
                AdvsEntity advsEntity = advsEntities.get(i);
                View mPlayView = mInflater.inflate(R.layout.play_view_item, null);
                ImageView mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
                // xUtils loads the picture from advspic into the slide's ImageView without
                // blocking the caller.
                x.image().bind(mPlayImage, advsEntity.advspic);
                xSlidingPlayView.addView(mPlayView);
            }
            xSlidingPlayView.startPlay();
        }
    }

    @Override
    public void onClick(View view) {
        // Each shortcut id picks its target activity, and all four cases start it after the
        // switch.
        switch (view.getId()) {
            case R.id.btn_jobMore:
                intent = new Intent(getActivity(), JobMoreGridActivity.class);
                break;
            case R.id.btn_zphrc:
                intent = new Intent(getActivity(), JobFairActivity.class);
                break;
            case R.id.btn_tgac_test:
                intent = new Intent(getActivity(), TGACTestActivity.class);
                break;
            case R.id.btn_tmqz:
                intent = new Intent(getActivity(), JobTransActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // For example, page 2 becomes 3, and initData then requests page 3.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // With page at 1, the callback calls setList, so the grid starts over instead of growing.
        page = 1;
        initData();
    }

    private void initData() {
        // The page is sent with the request. onSuccess and onFinished compare page again when the
        // response arrives.
        JobFactory.getJobList(getActivity(), "https://www.jobportal.example/index.php/App/Index/index.html?modelname=jobposition&position=1", page, new Callback<XResultPage<IndexJobEntity>>() {
            @Override
            public void onSuccess(XResultPage<IndexJobEntity> result) {
                // Page 1 hands the rows to setList; any later page hands them to setAllList. Both
                // paths then notify the grid.
                if (page == 1) {
                    jxzwAdapter.setList(result.data.data);
                } else {
                    jxzwAdapter.setAllList(result.data.data);
                }
                jxzwAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Any failure shows the generic network-error text, whatever msg and code the
                // callback received.
                XToastUtil.showToast(getActivity(), getString(R.string.netError));
                // The next pull-up asks for the failed page again; the footer stops here, as onFinished
                // then sees the page before it.
                if (page > 1) {
                    page--;
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The gesture to end is chosen from page alone. After a failed page-2 load,
                // onError has lowered page to 1, so the header refresh is ended here.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position selects the adapter item, and its id goes to the detail screen under
        // "jid".
        intent = new Intent(getActivity(), JobRecomDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("jid", jxzwAdapter.getItem(position).getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
