/*
 * Lists job fairs from the local JobFairEntity table, each with image, place, start time, favorite
 * count and a countdown to its start, and lets the user remove one from favorites. getReflash
 * loads the rows, and getView works out the countdown; both measure against currentTime. Each
 * row's button carries its position as a tag, and onClick passes it to delFavorite, which calls
 * FavoriteFactory.delFavorite and drops the row only in onSuccess. getReflash does not call
 * notifyDataSetChanged, so callers must.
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
import com.belroro.app.utils.UrlUtils;
import com.jaltarix.db.XDB;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.XBaseViewHolder;

import java.util.Date;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyJobFairFavoriteAdapter extends BaseAdapter implements View.OnClickListener {

    Context mContext;
    List<JobFairEntity> data;
    /**
     * Taken once, in milliseconds, when the adapter is built. The query cut-off and every
     * countdown are measured from this moment and do not advance while the adapter lives.
     */
    long currentTime = new Date().getTime();

    public MyJobFairFavoriteAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void getReflash() {
        try {
            // start_post_time is compared in seconds. Rows that start before one day (86400 s)
            // past currentTime are kept, earliest first. On a DbException the previous data,
            // possibly null, stays in place, and getCount copes with null.
            data = XDB.getDb().selector(JobFairEntity.class).where("start_post_time","<" ,currentTime/1000+24*60*60).orderBy("start_post_time").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public JobFairEntity getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_my_job_fair, null);
        }

        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_jobName);
        ImageView iv_thumb = XBaseViewHolder.get(convertView, R.id.iv_thumb);
        TextView tv_jobPlace = XBaseViewHolder.get(convertView, R.id.tv_jobPlace);
        TextView tv_job_start_time = XBaseViewHolder.get(convertView, R.id.tv_job_start_time);
        TextView tv_jobNum = XBaseViewHolder.get(convertView, R.id.tv_jobNum);
        View btn_atten = XBaseViewHolder.get(convertView, R.id.btn_atten);
        TextView tv_surplus_day = XBaseViewHolder.get(convertView, R.id.tv_surplus_day);
        ImageView view = XBaseViewHolder.get(convertView, R.id.iv_atten_img);
        View ll_surplus_day = XBaseViewHolder.get(convertView, R.id.ll_surplus_day);

        // onClick reads this tag back to know which fair to remove.
        btn_atten.setTag(position);

        JobFairEntity jobFairEntity = data.get(position);
        tv_title.setText(jobFairEntity.title);
        tv_jobPlace.setText(jobFairEntity.address);

        ImageOptions options = new ImageOptions.Builder().setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.mipmap.img_2).
                        setFailureDrawableId(R.mipmap.img_2).build();

        // Loads the thumbnail from the full URL built by UrlUtils, showing img_2 while loading and
        // on failure.
        x.image().bind(iv_thumb, UrlUtils.getUrlAll(jobFairEntity.thumb), options);

        tv_job_start_time.setText(XDateUtil.getStringByFormat(jobFairEntity.getStart_post_time_1000(), "yyyy-MM-dd HH:mm"));
        tv_jobNum.setText(jobFairEntity.favorite_num+"");


        int day;
        long time = jobFairEntity.getStart_post_time_1000();
        // The start time is treated as milliseconds. Integer division truncates toward zero, so 47
        // hours ahead gives day 1, while 23 hours ahead gives day 0 and falls to the hour branch.
        day = (int) ((time - currentTime) / (24*60*60*1000));
        String days;
        // Reset on every bind because the started and ended cases hide this layout and change the
        // color on reused rows.
        ll_surplus_day.setVisibility(View.VISIBLE);
        tv_surplus_day.setTextColor(0xFFFF8D07);
        if(day < 1) {
            int h;
            // Example: 90 minutes ahead gives h = 1, shown as "1小时"; 30 minutes ahead gives h = 0
            // and m = 30, shown as "30分钟".
            h = (int) ((time - currentTime) / (60*60*1000));
            if(h < 1) {
                int m;
                m = (int) ((time - currentTime) / (60*1000));
                if(m > 0) {
                    days = m + "分钟";
                } else {
                    // Past start times land here. Two hours after the start gives m = -120, which
                    // still counts as started; five hours after gives m = -300, which counts as
                    // ended. Less than a minute on either side truncates to m = 0, which also
                    // counts as started.
                    if(m < -4*60) {
                        days = "已结束";
                        tv_surplus_day.setTextColor(0xFF666666);
                        ll_surplus_day.setVisibility(View.GONE);
                    } else {
                        days = "已开始";
                        tv_surplus_day.setTextColor(0xFFFF0000);
                        ll_surplus_day.setVisibility(View.GONE);
                    }
                }
            } else {
                days = h + "小时";
            }
        } else {
            days = day + "天";
        }
        tv_surplus_day.setText(days);


        // The adapter itself handles every button click; the tag set above tells the rows apart.
        btn_atten.setOnClickListener(this);


        return convertView;
    }

    public void setData(List<JobFairEntity> data) {
        this.data = data;
    }

    public void addData(List<JobFairEntity> data) {
        this.data.addAll(data);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the row's last bind, so it indexes data as it stood
        // then.
        int position = (int) v.getTag();
        delFavorite(position);
    }

    private void delFavorite(final int position) {
        // The row is removed only on success: the fair clicked, wherever it sits in the list by then.
        final JobFairEntity fair = data.get(position);
        FavoriteFactory.delFavorite(mContext, fair.id, Const.JOB_FAIR_MODEL_ID, new Callback<XResult>() {
            @Override
            public void onSuccess(XResult result) {
                data.remove(fair);
                XToastUtil.showToast(mContext, "已取消收藏");
                notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Error code 5 opens LoginActivity; other errors are dropped without a message.
                if (code == 5) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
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
