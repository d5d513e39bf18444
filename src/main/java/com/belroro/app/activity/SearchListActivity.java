/*
 * Shows a paged list of jobs that match the search settings passed in the "config" extra. Pull
 * down reloads from the first page and pull up appends the next one. One page counter is shared by
 * the two pull handlers and the request callback: the handlers set it before calling loadData, and
 * the callback reads it to choose between replacing and appending rows and to pick which pull
 * indicator to stop. Tapping a row opens the job's detail screen with its company id and job id.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.adapter.AllJobAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.AllJobEntity;
import com.belroro.app.model.SearchConfigEntity;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索结果列表
 */
@ContentView(R.layout.emb_activity_all_job)
public class SearchListActivity extends BaseActivity implements
        XPullToRefreshView.OnHeaderRefreshListener,
        XPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.job_listView)
    private ListView listView;//  listView

    @ViewInject(R.id.mXPullRefreshView)
    private XPullToRefreshView xPullToRefreshView;

    private AllJobAdapter adapter;// 全部职业适配器

    /**
     * Must read 1 for a first-page load; onSuccess and onFinished treat any other value as a
     * load-more.
     */
    private int page = 1;// 页码

    /**
     * Set once in onCreate. loadData reads it without a check, so loads may run only while it is
     * non-null, which onCreate ensures by turning off both pull gestures otherwise.
     */
    SearchConfigEntity configEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "config" extra drives both the title and the search. Without it the title is left
        // unset, nothing is requested and the list cannot be pulled.
        configEntity = (SearchConfigEntity) getIntent().getSerializableExtra("config");
        // Runs before the first load, so the adapter and listeners exist when onSuccess arrives.
        initView();
        if (configEntity != null) {
            if (!TextUtils.isEmpty(configEntity.getTitle())) {
                tv_title.setText(configEntity.getTitle());
            } else {
                tv_title.setText(getString(R.string.result));
            }
            loadData();
        } else {
            xPullToRefreshView.setPullRefreshEnable(false);
            xPullToRefreshView.setLoadMoreEnable(false);
        }
    }

    private void initView() {
        adapter = new AllJobAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // Example: after page 2 has loaded, a pull-up sets 3 and requests it, and onSuccess
        // appends its rows; if it fails, onError steps back to 2.
        page++;
        loadData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Back to 1 so onSuccess replaces the rows instead of appending, and onFinished closes the
        // header indicator.
        page = 1;
        loadData();
    }

    private void loadData() {
        // The config title is sent as the search keyword, together with the function, industry,
        // area id, salary and type filters; page selects which slice the server returns.
        JobFactory.searchJobList(this, configEntity.getTitle(), configEntity.getFunction(), configEntity.getIndustry(), configEntity.getAreaid(), configEntity.getSalary(), configEntity.getType(),
                page, new Callback<XResultPage<AllJobEntity>>() {


                    @Override
                    public void onSuccess(XResultPage<AllJobEntity> result) {
                        if (page == 1) {
                            // result.data.data holds the rows of the returned page.
                            adapter.setList(result.data.data);
                        } else {
                            adapter.setAllList(result.data.data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg, int code, boolean isOnCallback) {
                        XToastUtil.showToast(SearchListActivity.this, getString(R.string.netError));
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
                        // Branches on page the same way onSuccess does, so a refresh stops the
                        // header and a load-more stops the footer.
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
        Intent intent = new Intent(this, JobCompanyInfoActivity.class);
        // Both ids are read from the tapped row's entity and passed as "cid" and "jid".
        intent.putExtra("cid", adapter.getItem(position).getCompany_id());
        intent.putExtra("jid", adapter.getItem(position).getId());
        startActivity(intent);
    }
}
