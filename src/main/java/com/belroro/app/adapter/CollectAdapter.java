/*
 * Lists saved job favorites. Rows start as every CollectJobEntity in XDB, and setData replaces
 * them or addData appends to them. Neither method redraws; the caller must call
 * notifyDataSetChanged. Each row hides its details when the entry has no position name.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.CollectJobEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/****
 * 职位收藏
 */

public class CollectAdapter extends BaseAdapter {

    private Context context;
    private List<CollectJobEntity> list;

    public CollectAdapter(Context context) {
        this.context = context;
        // Loads the stored favorites at construction, so saved entries show before any new data is
        // set.
        list = XDB.findAll(CollectJobEntity.class);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CollectJobEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list without redrawing.
     */
    public void setData(List<CollectJobEntity> data) {
        this.list = data;
    }

    /**
     * Appends in place; a null current list makes addAll throw NullPointerException.
     */
    public void addData(List<CollectJobEntity> data) {
        list.addAll(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_list_item, null);
        }
        TextView tv_place = XBaseViewHolder.get(convertView, R.id.tv_place);
        TextView tv_company = XBaseViewHolder.get(convertView, R.id.tv_company_name);
        TextView tv_job = XBaseViewHolder.get(convertView, R.id.tv_job_name);
        TextView tv_salary = XBaseViewHolder.get(convertView, R.id.tv_salary);
        LinearLayout lin_add = XBaseViewHolder.get(convertView, R.id.lin_add);


        CollectJobEntity collectEntity = list.get(position);
        // An entry with an empty or null position name hides the whole detail block, leaving an
        // empty row.
        if (TextUtils.isEmpty(collectEntity.getPosition_name())) {
            lin_add.setVisibility(View.GONE);
        } else {
            lin_add.setVisibility(View.VISIBLE);
            tv_job.setText(collectEntity.getPosition_name());
            // Salary and unit text are joined directly, e.g. "4000" and "/月" give "4000/月"; a null
            // part appears as "null".
            tv_salary.setText(collectEntity.getSalary()+collectEntity.getUnit_text());
            tv_place.setText(collectEntity.getAreaid_text());
            tv_company.setText(collectEntity.getCompanyname());
        }


        return convertView;
    }
}
