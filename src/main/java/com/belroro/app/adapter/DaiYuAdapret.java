/*
 * Grid adapter showing one benefit string per cell from the array given at construction; no setter
 * replaces the array afterwards.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.R;
import com.jaltarix.view.XBaseViewHolder;

/**
 * 待遇: one grid cell per benefit of a job.
 */
public class DaiYuAdapret extends BaseAdapter {
    private Context mContext;
    private String[] data;

    public DaiYuAdapret(Context context, String[] data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The array must be non-null: no null check guards the count here.
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the benefit text itself.
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_daiyu_item, null);
        }
        TextView tv_treatment = XBaseViewHolder.get(convertView, R.id.tv_treatment);
        tv_treatment.setText(data[position]);
        return convertView;
    }
}
