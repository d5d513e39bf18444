/*
 * List adapter for the companies that viewed a resume: each row shows the company name and
 * read_time_text. setData replaces the list and addData appends the next page; neither refreshes,
 * so the caller calls notifyDataSetChanged.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.ReadResumeEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/**
 * 谁看过我的简历: one row per company that viewed the resume, with the time it did. The caller
 * refreshes after each setter.
 */
public class ReadResumeAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReadResumeEntity> data;

    public ReadResumeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ReadResumeEntity> data) {
        this.data = data;
    }

    /**
     * Appends a further page to the list set earlier.
     */
    public void addData(List<ReadResumeEntity> data) {
        // Needs setData first with a non-null, modifiable list; entries are added to that same
        // list object, in the order received.
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows until setData is called.
        return data == null ? 0 : data.size();
    }

    /**
     * Typed return, so a click handler gets the ReadResumeEntity without a cast.
     */
    @Override
    public ReadResumeEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.look_resume_list_item, null);
        }
        TextView tv_company_name = XBaseViewHolder.get(convertView, R.id.tv_company_name);
        TextView tv_time = XBaseViewHolder.get(convertView, R.id.tv_time);
        ReadResumeEntity entity = data.get(position);
        tv_company_name.setText(entity.getCompanyname());
        tv_time.setText(entity.getRead_time_text());
        return convertView;
    }
}
