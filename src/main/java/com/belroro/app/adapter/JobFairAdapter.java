/*
 * Lists job fairs with a favorite star on each row. Rows start as every JobFairEntity stored in
 * XDB, and setList or setAddList change them without redrawing. Tapping a row's star calls
 * FavoriteFactory to add or remove the favorite, depending on the row's current is_favorite flag.
 * Only after the server reports success does the adapter flip the flag, change favorite_num by
 * one, save the entity to XDB and redraw. An error shows a toast, and error code 5 also opens
 * LoginActivity.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroro.app.Const;
import com.belroro.app.R;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.model.JobFairEntity;
import com.belroro.app.model.factory.FavoriteFactory;
import com.jaltarix.db.XDB;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

import org.xutils.x;

/****
 * 招聘会
 */

public class JobFairAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Saved back to XDB row by row after each successful favorite change, so the next findAll sees
     * the new flag and count.
     */
    private List<JobFairEntity> list;

    public JobFairAdapter(Context context) {
        this.context = context;
        list = XDB.findAll(JobFairEntity.class);
    }

    /**
     * Replaces the list without redrawing.
     */
    public void setList(List<JobFairEntity> list) {
        this.list = list;
    }

    /**
     * Appends in place; a null current list makes addAll throw NullPointerException.
     */
    public void setAddList(List<JobFairEntity> list) {
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public JobFairEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.emb_item_job_fair, null);
        }
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_jobName);
        ImageView iv_thumb = XBaseViewHolder.get(convertView, R.id.iv_thumb);
        TextView tv_jobPlace = XBaseViewHolder.get(convertView, R.id.tv_jobPlace);
        TextView tv_job_start_time = XBaseViewHolder.get(convertView, R.id.tv_job_start_time);
        TextView tv_jobNum = XBaseViewHolder.get(convertView, R.id.tv_jobNum);
        View btn_atten = XBaseViewHolder.get(convertView, R.id.btn_atten);
        // The position is rewritten on each bind, so the shared click handler acts on the row the
        // recycled view now shows.
        btn_atten.setTag(position);
        JobFairEntity jobFairEntity = list.get(position);

        tv_title.setText(jobFairEntity.title);
        tv_jobPlace.setText(jobFairEntity.address);
        // xUtils loads the thumbnail from the thumb value into the image view.
        x.image().bind(iv_thumb, jobFairEntity.thumb);
        tv_job_start_time.setText(jobFairEntity.start_post_time_text);
        // Appending "" turns the number into text, so it is not read as a string resource id.
        tv_jobNum.setText( jobFairEntity.favorite_num + "");

        ImageView iv_atten_img = XBaseViewHolder.get(convertView, R.id.iv_atten_img);
        // The star shows the local flag, which changes only after a successful request.
        if (jobFairEntity.is_favorite) {
            iv_atten_img.setImageResource(R.mipmap.start_select);
        } else {
            iv_atten_img.setImageResource(R.mipmap.star_nomal);
        }
        btn_atten.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_atten:
                int position = (int) v.getTag();
                // The current flag chooses the request: not a favorite means add, otherwise
                // delete.
                if (!list.get(position).is_favorite) {
                    addFavorite(position);
                } else {
                    delFavorite(position);
                }

                break;
        }
    }

    private void delFavorite(final int position) {
        // The request carries the fair's id with the job fair model id, which tells
        // FavoriteFactory which kind of item is meant.
        FavoriteFactory.delFavorite(context, list.get(position).id, Const.JOB_FAIR_MODEL_ID, new Callback<XResult>() {
            @Override
            public void onSuccess(XResult result) {
                // Local state changes only here, so a failed request leaves the star and count as
                // they were.
                list.get(position).is_favorite = false;
                list.get(position).favorite_num--;
                // Saving before the redraw keeps the stored copy equal to what the row shows.
                XDB.save(list.get(position));
                notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int errorCode, boolean isOnCallback) {
                // Error code 5 opens LoginActivity. As on adding, the error toast shows for every
                // code.
                if (errorCode==5){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                XToastUtil.showToast(context, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void addFavorite(final int position) {
        // Same request as delFavorite with add in place of delete; only adding shows a success
        // toast.
        FavoriteFactory.addFavorite(context, list.get(position).id, Const.JOB_FAIR_MODEL_ID, new Callback<XResult>() {
            @Override
            public void onSuccess(XResult result) {
                XToastUtil.showToast(context, "收藏成功");
                list.get(position).is_favorite = true;
                // The count goes up by one to match the flag, e.g. 12 becomes 13, and it is saved
                // to XDB with the flag.
                list.get(position).favorite_num++;
                XDB.save(list.get(position));
                notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int errorCode, boolean isOnCallback) {
                // As on deleting, error code 5 opens LoginActivity.
                if (errorCode==5){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                XToastUtil.showToast(context, msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
