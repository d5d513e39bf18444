/*
 * Adapter for the second column of a place picker: setList replaces the AreaEntity list and
 * refreshes at once, and each row shows its area_name in the kind-row layout.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.AreaEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/**
 * Right column of the place picker: the areas under the chosen province. A null list shows no rows.
 */
public class PlaceKindAdapter extends BaseAdapter {
    private Context mContext;
    private List<AreaEntity> list;

    public PlaceKindAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AreaEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object, so the caller can read the entry at a clicked position.
     */
    public List<AreaEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // setList(null) clears the column: the count becomes 0 and getView is not called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        // Only the name is rebound on reuse; this adapter keeps no selection.
        tv_name.setText(list.get(position).getArea_name());
        return convertView;
    }
}
