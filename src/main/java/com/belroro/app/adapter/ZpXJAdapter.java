/*
 * Shows one row per company from a list given at construction: the company name, its logo and the
 * first job's position name. Image options are built once and shared by every row's logo load.
 * Rows are looked up by position, and the item id is that position.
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
import com.belroro.app.model.ZhaoXuanEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ZpXJAdapter extends BaseAdapter {
    /**
     * The constructor assigns this reference as given. No method here replaces it or calls
     * `notifyDataSetChanged`, so whoever changes its contents must refresh the adapter.
     */
    private List<ZhaoXuanEntity.DataEntity.CompanysEntity> list;
    private Context context;
    private ImageOptions options;

    public ZpXJAdapter(Context context, List<ZhaoXuanEntity.DataEntity.CompanysEntity> list) {
        this.context = context;
        this.list = list;

        // Every row uses these settings. GIFs are ignored, logos are centre-cropped, and the same
        // placeholder drawable appears while a logo is loading and when it fails.
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.img_2)
                .setFailureDrawableId(R.mipmap.img_2)
                .build();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ZhaoXuanEntity.DataEntity.CompanysEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so ids change whenever rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.emb_item_zhaoxuan, null);
        }
        TextView tv_job = XBaseViewHolder.get(convertView, R.id.tv_jobName);
        ImageView iv_thumb = XBaseViewHolder.get(convertView, R.id.iv_thumb);
        TextView grid = XBaseViewHolder.get(convertView, R.id.grid_zn);

        ZhaoXuanEntity.DataEntity.CompanysEntity entity = list.get(position);
        // Only the first job's name is shown. When the job list is null or empty, this text view
        // is emptied, as the row may be recycled from another company.
        if (entity != null
                && entity.getJobs() != null
                && !entity.getJobs().isEmpty()) {
            grid.setText(entity.getJobs().get(0).getPosition_name());
        } else {
            grid.setText("");
        }
        // Set on every bind, so a recycled row always shows this company's name.
        tv_job.setText(entity.getCompanyname());


        // xUtils loads the logo URL into the image view with the shared options. This runs on each
        // bind, so a reused row is rebound to the current company's logo.
        x.image().bind(iv_thumb, entity.getLogo(), options);


        return convertView;
    }
}
