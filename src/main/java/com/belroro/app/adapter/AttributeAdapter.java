/*
 * Binds a form of editable attribute rows, each an AttributeView set up from one AttributeEntiy.
 * Edits flow back into the entity's text field, so getData returns the list with the user's input
 * in it.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belroro.app.R;
import com.belroro.app.model.AttributeEntiy;
import com.belroro.app.view.AttributeView;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;

public class AttributeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AttributeEntiy> data;

    public AttributeAdapter(Context context) {
        mContext = context;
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
            // Inflating against the parent without attaching gives the row the parent's layout
            // params; the ListView adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_attribute, parent, false);
        }

        AttributeView attributeView = XBaseViewHolder.get(convertView, R.id.attributeView);
        AttributeEntiy attributeEntiy = data.get(position);

        attributeView.setHintText(attributeEntiy.hint);
        attributeView.setType(attributeEntiy.type);
        attributeView.setMust(attributeEntiy.must);
        attributeView.setTitleText(attributeEntiy.title);
        attributeView.setContentText(attributeEntiy.text);
        // The listener reads the position from the tag when an edit happens, so a recycled view
        // writes into the row it currently shows.
        attributeView.setTag(position);
        attributeView.setOnTextChanged(new AttributeView.OnTextChanged() {
            @Override
            public void onTextChanged(AttributeView view) {
                int position = (int) view.getTag();
                // Keeping the entity in step with the field lets a rebind restore typed text after
                // scrolling.
                data.get(position).text = view.getContentText();
            }
        });
        return convertView;
    }

    public void setData(ArrayList<AttributeEntiy> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object, including edits made in the rows.
     */
    public ArrayList<AttributeEntiy> getData() {
        return data;
    }
}
