/*
 * Adapter for one level of a linkage tree of LinkAgeEntity rows. The constructor reads the rows
 * whose parentid matches from the local XDB database and, when isfind is set, puts a "不限" row with
 * an empty id first; setList later replaces the rows and refreshes, and each row shows the
 * entity's name.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.LinkAgeEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * One level of a linkage tree. It starts from the rows cached for parentid, so the level shows
 * before the reply arrives; with isfind a "不限" row (id "") leads the list.
 */
public class LinkAgeAdapter extends BaseAdapter {
    private Context mContext;
    private List<LinkAgeEntity> list;

    public LinkAgeAdapter(Context context, String parentid, boolean isfind) {
        mContext = context;
        try {
            list = XDB.getDb().selector(LinkAgeEntity.class).where("parentid", "=", parentid).findAll();
        } catch (DbException e) {
            // On a database error list stays null, the "不限" row is not added and the level shows
            // no rows until setList.
            e.printStackTrace();
        }
        if (list != null && isfind) {
            LinkAgeEntity entity = new LinkAgeEntity();
            entity.setId("");
            entity.setName("不限");
            // Inserted at index 0, so position 0 is the entity with the empty id and the cached
            // rows shift down by one.
            list.add(0, entity);
        }
    }

    /**
     * Replaces the cached rows, including the "不限" row, unless the caller adds it again.
     */
    public void setList(List<LinkAgeEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<LinkAgeEntity> getList() {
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
        tv_name.setText(list.get(position).getName());
        return convertView;
    }
}
