/*
 * Shows a paged list of the user's favorite job positions and opens the job and company detail
 * screen when a row is tapped. onCreate sets the title, wires the adapter and the pull-to-refresh
 * listeners, then loads the first page. The page field is shared state: a header refresh resets it
 * to 1 and a footer load increments it, and both then call addData. The addData callback replaces
 * the rows for page 1 and appends them otherwise, then ends the matching header or footer
 * indicator.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.Const;
import com.belroro.app.R;
import com.belroro.app.adapter.CollectAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.CollectJobEntity;
import com.belroro.app.model.factory.FavoriteFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我收藏的职位
 * 
 * 
 */
@ContentView(R.layout.emb_activity_base_list)
public class CollectJobActivity extends BaseActivity implements
		XPullToRefreshView.OnFooterLoadListener, XPullToRefreshView.OnHeaderRefreshListener,
		AdapterView.OnItemClickListener {
	// 适配器
	private CollectAdapter adapter;
	@ViewInject(R.id.base_list)
	private ListView listView;
	@ViewInject(R.id.mXPullToRefreshView)
	private XPullToRefreshView mXPullRefreshView;
	/**
	 * Page number sent with each favorites request; it starts at 1 so the first load replaces the
	 * adapter content.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title.setText(getString(R.string.MyCollect));
		initView();
		addData();
	}

	private void initView() {
		adapter = new CollectAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mXPullRefreshView.setOnHeaderRefreshListener(this);
		mXPullRefreshView.setOnFooterLoadListener(this);
	}

	private void addData() {
		// Requests favorites for the job-position model id at the current page; the callbacks read
		// the page field when they run, not the value it had when the request was sent.
		FavoriteFactory.getFavoriteList(this, Const.JOB_POSITION_MODEL_ID, page, CollectJobEntity.class,
				new Callback<XResultPage<CollectJobEntity>>() {

					@Override
					public void onSuccess(XResultPage<CollectJobEntity> result) {
						// Page 1 replaces the rows, whether it is the first load or a header
						// refresh; a later page appends, e.g. after two footer loads page is 3 and
						// its rows go after those of pages 1 and 2.
						if (page == 1) {
							adapter.setData(result.data.data);
						} else {
							adapter.addData(result.data.data);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(String msg, int code,
							boolean isOnCallback) {
						// Only error code 5 is handled here, by opening LoginActivity; any other
						// error leaves the list as it is.
						if (code == 5) {
							startActivity(new Intent(CollectJobActivity.this,
									LoginActivity.class));
						}
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {
						// Ends the indicator that matches the request: the header one for page 1,
						// the footer one for any later page.
						if (page == 1) {
							mXPullRefreshView.onHeaderRefreshFinish();
						} else {
							mXPullRefreshView.onFooterLoadFinish();
						}
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, JobCompanyInfoActivity.class);
		// The favorite's company id and job id go out as cid and jid, the extras that
		// JobCompanyInfoActivity reads.
		intent.putExtra("cid", adapter.getItem(position).getCompany_id());
		intent.putExtra("jid", adapter.getItem(position).getId());
		startActivity(intent);
	}

	@Override
	public void onFooterLoad(XPullToRefreshView view) {
		// Advancing page before the load makes the response append rather than replace.
		page++;
		addData();
	}

	@Override
	public void onHeaderRefresh(XPullToRefreshView view) {
		// Resetting to 1 makes the response replace the list and end the header indicator.
		page = 1;
		addData();
	}

}
