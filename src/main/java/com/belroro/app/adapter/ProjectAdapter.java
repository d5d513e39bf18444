/*
 * Shows a résumé's project history, one row per ProjecthistorysEntity, with name, role, period and
 * two descriptions in ArrayTextView fields. setData swaps the list and redraws at once; a null
 * list shows no rows.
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

public class ProjectAdapter extends BaseAdapter {

    List<ResumeEntity.ProjecthistorysEntity> data;
    Context mContext;

    public ProjectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<ResumeEntity.ProjecthistorysEntity> data) {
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
            // Rows are reused, and every field below is set on each bind, so no text carries over
            // from another project.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_resume_project, null);
        }
        ArrayTextView tv_school = XBaseViewHolder.get(convertView, R.id.tv_school);
        ArrayTextView at_gsgm = XBaseViewHolder.get(convertView, R.id.at_gsgm);
        ArrayTextView at_time = XBaseViewHolder.get(convertView, R.id.at_time);
        ArrayTextView at_zyms = XBaseViewHolder.get(convertView, R.id.at_zyms);
        ArrayTextView at_xmms = XBaseViewHolder.get(convertView, R.id.at_xmms);

        ResumeEntity.ProjecthistorysEntity entity = data.get(position);

        tv_school.setText(entity.getProject_name());
        // The period is the start text, a hyphen, then the end text; start "A" and end "B" show as
        // "A-B".
        at_time.setText(entity.getStart_time_text() + "-" + entity.getEnd_time_text());
        at_gsgm.setText(entity.getPro_role());
        at_xmms.setText(entity.getPro_script());
        at_zyms.setText(entity.getWork_script());

        return convertView;
    }
}
