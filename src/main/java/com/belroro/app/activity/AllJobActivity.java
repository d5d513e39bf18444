/*
 * Shows a paged job list for the "cid" extra: pulling down reloads page 1 and pulling up fetches
 * the next page. JobFactory.getAllJobList hands each page to one callback. There, page 1 replaces
 * the adapter's list, later pages are appended, and onFinished closes the header or footer spinner
 * that matches the current page. Tapping a row opens JobCompanyInfoActivity with that job's
 * company id and id as the "cid" and "jid" extras.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.adapter.AllJobAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.AllJobEntity;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_all_job)
public class AllJobActivity extends BaseActivity implements XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {
    /**
     * Current page number, shared by both pull listeners and read again inside the request
     * callbacks to decide between replacing and appending.
     */
    private int page = 1;
    @ViewInject(R.id.mXPullRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    @ViewInject(R.id.job_listView)
    private ListView listView;
    private AllJobAdapter adapter;
    private String cid;
    private String jid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.all_job));
        cid = getIntent().getStringExtra("cid");
        initView();
        loadData();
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
        // The page is raised before the request, and onError lowers it again if the load fails.
        ++page;
        loadData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        loadData();
    }

    private void loadData() {
        JobFactory.getAllJobList(this, cid, page, new Callback<XResultPage<AllJobEntity>>() {
            @Override
            public void onSuccess(XResultPage<AllJobEntity> result) {
                // Page 1 replaces the list, so a pull-down discards what was loaded. For example,
                // after two pull-ups page is 3 and those rows are appended after pages 1 and 2.
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAllList(result.data.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(AllJobActivity.this, getString(R.string.netError));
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
                // For example, a failed load of page 2 is rolled back to 1 in onError, so this
                // branch then closes the header as well.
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
        // The tapped position indexes the adapter directly.
        intent.putExtra("cid", adapter.getItem(position).getCompany_id());
        intent.putExtra("jid", adapter.getItem(position).getId());
        startActivity(intent);
    }
}
