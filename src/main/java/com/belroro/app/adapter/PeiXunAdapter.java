/*
 * Read-only list adapter for a resume's training history: setData swaps in the list and refreshes,
 * and each row fills four ArrayTextViews with the institution name, the project, the start-end
 * range and what was gained.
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
 * Read-only rows for a resume's training: institution, course, dates and what was learned.
 */
public class PeiXunAdapter extends BaseAdapter {
    Context mContext;
    List<ResumeEntity.TrainhistorysEntity> data;

    public PeiXunAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ResumeEntity.TrainhistorysEntity> data) {
        this.data = data;
        // Refreshes at once; a null list shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give null and 0 for all rows; the list passed to setData is the
        // only way to reach an entry.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_resume_peixun, null);
        }
        ArrayTextView tv_school = XBaseViewHolder.get(convertView, R.id.tv_school);
        ArrayTextView at_pxxm = XBaseViewHolder.get(convertView, R.id.at_pxxm);
        ArrayTextView at_time = XBaseViewHolder.get(convertView, R.id.at_time);
        ArrayTextView at_zyms = XBaseViewHolder.get(convertView, R.id.at_zyms);

        ResumeEntity.TrainhistorysEntity entity = data.get(position);
        tv_school.setText(entity.getJg_name());
        at_pxxm.setText(entity.getProject());
        // The two texts are joined by a bare hyphen, so "X" and "Y" give "X-Y"; a null side prints
        // as "null" through string concatenation.
        at_time.setText(entity.getStart_time_text() + "-" + entity.getEnd_time_text());
        at_zyms.setText(entity.getMyget());

        return convertView;
    }
}
