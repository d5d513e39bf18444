/*
 * Lists selectable entries by title, each with a trailing icon. When `isdel` is true the icon is a
 * delete mark, and tapping it removes that entry and refreshes the list. Otherwise it shows an
 * arrow and taps do nothing. The adapter is its own click listener, and each icon carries its row
 * position as a tag so the shared `onClick` knows which entry to drop.
 */
package com.belroro.app.adapter.resumeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.AddexeEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Starts empty. `setData` can replace it with any list, including null, after which `Add`
     * creates a fresh one.
     */
    public List<AddexeEntity> data = new ArrayList<>();
    Context mContext;

    public SelectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<AddexeEntity> getData() {
        return data;
    }
	public String modelname;
	/**
	 * Chooses the icon drawn in `getView` and gates removal in `onClick`. A change only shows
	 * after the rows are rebound.
	 */
	public boolean isdel = true;

    public void setData(List<AddexeEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list and redraws. A null list left by `setData` is first replaced
     * with an empty one.
     */
    public void Add(AddexeEntity data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.add(data);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_select, null);
        }
        TextView title = XBaseViewHolder.get(convertView, R.id.tv_title);
        ImageView iv_next = XBaseViewHolder.get(convertView, R.id.iv_next);
		// The tag is reset on every bind because a recycled row can now sit at a different
		// position.
		iv_next.setTag(position);
		iv_next.setOnClickListener(this);
		if(isdel){
			iv_next.setImageResource(R.mipmap.fail);
		}else{
			iv_next.setImageResource(R.mipmap.ic_right_arrow);
		}
        AddexeEntity addexeEntity = data.get(position);
        title.setText(addexeEntity.title);
        return convertView;
    }

	@Override
	public void onClick(View v) {
		if(isdel){
			switch(v.getId()){
				case R.id.iv_next:
					// The tag unboxes to an `int`, so `remove` drops by index, not by object. For
					// example, tapping row 1 of 3 removes index 1, and the redraw re-tags the
					// remaining rows 0 and 1.
					int pos = (Integer) v.getTag();
					data.remove(pos);
					notifyDataSetChanged();
					break;
			}
		}
	}
}
