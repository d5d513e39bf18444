/*
 * Lists job postings, one row each, with title, salary, company, area, last-update date and a VIP
 * badge. Rows start from whatever XDB.findAll returns for SxAndAllJobEntity. setList replaces the
 * list and setAllList appends a page. Neither setter refreshes the view, so callers call
 * notifyDataSetChanged afterwards.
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
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.SxAndAllJobEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class ShixiAndQuznzhiAdapter extends BaseAdapter {

    private Context mContext;
    private List<SxAndAllJobEntity> data;

    public ShixiAndQuznzhiAdapter(Context context) {
        this.mContext = context;
        // Initial rows come from here; later pages come only through the setters.
        data = XDB.findAll(SxAndAllJobEntity.class);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public SxAndAllJobEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<SxAndAllJobEntity> list) {
        data = list;
    }

    public void setAllList(List<SxAndAllJobEntity> list) {
        // Needs a non-null list, from the constructor or setList, because the new items are
        // appended into it.
        data.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_sxzw_and_qzzw, null);
        }
        TextView tv_job = XBaseViewHolder.get(convertView, R.id.tv_job);
        TextView tv_salary = XBaseViewHolder.get(convertView, R.id.tv_salary);
        TextView tv_company = XBaseViewHolder.get(convertView, R.id.tv_company_name);
        TextView tv_area = XBaseViewHolder.get(convertView, R.id.tv_area);
        TextView tv_time = XBaseViewHolder.get(convertView, R.id.tv_time);
        ImageView iv_vip = XBaseViewHolder.get(convertView, R.id.iv_vip);
        SxAndAllJobEntity entity = data.get(position);
        tv_job.setText(entity.getPosition_name());
        // "/元" is appended to the salary text as it stands, so "5000" becomes "5000/元".
        tv_salary.setText(entity.getSalary() + "/元");
        tv_company.setText(entity.getCompanyname());
        tv_area.setText(entity.getWork_address());
        // last_update_time must be a plain decimal number string, or Long.parseLong throws
        // NumberFormatException; ResumeEntity.getDate then formats the parsed value.
        tv_time.setText(ResumeEntity.getDate(Long.parseLong(entity.getLast_update_time())));

        // Only a vip value of exactly 1 shows the badge. Both branches set visibility, so a reused
        // row drops a badge left from an earlier posting.
        if(entity.getVip() == 1){
            iv_vip.setVisibility(View.VISIBLE);
        }else{
            iv_vip.setVisibility(View.GONE);
        }


        return convertView;
    }
}
