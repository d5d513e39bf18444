/*
 * Feeds a ListView with job-state log entries drawn as a vertical timeline, one row per LogsEntity
 * in the list given to the constructor. Each row shows the entry's description and time. getView
 * picks the connector lines and dot image from the row's position, so the line runs only between
 * entries: the first row has nothing above it and the last nothing below. The list reference is
 * kept as passed, so later changes to it show after notifyDataSetChanged.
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
import com.belroro.app.model.JobStateEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class JobStateAdapter extends BaseAdapter {
    private  Context context;
    private List<JobStateEntity.DataEntity.LogsEntity> list;

    public JobStateAdapter(Context context,List<JobStateEntity.DataEntity.LogsEntity>list){
        this.context = context;
        this.list = list;


    }

    @Override
    public int getCount() {
        // A null list gives an empty timeline instead of failing.
        return list ==null ? 0:list.size();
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
        // Rows are reused, so every branch below sets both connectors and the dot image, and
        // nothing is left over from the row's earlier position.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.time_line_item,null);
        }
        TextView tv_time = XBaseViewHolder.get(convertView, R.id.tv_td_date);
        TextView  tv_content = XBaseViewHolder.get(convertView,R.id.tv_td_content);
        ImageView img = XBaseViewHolder.get(convertView, R.id.left_img);
        XBaseViewHolder.get(convertView, R.id.view_on);
        XBaseViewHolder.get(convertView, R.id.view_up);
        JobStateEntity.DataEntity.LogsEntity logsEntity = list.get(position);

        tv_content.setText(logsEntity.getDescription());
        tv_time.setText(logsEntity.getAdd_time());

        View view_up=convertView.findViewById(R.id.view_up);
        View view_on=convertView.findViewById(R.id.view_on);
        // A lone entry is both first and last, so it is tested before the position checks and
        // shows no connector at all, only the bg_circle_blue dot.
        if(list.size() == 1){
            view_on.setVisibility(View.INVISIBLE);
            view_up.setVisibility(View.INVISIBLE);
            img.setImageResource(R.drawable.bg_circle_blue);
        }else{
            // Example with three entries: position 0 gets bg_circle_blue and only view_up,
            // position 2 gets bg_circle_low_blue and only view_on, and position 1 falls to the
            // middle branch.
            if(position ==0){
                view_on.setVisibility(View.INVISIBLE);
                view_up.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.bg_circle_blue);
            }else if(position ==list.size()-1){
                view_on.setVisibility(View.VISIBLE);
                view_up.setVisibility(View.INVISIBLE);
                img.setImageResource(R.drawable.bg_circle_low_blue);
            }else{
                // A middle row shows both connectors; a recycled first or last row is reset here.
                view_on.setVisibility(View.VISIBLE);
                view_up.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.bg_circle_low_blue);
            }
        }



        return convertView;
    }
}
