/*
 * Two-level area picker: the left list shows top-level areas and the right list shows the children
 * of the tapped area. Each list is filled first from the local AreaEntity table and then replaced
 * by the server's answer from AreaFactory.getArea. A choice from the child list, or the optional
 * "不限" entry, is sent back with RESULT_OK as "id" and "name" and closes the screen.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroro.app.R;
import com.belroro.app.adapter.PlaceAdapter;
import com.belroro.app.adapter.PlaceKindAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.AreaEntity;
import com.belroro.app.model.factory.AreaFactory;
import com.jaltarix.db.XDB;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.view.XListViewForScrollView;

import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_choice_place)
public class ChoicePlaceActivity extends BaseActivity {
    public static final int RESULT_CODE = 10;
    @ViewInject(R.id.list_place_total)
    private ListView listView;
    @ViewInject(R.id.list_place_detail)
    private XListViewForScrollView xListView;
    private PlaceAdapter adapter;
    private PlaceKindAdapter kindAdapter;
    /**
     * Set from the "isfind" extra. When true, a "不限" entry with area id -1 is put first in the
     * top-level list, both in the list from the database and in the one from the server.
     */
    private boolean isfind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.choice_place));
        isfind = getIntent().getBooleanExtra("isfind", false);
        initView();
        addData();
    }

    private void initView() {

        adapter = new PlaceAdapter(this);
        try {
            // Top-level areas have parent_id 0. Reading them from the local table gives an
            // immediate list before the download in addData finishes.
            List<AreaEntity> areaEntityList = XDB.getDb().selector(AreaEntity.class).where("parent_id", "=", 0).findAll();
            // findAll gives null until the first download creates the area table.
            if (isfind && areaEntityList != null) {
                AreaEntity areaEntity = new AreaEntity();
                areaEntity.setArea_id(-1);
                areaEntity.setArea_name("不限");
                areaEntityList.add(0, areaEntity);
            }
            adapter.setList(areaEntityList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked selected before branching, so the highlight moves even while
                // its children load.
                adapter.setSelectItem(position);
                // Only the inserted "不限" entry has id -1, so picking it ends the screen with id -1
                // instead of opening a child list.
                if(adapter.getList().get(position).getArea_id() == -1){
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", adapter.getList().get(position).getArea_id());
                    mIntent.putExtra("name", adapter.getList().get(position).getArea_name());
                    setResult(RESULT_OK, mIntent);
                    finish();
                }else{
                    addKindsData(adapter.getList().get(position).getArea_id());
                }
            }
        });

        kindAdapter = new PlaceKindAdapter(this);
        xListView.setAdapter(kindAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                // Child rows return their own area id and name, never the parent's.
                mIntent.putExtra("id", kindAdapter.getList().get(position).getArea_id());
                mIntent.putExtra("name", kindAdapter.getList().get(position).getArea_name());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    private void addData() {
        AreaFactory.getArea(this, 0, new Callback<XResultList<AreaEntity>>() {
            @Override
            public void onSuccess(XResultList<AreaEntity> result) {
                // setList replaces the database list, so the "不限" entry must be inserted again
                // into the server's list.
                if (isfind) {
                    AreaEntity areaEntity = new AreaEntity();
                    areaEntity.setArea_id(-1);
                    areaEntity.setArea_name("不限");
                    result.data.add(0, areaEntity);
                }
                adapter.setList(result.data);
            }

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

    private void addKindsData(int parentId) {
        try {
            // Children are shown from the local table first, and the server answer then replaces
            // them. For example, tapping area 5 lists the rows with parent_id 5 at once.
            kindAdapter.setList(XDB.getDb().selector(AreaEntity.class).where("parent_id", "=", parentId).findAll());
        } catch (DbException e) {
            e.printStackTrace();
        }
        AreaFactory.getArea(this, parentId, new Callback<XResultList<AreaEntity>>() {
            @Override
            public void onSuccess(XResultList<AreaEntity> result) {
                kindAdapter.setList(result.data);
            }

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
