/*
 * Shows a paged list of ReadResumeEntity records from FavoriteFactory with pull-to-refresh. A
 * header pull resets page to 1 and replaces the adapter data, while a footer pull advances page
 * and appends. addData fetches the current page, and onFinished closes whichever pull indicator
 * matches it. Tapping a row opens CompanyInfoActivity for that row's company.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.adapter.ReadResumeAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.ReadResumeEntity;
import com.belroro.app.model.factory.FavoriteFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_base_list)
public class ReadResumeActivity extends BaseActivity implements XPullToRefreshView.OnFooterLoadListener, XPullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemClickListener{

    @ViewInject(R.id.base_list)
    private ListView listView;
    @ViewInject(R.id.mXPullToRefreshView)
    private XPullToRefreshView mXPullToRefreshView;
    private ReadResumeAdapter adapter;
    /**
     * 1-based page number shared by both pull directions; the callbacks read it to decide whether
     * a response replaces or extends the list.
     */
    private int page=1;
    public static String UPDATA_UI = "com.updata";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.read_resume));
        initView();
        addData();
    }

    private void initView(){
        adapter = new ReadResumeAdapter(this);
        listView .setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mXPullToRefreshView.setOnHeaderRefreshListener(this);
        mXPullToRefreshView.setOnFooterLoadListener(this);
    }


    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // Advanced before the request so addData fetches the next page; onError steps it back if
        // that fails.
        page++;
        addData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Resetting to 1 makes onSuccess replace the list instead of appending.
        page = 1;
        addData();
    }

    private void addData(){
        FavoriteFactory.getReadResumeList(this, page, new Callback<XResultPage<ReadResumeEntity>>() {
            @Override
            public void onSuccess(XResultPage<ReadResumeEntity> entity) {
                // Page 1 replaces the data and later pages append, e.g. after two footer pulls
                // page is 3 and its rows follow those of pages 1 and 2.
                if (page == 1) {
                    adapter.setData(entity.data.data);
                } else {
                    adapter.addData(entity.data.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                if (code == 5) {
                    startActivity(new Intent(ReadResumeActivity.this, LoginActivity.class));
                }
                // a failed next page is asked for again on the next pull
                if (page > 1) {
                    page--;
                    mXPullToRefreshView.onFooterLoadFinish();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {
                // The page value picks which indicator to stop: 1 ends a header refresh, anything
                // higher ends a footer load.
                if (page == 1) {
                    mXPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    mXPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,CompanyInfoActivity.class);
        // The company id travels under the cid key.
        intent.putExtra("cid",adapter.getItem(position).getCompanyid());
        startActivity(intent);
    }
}
