/*
 * List adapter drawing one row per SchoolEntity with its school name; setList replaces the backing
 * list and setAllList appends to it, and neither notifies, so the caller calls
 * notifyDataSetChanged.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.SchoolEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/**
 * One row per school or market, showing its name. The caller refreshes after each setter.
 */
public class BaseListAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchoolEntity> list;

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<SchoolEntity> list) {
        this.list = list;
    }

    /**
     * Appends a further page to the list set earlier.
     */
    public void setAllList(List<SchoolEntity> list) {
        // Precondition: setList has been called with a non-null, modifiable list; the page is
        // added into that same list object.
        this.list.addAll(list);
    }

    public List<SchoolEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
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
            // Rows are inflated once and then reused; only the name is rebound each time.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_list_item, null);
        }
        TextView tv_name = XBaseViewHolder.get(convertView, R.id.tv_base_name);
        tv_name.setText(list.get(position).getSchoolname());
        return convertView;
    }
}
