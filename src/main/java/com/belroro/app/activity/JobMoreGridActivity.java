/*
 * Shows a paged grid of featured jobs loaded from the server: a pull from the top reloads page 1
 * and a pull from the bottom asks for the next page. The shared page field decides, in onSuccess,
 * whether the result replaces the grid or goes to setAllList, and, in onFinished, which pull
 * indicator to stop. A failed later page steps page back so the next pull-up asks for it again.
 * Tapping a cell opens the detail screen with that job's id.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belroro.app.R;
import com.belroro.app.adapter.JxzwAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.IndexJobEntity;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 精选职位
 */
@ContentView(R.layout.emb_activity_job_more_grid)
public class JobMoreGridActivity extends BaseActivity implements XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {

    private JxzwAdapter jxzwAdapter;
    /**
     * Starts at 1; onHeaderRefresh resets it and onFooterLoad raises it before calling initData,
     * so the callbacks read the page that was just requested.
     */
    private int page=1;
    @ViewInject(R.id.mXPullRefreshView)//刷新加载
    private XPullToRefreshView mXPullRefreshView;
    @ViewInject(R.id.grid)//九宫格
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.jxzw));
        initView();
        initData();
    }

    private void initView() {
        // The adapter is set on the grid here, before onCreate calls initData, so onSuccess always
        // has an adapter to fill.
        jxzwAdapter=new JxzwAdapter(this);
        grid.setAdapter(jxzwAdapter);
        mXPullRefreshView.setOnHeaderRefreshListener(this);
        mXPullRefreshView.setOnFooterLoadListener(this);
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // Raised before the request; for example, once page 2 has loaded, a pull-up asks for page
        // 3 and onSuccess takes the setAllList branch.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page=1;
        initData();
    }

    //获取精选职位列表数据
    private void initData() {
        // A progress dialog is shown for each request, pulls included, and onSuccess or onError
        // dismisses it.
        final XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(this,0,getString(R.string.loading));//正在加载
        JobFactory.getJobList(this, "https://www.jobsite.example/index.php/App/Index/index.html?modelname=jobposition", page, new Callback<XResultPage<IndexJobEntity>>() {
            @Override
            public void onSuccess(XResultPage<IndexJobEntity> result) {
                dialogFragment.dismiss();//停止加载
                    // Page 1 replaces the grid contents; any higher page passes the result to
                    // setAllList instead.
                    if(page==1){
                        jxzwAdapter.setList(result.data.data);
                    }else{
                        jxzwAdapter.setAllList(result.data.data);
                    }
                    jxzwAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                dialogFragment.dismiss();//停止加载
                XToastUtil.showToast(JobMoreGridActivity.this,getString(R.string.netError));//网络异常
                // The next pull-up asks for the failed page again; the footer stops here, as onFinished
                // then sees the page before it.
                if (page > 1) {
                    page--;
                    mXPullRefreshView.onFooterLoadFinish();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Page still equals the requested page here, or the page before it after an error,
                // and that picks the header or the footer indicator to stop.
                if (page == 1) {
                    mXPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mXPullRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    //跳转到内推详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(JobMoreGridActivity.this, JobRecomDetailActivity.class);
        Bundle bundle=new Bundle();
        // The tapped item's id travels as "jid", which the detail screen reads in its initView.
        bundle.putString("jid",jxzwAdapter.getItem(position).getId());//jid
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
