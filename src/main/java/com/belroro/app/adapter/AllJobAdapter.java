/*
 * Lists job postings with name, area, headcount and salary. Its rows start as every AllJobEntity
 * stored in XDB, and setList replaces them or setAllList appends to them. Neither method redraws
 * the list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.AllJobEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/****
 * 所有职位
 */

public class AllJobAdapter extends BaseAdapter {

    private Context context;
    private List<AllJobEntity> list;

    public AllJobAdapter(Context context) {
        this.context = context;
        // Loads the stored rows at once, so the list has content before setList or setAllList is
        // called.
        list = XDB.findAll(AllJobEntity.class);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public AllJobEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list without redrawing; the caller must call notifyDataSetChanged.
     */
    public void setList(List<AllJobEntity> list) {
        this.list = list;
    }


    /**
     * Appends to the current list in place, which must not be null (findAll result or setList
     * argument), or addAll throws NullPointerException.
     */
    public void setAllList(List<AllJobEntity> list) {
        this.list.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alljob_list_item, null);
        }
        TextView tv_job = XBaseViewHolder.get(convertView, R.id.tv_job_name);
        TextView tv_place = XBaseViewHolder.get(convertView, R.id.tv_place);
        TextView tv_salary = XBaseViewHolder.get(convertView, R.id.tv_salary);
        TextView tv_num = XBaseViewHolder.get(convertView, R.id.tv_num);
        ImageView iv_place = XBaseViewHolder.get(convertView, R.id.iv_place);
        ImageView iv_head = XBaseViewHolder.get(convertView, R.id.iv_head);

        AllJobEntity entity = list.get(position);

        tv_job.setText(entity.getPosition_name());
        // The pin icon shows only with a non-empty area; the head icon shows only with a non-empty
        // quantity, e.g. quantity "5" displays "5人".
        if (!TextUtils.isEmpty(entity.getAreaid_text())) {
            tv_place.setText(entity.getAreaid_text());
            iv_place.setVisibility(View.VISIBLE);
        } else {
            iv_place.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getQuantity())) {
            tv_num.setText(entity.getQuantity() + "人");
            iv_head.setVisibility(View.VISIBLE);
        } else {
            iv_head.setVisibility(View.GONE);
        }
        // Any salary other than "面议" gets the unit text appended, e.g. "3000" with unit "/月" shows
        // "3000/月", while "面议" shows alone. In each case both length branches set the same text.
        if (!entity.getSalary().equals("面议")) {
            if (entity.getSalary().length() > 8) {
                tv_salary.setText(entity.getSalary() + entity.getUnit_text());
            } else {
                tv_salary.setText(entity.getSalary() + entity.getUnit_text());
            }
        } else {
            if (entity.getSalary().length() > 8) {
                tv_salary.setText(entity.getSalary());
            } else {
                tv_salary.setText(entity.getSalary());
            }
        }
        return convertView;
    }
}
