/*
 * Shows one level of a linked option list and lets the user drill down or pick an entry. onCreate
 * reads title, parentid and isfind, builds a LinkAgeAdapter and asks LinkAgeFactory for the
 * entries under parentid. Tapping an entry with more than one child id opens another instance of
 * this screen for that entry. Otherwise the pick is broadcast with action UI_UPDATE, the title as
 * its type, and the entry's id and name. onUiReceive finishes a screen whose title equals the
 * received type, and deeper levels get the same title, so one pick can close every level.
 */
package com.belroro.app.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.adapter.LinkAgeAdapter;
import com.belroro.app.base.BaseBroadcastActivity;
import com.belroro.app.model.LinkAgeEntity;
import com.belroro.app.model.factory.LinkAgeFactory;
import com.jaltarix.XAppConfig;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.view.pullview.XPullToRefreshView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_base_list)
public class LinkAgeListActivity extends BaseBroadcastActivity {
    @ViewInject(R.id.base_list)
    private ListView listView;

    @ViewInject(R.id.mXPullToRefreshView)
    private XPullToRefreshView xPullToRefreshView;
    private LinkAgeAdapter adapter;
    private String title;
    /**
     * When true, an extra entry with an empty id is put first in the loaded list.
     */
    private boolean isfind=false;
    /**
     * Overwritten in onCreate from the extra; it is the key used both for loading and by the
     * adapter.
     */
    private String parentid="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        parentid=intent.getStringExtra("parentid");
        isfind=intent.getBooleanExtra("isfind",false);
        tv_title.setText(title);
        initView();
        loadData();
        // Both pulls are turned off because loadData is called only once, from onCreate.
        xPullToRefreshView.setLoadMoreEnable(false);
        xPullToRefreshView.setPullRefreshEnable(false);
    }

    @Override
    public void onUiReceive(Context context, Intent intent, String type, String msg) {
        super.onUiReceive(context, intent, type, msg);
        // Matches on title, so each level opened with this title reacts to the same broadcast.
        if(type.equals(title)){
            finish();
        }

    }

    @Override
    public void onBtnClick(View v) {
            super.onBtnClick(v);

    }

    private void initView() {
        adapter = new LinkAgeAdapter(this,parentid,isfind);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LinkAgeEntity linkAgeEntity=adapter.getList().get(position);
                if(linkAgeEntity.getArrchildid()!=null) {
                    // arrchildid holds comma-separated ids; for example "12" splits to one item
                    // and is picked, while "12,13" splits to two and opens a new level.
                    String[] childIds = linkAgeEntity.getArrchildid().split(",");
                    if (childIds.length > 1) {
                        Intent intent = new Intent(LinkAgeListActivity.this, LinkAgeListActivity.class);
                        intent.putExtra("parentid", linkAgeEntity.getId());
                        // The same title is passed down so the final broadcast type matches every
                        // level's title.
                        intent.putExtra("title", title);
                        startActivity(intent);
                        return;
                    }
                }
                Intent intent=new Intent();
                intent.setAction(XAppConfig.UI_UPDATE);
                intent.putExtra("type",title);
                // An id that does not parse as an integer, such as the empty id of the leading
                // extra entry, is sent as -1.
                try {intent.putExtra("id",Integer.parseInt(linkAgeEntity.getId()));
                }catch (Exception e){
                    intent.putExtra("id",-1);
                }
              intent.putExtra("msg","");
                intent.putExtra("name",linkAgeEntity.getName());
                LinkAgeListActivity.this.sendBroadcast(intent);



            }
        });
    }

    private void loadData(){
        LinkAgeFactory.getdata(parentid, new Callback<XResultList<LinkAgeEntity>>() {
            @Override
            public void onSuccess(XResultList<LinkAgeEntity> result) {
                if(isfind){
                    LinkAgeEntity linkAgeEntity=new LinkAgeEntity();
                    linkAgeEntity.setId("");
                    linkAgeEntity.setName("不限");
                    // Inserted at position 0 before the adapter gets the list, so it is shown
                    // first.
                    result.data.add(0,linkAgeEntity);
                }
                adapter.setList(result.data);

            }

            // Errors and cancellation are ignored; the adapter keeps whatever list it held.
            @Override
            public void onError(String msg, int code, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }







}
