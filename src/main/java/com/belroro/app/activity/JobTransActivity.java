/*
 * Lists the user's job applications page by page, with pull-to-refresh at both ends. A header pull
 * resets page to 1 and a footer pull increments it, then addJobList fetches that page through
 * JobFactory.getTouMingList. Page 1 replaces the adapter's list and later pages are appended.
 * onFinished ends whichever pull animation matches the current page, so the shared page field ties
 * the listeners and the callback together.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.adapter.JobTansAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.JobTranEntity;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//投明历程
@ContentView(R.layout.emb_activity_job_trans)
public class JobTransActivity extends BaseActivity implements XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener{

    @ViewInject(R.id.job_list)
    private ListView listView;
    private JobTansAdapter adapter;
    /**
     * Page of the most recent request, starting at 1; only the pull listeners and onError change
     * it.
     */
    private int page = 1;
    @ViewInject(R.id.tXPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.job_trans));
        addJobList();
        initView();
    }

    private void initView() {
        adapter = new JobTansAdapter(this);
        listView.setAdapter(adapter);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
    }

    private void addJobList(){
        JobFactory.getTouMingList(this, page, new Callback<XResultPage<JobTranEntity>>() {
            @Override
            public void onSuccess(XResultPage<JobTranEntity> result) {
                // Page 1 replaces the list, so a refresh discards pages loaded earlier; page 3,
                // for example, is appended after pages 1 and 2.
                if(page == 1){
                    adapter.setList(result.data.data);
                }else{
                    adapter.setAllList(result.data.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Error code 5 sends the user to the login screen with "relogin" set to true, and
                // LoginActivity reads that into its relogin flag.
                if (code ==5){
                    startActivity(new Intent(JobTransActivity.this, LoginActivity.class).putExtra("relogin", true));
                }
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
                // The page value decides which animation ends: 1 means the request came from
                // onCreate or a header pull, and any higher value means a footer load.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    xPullToRefreshView.onFooterLoadFinish();
                }
            }
        });
    }
    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        page++;
        addJobList();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        addJobList();
    }
}
