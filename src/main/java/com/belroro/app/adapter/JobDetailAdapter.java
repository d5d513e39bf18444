/*
 * Lists job postings from a job detail response. Each row shows salary, position, company,
 * address, a formatted last update time and a VIP badge. Rows come from the constructor or from
 * setData, and setData does not redraw. getItem returns the entity at a position.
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
import com.belroro.app.model.JobDetailEntity;
import com.belroro.app.model.ResumeEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class JobDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<JobDetailEntity.DataEntity.JobsEntity> data;

    /**
     * The list may be null, which shows zero rows.
     */
    public JobDetailAdapter(Context context, List<JobDetailEntity.DataEntity.JobsEntity> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public JobDetailEntity.DataEntity.JobsEntity getItem(int position) {
        return data.get(position);
    }


    /**
     * Replaces the rows without redrawing; the caller must call notifyDataSetChanged.
     */
    public void setData(List<JobDetailEntity.DataEntity.JobsEntity> data) {
        this.data = data;
    }

    @Override
    public long getItemId(int position) {
        return position;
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

        JobDetailEntity.DataEntity.JobsEntity entity = data.get(position);
        // The salary is followed by "/元", e.g. "5000" shows "5000/元".
        tv_salary.setText(entity.getSalary() + "/元");
        tv_job.setText(entity.getPosition_name());
        tv_company.setText(entity.getCompanyname());
        tv_area.setText(entity.getWork_address());
        // last_update_time must be a decimal number string; Long.parseLong throws
        // NumberFormatException on null, empty or other text. The number is formatted by
        // ResumeEntity.getDate.
        tv_time.setText(ResumeEntity.getDate(Long.parseLong(entity.getLast_update_time())));
        // The badge shows only when vip is exactly 1; every other value hides it.
        if (entity.getVip() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        return convertView;
    }
}
