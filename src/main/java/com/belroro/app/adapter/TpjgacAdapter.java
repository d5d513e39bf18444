/*
 * List adapter for test results that grows one TgacEntity at a time: setAddTgacEntity appends and
 * refreshes, and each row shows the entry's title and its value rounded to a whole percent.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.TgacEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Test result rows: one per dimension with its title and score in percent. Built before the
 * activity's onCreate, so the constructor only keeps the context.
 */
public class TpjgacAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created empty with the adapter, so getCount needs no null check and entries can be added
     * right away.
     */
    private List<TgacEntity> list = new ArrayList<>();

    public TpjgacAdapter(Context context) {
        mContext = context;
    }

    /**
     * Entries are never removed or replaced here; calling it twice with the same entity shows two
     * rows.
     */
    public void setAddTgacEntity(TgacEntity entity) {
        list.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_cpjg, null);
        }
        TextView tv_bt = XBaseViewHolder.get(convertView, R.id.tv_bt);
        TextView tv_bfb = XBaseViewHolder.get(convertView, R.id.tv_bfb);
        TgacEntity entity = list.get(position);
        tv_bt.setText(entity.getTitle());
        // Math.round gives the nearest whole number, with halves rounding up: a value of 72.5
        // shows as "73%" and 72.4 as "72%".
        tv_bfb.setText(Math.round(entity.getValue()) + "%");
        return convertView;
    }
}
