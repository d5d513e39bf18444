/*
 * Shows a paged pick list and returns the chosen entry to the caller. The "name" extra becomes the
 * title and chooses the list type, while "areaid" is passed with the page number to
 * PlaceFactory.getSchoolList. Page 1 replaces the adapter's list and later pages are appended.
 * Picking a row sends back its id as an int under "id" and its school name under "name" with
 * RESULT_OK, then closes the screen.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.adapter.BaseListAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.SchoolEntity;
import com.belroro.app.model.factory.PlaceFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultPage;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//注：type 0=学校列表，1=其他（城市）列表
@ContentView(R.layout.emb_activity_base_list)
public class BaseListActivity extends BaseActivity implements XPullToRefreshView.OnHeaderRefreshListener,
        XPullToRefreshView.OnFooterLoadListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.base_list)
    private ListView listView;
    @ViewInject(R.id.mXPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    private BaseListAdapter adapter;
    private int page = 1;
    private int areaid;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // areaid defaults to 0 when the extra is absent.
        areaid = intent.getIntExtra("areaid",0);
        tv_title.setText(name);
        initView();
        initData();
    }

    private void initView() {
        adapter = new BaseListAdapter(this);
        listView.setAdapter(adapter);
        xPullToRefreshView.setOnHeaderRefreshListener(this);
        xPullToRefreshView.setOnFooterLoadListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        // The caller must pass the "name" extra; with none, name is null and this call throws. The
        // school title string selects type 0 and any other name selects type 1.
        if(name.equals(getString(R.string.school))){
            loadData(0, areaid);
        }else
            loadData(1, areaid);
    }

    //加载
    @Override
    public void onFooterLoad(XPullToRefreshView view) {
        // initData rebuilds the type from name on each call, so paging keeps the list type the
        // screen opened with.
        ++page;
        initData();
    }

    //刷新
    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        page = 1;
        initData();
    }

    private void loadData(int type, int areaid) {
        PlaceFactory.getSchoolList(this, type, areaid, page, new Callback<XResultPage<SchoolEntity>>() {
            @Override
            public void onSuccess(XResultPage<SchoolEntity> result) {
                if (page == 1) {
                    adapter.setList(result.data.data);
                } else {
                    adapter.setAllList(result.data.data);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Error code 5 opens LoginActivity over this screen; other errors show no message.
                if (code == 5) {
                    startActivity(new Intent(BaseListActivity.this, LoginActivity.class));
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
                // Closes the header spinner on page 1 and the footer spinner otherwise, reading
                // page after onError may have rolled it back.
                if (page == 1) {
                    xPullToRefreshView.onHeaderRefreshFinish();
                } else xPullToRefreshView.onFooterLoadFinish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent();
        // The id comes as a string and is parsed to an int, so a non-numeric id throws
        // NumberFormatException here.
        mIntent.putExtra("id", Integer.parseInt(adapter.getList().get(position).getId()));
        // The school name field is returned for either list type.
        mIntent.putExtra("name", adapter.getList().get(position).getSchoolname());
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
