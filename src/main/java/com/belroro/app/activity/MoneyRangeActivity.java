/*
 * Salary range picker screen. It sets its title, and when a row is clicked it marks that position
 * as selected in its adapter and redraws the list.
 */
package com.belroro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.adapter.MoneyRangeAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.SchoolEntity;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_money_range)
public class MoneyRangeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.tv_total_num)
    private TextView tv_num;

    @ViewInject(R.id.list_money)
    private ListView listView;
    private MoneyRangeAdapter adapter;
    private List<SchoolEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText(R.string.choice_money);

        addData();
    }

    private void addData() {

    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is kept by position in the adapter, and notifyDataSetChanged redraws the
        // rows so the new selection shows.
        adapter.setSelectItem(position);
        adapter.notifyDataSetChanged();
    }


}
