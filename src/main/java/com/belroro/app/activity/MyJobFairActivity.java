/*
 * Lists the job fairs the user follows, loaded page by page through
 * FavoriteFactory.getFavoriteList with the job-fair model id. A header pull resets page to 1 and a
 * footer pull increments it before loadData runs. Page 1 replaces the adapter data, later pages
 * are appended, and onFinished ends the matching pull animation. Tapping a row opens
 * ZhaoXuanInfoActivity with that fair's id and title.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.Const;
import com.belroro.app.R;
import com.belroro.app.adapter.MyJobFairFavoriteAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.FavoriteJobFairEntity;
import com.belroro.app.model.JobFairEntity;
import com.belroro.app.model.factory.FavoriteFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我关注的招聘会
 */
@ContentView(R.layout.emb_activity_base_list)
public class MyJobFairActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.mXPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;

    @ViewInject(R.id.base_list)
    private ListView listView;

    private Intent intent;
    private MyJobFairFavoriteAdapter adapter;

    /**
     * Page of the latest request; the listeners change it before each load, and onError steps it
     * back after a failed later page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText(getString(R.string.My_Attention_meet));

        initView();
        // initView runs first, so the adapter exists before the first response is handled.
        loadData();
    }

    private void loadData() {
        // FavoriteJobFairEntity.class is passed along with the model id, and the callback receives
        // pages of JobFairEntity.
        FavoriteFactory.getFavoriteList(this, Const.JOB_FAIR_MODEL_ID, page, FavoriteJobFairEntity.class, new Callback<XResultPage<JobFairEntity>>() {

            @Override
            public void onSuccess(XResultPage<JobFairEntity> result) {
                // Page 1 replaces the list, so a refresh drops earlier pages; page 2 and later
                // pages are appended.
                if (page == 1) {
                    adapter.setData(result.data.data);
                } else {
                    adapter.addData(result.data.data);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Code 5 opens login without the "relogin" extra that JobTransActivity sends, so
                // LoginActivity keeps relogin false here.
                if (code ==5){
                    startActivity(new Intent(MyJobFairActivity.this, LoginActivity.class));
                }
                // a failed next page is asked for again on the next pull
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
                // Page 1 means the request came from onCreate or a header pull; any higher value
                // means a footer pull.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    private void initView() {
        xPullToRefreshView.setOnHeaderRefreshListener(new XPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(XPullToRefreshView view) {
                page = 1;
                loadData();
            }
        });

        xPullToRefreshView.setOnFooterLoadListener(new XPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(XPullToRefreshView view) {
                ++page;
                loadData();
            }
        });

        adapter = new MyJobFairFavoriteAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(this, ZhaoXuanInfoActivity.class);
        Bundle bundle = new Bundle();
        // The item's id is passed as "cid" and its title as "name", and the click position is used
        // directly as the adapter index.
        bundle.putString("cid", adapter.getItem(position).id);
        bundle.putString("name", adapter.getItem(position).title);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
