/*
 * List adapter for a fixed array of salary range labels; setSelectItem records which position
 * carries the tick, and getView compares each position against it.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroro.app.R;
import com.jaltarix.view.XBaseViewHolder;

/**
 * Salary ranges to pick from; the selected row shows a tick. The caller refreshes after
 * setSelectItem.
 */
public class MoneyRangeAdapter extends BaseAdapter {
    private Context mContext;
    private String[] data;
    /**
     * -1 matches no position, so no row is ticked until setSelectItem is called.
     */
    private int selectItem = -1;

    public MoneyRangeAdapter(Context context, String[] data) {
        mContext = context;
        this.data = data;
    }

    /**
     * Does not refresh; the caller calls notifyDataSetChanged so visible rows redraw the tick.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_kind_list_item, null);
        }
        TextView tv_name = XBaseViewHolder.get(convertView, R.id.tv_kind_name);
        ImageView iv_choice = XBaseViewHolder.get(convertView, R.id.iv_choice);
        tv_name.setText(data[position]);
        // INVISIBLE rather than GONE keeps the tick's space, so labels stay aligned; each reused
        // row is set either way so no stale tick remains.
        iv_choice.setVisibility(position == selectItem ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
