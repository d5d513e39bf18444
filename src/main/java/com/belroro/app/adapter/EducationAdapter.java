/*
 * Shows education entries from a resume, one row per ResumeEntity.EducationsEntity. It writes
 * school, diploma, major, time span and description into ArrayTextView fields. setData replaces
 * the rows and redraws.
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

public class EducationAdapter extends BaseAdapter {

    /**
     * Null is allowed and yields zero rows.
     */
    List<ResumeEntity.EducationsEntity> data;

    Context mContext;

    public EducationAdapter(Context context) {
        mContext = context;
    }


    public void setData(List<ResumeEntity.EducationsEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_resume_education, null);
        }

        ArrayTextView tv_school = XBaseViewHolder.get(convertView, R.id.tv_school);
        ArrayTextView at_zy = XBaseViewHolder.get(convertView, R.id.at_zy);
        ArrayTextView at_xl = XBaseViewHolder.get(convertView, R.id.at_xl);
        ArrayTextView at_time = XBaseViewHolder.get(convertView, R.id.at_time);
        ArrayTextView at_zyms = XBaseViewHolder.get(convertView, R.id.at_zyms);


        ResumeEntity.EducationsEntity entity = data.get(position);
        tv_school.setText(entity.getSchool_name());
        at_xl.setText(entity.getAcademic_diplomasString());
        at_zy.setText(entity.getMajor_text());
        // The period joins start and end texts with a dash, e.g. "2010" and "2014" give
        // "2010-2014".
        at_time.setText(entity.getStart_time_text() + "-" + entity.getEnd_time_text());
        at_zyms.setText(entity.getMajor_script());

        return convertView;
    }
}
