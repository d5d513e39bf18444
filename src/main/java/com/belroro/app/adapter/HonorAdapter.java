/*
 * Read-only list adapter for a resume's honours: setData swaps in the list and refreshes at once,
 * and each row shows the honour's script and time_text in two ArrayTextViews.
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
 * Read-only rows for a resume's honours: the description and its date.
 */
public class HonorAdapter extends BaseAdapter {
    Context mContext;
    List<ResumeEntity.HonorsEntity> data;

    public HonorAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ResumeEntity.HonorsEntity> data) {
        this.data = data;
        // Refreshes here, unlike the paging adapters, so callers just pass the new list; null
        // shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every row, so anything that needs the item
        // must go through the list passed to setData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_resume_honor, null);
        }
        // The view named tv_school holds the honour's description in this row.
        ArrayTextView tv_school = XBaseViewHolder.get(convertView, R.id.tv_school);
        ArrayTextView at_time = XBaseViewHolder.get(convertView, R.id.at_time);

        ResumeEntity.HonorsEntity entity = data.get(position);
        tv_school.setText(entity.getScript());
        at_time.setText(entity.getTime_text());

        return convertView;
    }
}
