/*
 * Read-only list adapter for a resume's school experience: setData swaps in the list and
 * refreshes, and each row fills four ArrayTextViews with the organisation name, the duty, the
 * start-end range and the description.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belroro.app.R;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.view.ArrayTextView;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/**
 * Read-only rows for a resume's school experience: organisation, duty, dates and description.
 */
public class SchoolAdapter extends BaseAdapter {
    Context mContext;
    List<ResumeEntity.StudentjobsEntity> data;

    public SchoolAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ResumeEntity.StudentjobsEntity> data) {
        this.data = data;
        // A null list is allowed and shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every row; callers reach entries through the
        // list they passed to setData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_resume_school, null);
        }
        // The view named tv_school shows the organisation name in this row.
        ArrayTextView tv_school = XBaseViewHolder.get(convertView, R.id.tv_school);
        ArrayTextView at_zy = XBaseViewHolder.get(convertView, R.id.at_zy);
        ArrayTextView at_time = XBaseViewHolder.get(convertView, R.id.at_time);
        ArrayTextView at_zyms = XBaseViewHolder.get(convertView, R.id.at_zyms);

        ResumeEntity.StudentjobsEntity entity = data.get(position);
        tv_school.setText(entity.getOrginization_name());
        at_zy.setText(entity.getDuty());
        // Start and end texts are joined by a bare hyphen, so "X" and "Y" give "X-Y"; a null side
        // prints as "null".
        at_time.setText(entity.getStart_time_text() + "-" + entity.getEnd_time_text());
        at_zyms.setText(entity.getDescription());

        return convertView;
    }
}
