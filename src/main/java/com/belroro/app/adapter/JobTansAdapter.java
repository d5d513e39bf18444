/*
 * Lists job applications, one row per JobTranEntity with its position, company, salary, time and
 * two-week application count; the row's state button opens JobStateActivity for that job. Rows
 * start from whatever XDB.findAll returns for JobTranEntity when the adapter is built. setList
 * replaces that list and setAllList appends a page to it. Neither setter calls
 * notifyDataSetChanged, so the caller must do so after changing the data.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.activity.JobStateActivity;
import com.belroro.app.model.JobTranEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class JobTansAdapter extends BaseAdapter {
    private Context context;
    private List<JobTranEntity> list;

    public JobTansAdapter(Context context){
        this.context = context;
        // Filled once here; later data arrives only through setList or setAllList.
        list = XDB.findAll(JobTranEntity.class);
    }


    @Override
    public int getCount() {
        return list ==null ? 0:list.size();
    }

    @Override
    public JobTranEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<JobTranEntity> list){
        this.list = list;
    }
    public void setAllList(List<JobTranEntity> list){
        // Appends into the current list object, so it needs a non-null list from the constructor
        // or setList; the items of the passed list are added, not the list itself.
        this.list.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.emb_jobtrans_item,null);
        }
        TextView tv_manger  = XBaseViewHolder.get(convertView, R.id.tv_manger);
        TextView tv_company = XBaseViewHolder.get(convertView, R.id.tv_company);
        TextView tv_salary = XBaseViewHolder.get(convertView,R.id.tv_salary);
        TextView tv_time = XBaseViewHolder.get(convertView,R.id.tv_time);
        TextView tv_total = XBaseViewHolder.get(convertView,R.id.tv_total);
        TextView bt_state = XBaseViewHolder.get(convertView, R.id.bt_state);
        // Final so that the click listener below reads this row's entity.
        final JobTranEntity jobTranEntity = list.get(position);
        tv_manger.setText(jobTranEntity.getPosition_name());
        tv_company.setText(jobTranEntity.getCompanyname());
        tv_salary.setText(jobTranEntity.getSalary());
        tv_time.setText(jobTranEntity.getAdd_time_text());
        tv_total.setText("近期两周申请:"+jobTranEntity.getView());
        // A new listener is set on every bind, so a reused row opens the job it shows now, not the
        // one it showed before.
        bt_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobStateActivity.class);
                // JobStateActivity receives the job id under the key "jid".
                intent.putExtra("jid",jobTranEntity.getId());
                context.startActivity(intent);
            }
        });



        return convertView;
    }
}
