/*
 * Detail screen for one job fair, identified by the "cid" extra. It loads the detail, shows the
 * title, introduction, place, time, favourite count and star, and lists the fair's companies.
 * addData is the single loader: it runs on create, on pull-down refresh and after each successful
 * favourite change, and its callback stores the reply in zhaoXuanEntity and redraws through
 * initData. Share and favourite read that stored reply, so they do nothing until a load has
 * succeeded. Tapping a company opens its company screen.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.belroro.app.Const;
import com.belroro.app.R;
import com.belroro.app.adapter.ZpXJAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.ZhaoXuanEntity;
import com.belroro.app.model.factory.FavoriteFactory;
import com.belroro.app.model.factory.JobFairFactory;
import com.belroro.app.view.ArrayTextView;
import com.jaltarix.ShareContentUtils;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.XListViewForScrollView;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 招聘信息界面
 */
@ContentView(R.layout.emb_activity_zhaoxuan_info)
public class ZhaoXuanInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, XPullToRefreshView.OnHeaderRefreshListener {
    /**
     * Taken from the "cid" extra and sent as the id of every detail request.
     */
    private String cid;// id
    @ViewInject(R.id.av_title)
    private TextView av_title;//标题
    @ViewInject(R.id.av_jj)
    private ArrayTextView av_jj;//简介
    @ViewInject(R.id.av_dd)
    private ArrayTextView av_dd;//地点
    @ViewInject(R.id.tv_time)
    private TextView tv_time;//时间
    @ViewInject(R.id.tv_num)
    private TextView tv_num;//收藏数
    @ViewInject(R.id.bt_collect)
    private ImageView bt_collect;//收藏
    @ViewInject(R.id.listView)
    private XListViewForScrollView listView;
    /**
     * Rebuilt by initData on each successful load from the reply's company list; onItemClick reads
     * rows from it.
     */
    private ZpXJAdapter adapter;
    @ViewInject(R.id.mXPullRefreshView)
    private XPullToRefreshView mXPullRefreshView;
    /**
     * Last successful reply; null until the first load succeeds.
     */
    private ZhaoXuanEntity zhaoXuanEntity;
    @ViewInject(R.id.lin_collect)
    private LinearLayout lin_collect;
    /**
     * Used only for the title; if it is empty or missing, a fixed title is shown instead.
     */
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before any share can be started from bt_share.
        ShareSDK.initSDK(this);
        Bundle bundle = getIntent().getExtras();
        cid = bundle.getString("cid");
        name = bundle.getString("name");
        if (!TextUtils.isEmpty(name)) {
            tv_title.setText(name);
        } else {
            tv_title.setText("营销专场");
        }
        // The first load starts before the pull listener is set; as with every load, its
        // onFinished still calls onHeaderRefreshFinish.
        addData();
        initView();
    }

    private void initView() {
        mXPullRefreshView.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is offered; the company list is not paged.
        mXPullRefreshView.setLoadMoreEnable(false);
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData(ZhaoXuanEntity zhaoXuanEntity) {
        av_title.setText(zhaoXuanEntity.getData().getTitle());
        av_jj.setText(zhaoXuanEntity.getData().getIntroducte());
        av_dd.setText(zhaoXuanEntity.getData().getAddress());
        tv_time.setText(zhaoXuanEntity.getData().getStart_post_time_text());
        // Appending "" turns the int count into text; passing an int to setText would be read as a
        // string resource id.
        tv_num.setText(zhaoXuanEntity.getData().getFavorite_num() + "");
        // The star image shows the reply's is_favorite: selected when true, normal when false.
        if (zhaoXuanEntity.getData().isIs_favorite()) {
            bt_collect.setImageResource(R.mipmap.start_select);
        } else {
            bt_collect.setImageResource(R.mipmap.star_nomal);
        }
        if (zhaoXuanEntity.getData() != null) {
            // A new adapter on each load replaces the company list outright instead of merging it
            // with the old one.
            adapter = new ZpXJAdapter(ZhaoXuanInfoActivity.this, zhaoXuanEntity.getData().getCompanys());
            listView.setAdapter(adapter);
        }
    }

    /**
     * 加载数据
     */
    private void addData() {
        JobFairFactory.getJobDetail(this, cid, new org.xutils.common.Callback.CommonCallback<ZhaoXuanEntity>() {
            @Override
            public void onSuccess(ZhaoXuanEntity result) {
                // Only code 0 with a detail updates the screen. Any other reply leaves the current
                // contents unchanged.
                if (result.getCode() == 0 && result.getData() != null) {
                    zhaoXuanEntity = result;
                    initData(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(ZhaoXuanInfoActivity.this, getString(R.string.netError));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // A pull-down refresh ends whatever the reply was.
                mXPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // Share and favourite need a loaded detail.
        if (zhaoXuanEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_share:
                // Shares the title, a page link built from the model id and id, the thumbnail, and
                // the introduction as text.
                ShareContentUtils.showShare(this, zhaoXuanEntity.getData().getTitle(),
                        "http://www.jobsite.example/index.php/Index/Index/index.html?model_id="
                                + zhaoXuanEntity.getData().getModel_id() + "&id=" + zhaoXuanEntity.getData().getId(),
                        zhaoXuanEntity.getData().getThumb(), zhaoXuanEntity.getData().getIntroducte());
                break;
            case R.id.lin_collect:
                // Add or remove is chosen from the last loaded is_favorite. The same model id,
                // Const.JOB_FAIR_MODEL_ID, is passed both ways.
                if (zhaoXuanEntity.getData().isIs_favorite()) {
                    // The id is turned into a String here, while addFavorite takes it as an int
                    // and converts it itself.
                    delFavorite(zhaoXuanEntity.getData().getId() + "", Const.JOB_FAIR_MODEL_ID);
                } else {
                    addFavorite(zhaoXuanEntity.getData().getId(), Const.JOB_FAIR_MODEL_ID);
                }
                break;
        }
    }

    /**
     * 取消收藏
     *
     * @param itemId
     * @param model
     */
    private void delFavorite(String itemId, int model) {
        FavoriteFactory.delFavorite(this, itemId, model, new com.jaltarix.http.Callback<XResult>() {

            @Override
            public void onSuccess(XResult result) {
                if (result.code == 0) {
                    XToastUtil.showToast(ZhaoXuanInfoActivity.this, "取消成功");
                    // The star changes at once; addData then reloads the detail so the count and
                    // is_favorite come from the server's reply.
                    bt_collect.setImageResource(R.mipmap.star_nomal);
                    addData();
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Only code 5 leads to the login screen; any other error is silent here, with no
                // toast.
                if (code == 5) {
                    startActivity(new Intent(ZhaoXuanInfoActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 收藏
     *
     * @param itemId
     */
    private void addFavorite(int itemId, int model) {
        FavoriteFactory.addFavorite(this, itemId + "", model, new com.jaltarix.http.Callback<XResult>() {

            @Override
            public void onSuccess(XResult result) {
                if (result.code == 0) {
                    XToastUtil.showToast(ZhaoXuanInfoActivity.this, "收藏成功");
                    bt_collect.setImageResource(R.mipmap.start_select);
                    addData();
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                if (code == 5) {
                    startActivity(new Intent(ZhaoXuanInfoActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CompanyInfoActivity.class);
        // The tapped row's company id goes to CompanyInfoActivity as "cid".
        intent.putExtra("cid", adapter.getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // A refresh reloads the whole detail, the same request as on create.
        addData();
    }
}
