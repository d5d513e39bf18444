/*
 * Adapter for the provinces column of a place picker: rows show each AreaEntity's area_name, and
 * the row at selectItem gets a white background while the rest are grey. Both setters refresh at
 * once.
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
 * Left column of the place picker (provinces). The selected row is drawn white, the others grey.
 */
public class PlaceAdapter extends BaseAdapter {
    private Context mContext;
    private List<AreaEntity> list;
    /**
     * -1 means nothing is selected, so every row starts grey.
     */
    private int selectItem = -1;

    public PlaceAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AreaEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object, so the caller can look up the AreaEntity at a clicked
     * position.
     */
    public List<AreaEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_list_item, null);
        }
        TextView tv_name = XBaseViewHolder.get(convertView, R.id.tv_base_name);
        tv_name.setText(list.get(position).getArea_name());
        // Set on every call, because a reused row may carry the colour of its previous position.
        // Both colours are opaque ARGB: white and a light grey.
        convertView.setBackgroundColor(position == selectItem ? 0xFFFFFFFF : 0xFFF4F4F4);
        return convertView;
    }
}
