/*
 * Read-only list adapter for a resume's certificates: setData swaps in the list and refreshes, and
 * each row shows the certificate name, its score and time_text in three ArrayTextViews.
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
 * Read-only rows for a resume's certificates: name, score and date.
 */
public class SkillAdapter extends BaseAdapter {
    Context mContext;
    List<ResumeEntity.SkillsEntity> data;

    public SkillAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ResumeEntity.SkillsEntity> data) {
        this.data = data;
        // Refreshes at once; null shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every row, so entries are reached through
        // the list passed to setData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_resume_skill, null);
        }
        // The view named tv_school shows the certificate name in this row.
        ArrayTextView tv_school = XBaseViewHolder.get(convertView, R.id.tv_school);
        ArrayTextView at_cj = XBaseViewHolder.get(convertView, R.id.at_cj);
        ArrayTextView at_time = XBaseViewHolder.get(convertView, R.id.at_time);

        ResumeEntity.SkillsEntity entity = data.get(position);
        tv_school.setText(entity.getCert_name());
        // The score goes to the at_cj view as the entity gives it; no formatting is applied here.
        at_cj.setText(entity.getScore());
        at_time.setText(entity.getTime_text());

        return convertView;
    }
}
