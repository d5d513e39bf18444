/*
 * Binds a list of past-job entries to résumé rows. `setData` replaces the list and refreshes the
 * view. `getView` fills six text fields from the entry at each position.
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

public class WorkAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Stays null until `setData` is called; `getCount` then reports 0, so `getView` is never asked
     * for a row.
     */
    List<ResumeEntity.HistoryjobsEntity> data;

    public WorkAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public void setData(List<ResumeEntity.HistoryjobsEntity> data) {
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
        // A new row is inflated only when there is no recycled view to reuse. Every field below is
        // overwritten on each call, so a recycled row shows no text from its previous entry.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_resume_work, null);
        }
        ArrayTextView tv_school = XBaseViewHolder.get(convertView, R.id.tv_school);
        ArrayTextView at_time = XBaseViewHolder.get(convertView, R.id.at_time);
        ArrayTextView at_zy = XBaseViewHolder.get(convertView, R.id.at_zy);
        ArrayTextView at_hy = XBaseViewHolder.get(convertView, R.id.at_hy);
        ArrayTextView at_gsgm = XBaseViewHolder.get(convertView, R.id.at_gsgm);
        ArrayTextView at_zyms = XBaseViewHolder.get(convertView, R.id.at_zyms);

        // Positions passed in are below `getCount`, so `data` is non-null and the index is in
        // range here.
        ResumeEntity.HistoryjobsEntity entity = data.get(position);
        tv_school.setText(entity.getCompany());
        // The date range is joined with a hyphen, e.g. start "A" and end "B" show as "A-B"; a null
        // part prints as "null".
        at_time.setText(entity.getFromdate_text() + "-" + entity.getEnddate_text());
        at_zy.setText(entity.getPosition_text());
        at_hy.setText(entity.getIndustry_text());
        at_zyms.setText(entity.getDescription());
        at_gsgm.setText(entity.getCompanytype_text());

        return convertView;
    }
}
