/*
 * Shows a paged list of jobs of the kind named by the "type" argument, with pull-down to reload
 * and pull-up to fetch the next page. choiceJob maps the type to a request address and initData
 * requests the current page, so page must be set before each choiceJob call. Tapping a row opens
 * the job's company screen with its company and job ids.
 */
package com.belroro.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.activity.JobCompanyInfoActivity;
import com.belroro.app.adapter.ShixiAndQuznzhiAdapter;
import com.belroro.app.model.SxAndAllJobEntity;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;

/**
 * 实习和全职岗位列表
 */
public class JobListFragment extends XFragment implements XPullToRefreshView.OnHeaderRefreshListener, XPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {
    /**
     * Page to request next; 1 means a fresh load, and higher values come only from pull-ups.
     */
    private int page = 1;
    private View view;
    private String type;
    private ListView listView;
    private ShixiAndQuznzhiAdapter shixiAndQuznzhiAdapter;
    private XPullToRefreshView mXPullRefreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.emb_fragment_joblist, null);
        shixiAndQuznzhiAdapter = new ShixiAndQuznzhiAdapter(getActivity());
        initView();
        choiceJob();
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        return view;
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.list);
        // The adapter made in onCreateContentView is replaced here, so the one attached to the
        // list is this second instance.
        shixiAndQuznzhiAdapter = new ShixiAndQuznzhiAdapter(getActivity());
        listView.setAdapter(shixiAndQuznzhiAdapter);
        mXPullRefreshView = (XPullToRefreshView) view.findViewById(R.id.mXPullRefreshView);
        mXPullRefreshView.setOnHeaderRefreshListener(this);
        mXPullRefreshView.setOnFooterLoadListener(this);
        listView.setOnItemClickListener(this);

    }

    private void choiceJob() {
        // "sx" and "qz" differ only in the job_type query value, 0 or 1; any other type makes no
        // request and leaves the list as it is.
        switch (type) {
            case "sx":
                initData("https://www.jobsite.example/index.php/App/Index/index.html?job_type=0&modelname=job");
                break;
            case "qz":
                initData("https://www.jobsite.example/index.php/App/Index/index.html?job_type=1&modelname=job");
                break;
        }
    }

    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // The page is raised before the request, e.g. from 1 to 2, and lowered again in onError if
        // the request fails.
        page++;
        choiceJob();
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        // Resetting to 1 sends the reply through setList and finishes the header rather than the
        // footer.
        page = 1;
        choiceJob();
    }

    private void initData(String url) {
        JobFactory.getInternJobList(getActivity(), url, page, new Callback<XResultPage<SxAndAllJobEntity>>() {
            @Override
            public void onSuccess(XResultPage<SxAndAllJobEntity> result) {
                // Page 1 hands the reply's rows to setList and later pages hand them to
                // setAllList; the list is redrawn once either way.
                if (page == 1) {
                    shixiAndQuznzhiAdapter.setList(result.data.data);
                } else {
                    shixiAndQuznzhiAdapter.setAllList(result.data.data);
                }
                shixiAndQuznzhiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(getActivity(), getString(R.string.netError));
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
                // The indicator to stop is picked from the page at finish time: 1 stops the
                // header, anything higher stops the footer.
                if (page == 1) {
                    mXPullRefreshView.onHeaderRefreshFinish();
                } else {
                    mXPullRefreshView.onFooterLoadFinish();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's company id and job id travel as the "cid" and "jid" extras.
        Intent intent = new Intent(getActivity(), JobCompanyInfoActivity.class);
        intent.putExtra("cid", shixiAndQuznzhiAdapter.getItem(position).getCompany_id());
        intent.putExtra("jid", shixiAndQuznzhiAdapter.getItem(position).getId());
        startActivity(intent);
    }

}
