/*
 * Grid adapter for featured posts: each cell loads the post's thumb image through xUtils with one
 * shared set of image options and shows its title and view count. setList replaces the list and
 * setAllList appends a page; neither refreshes, so the caller calls notifyDataSetChanged
 * afterwards.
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
import com.belroro.app.model.IndexJobEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 精选职位 grid: one cell per featured post with its picture, title and view count. The caller
 * refreshes after each setter.
 */
public class JxzwAdapter extends BaseAdapter {
    private Context mContext;
    private List<IndexJobEntity> list;
    private ImageOptions options;

    public JxzwAdapter(Context context) {
        mContext = context;
        // Built once and reused for every cell: GIFs are not animated, images fill the cell by
        // centre crop, and img_2 is shown while loading and on failure.
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.img_2)
                .setFailureDrawableId(R.mipmap.img_2)
                .build();
    }

    public void setList(List<IndexJobEntity> list) {
        this.list = list;
    }

    /**
     * Appends a further page to the list set earlier.
     */
    public void setAllList(List<IndexJobEntity> list) {
        // Needs setList first with a modifiable list; pages are added to that same list object.
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the typed entity, so callers such as click handlers need no cast.
     */
    @Override
    public IndexJobEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_grid_item_jxzw, null);
        }
        ImageView iv_icon = XBaseViewHolder.get(convertView, R.id.iv_jxzw_icon);
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_title);
        TextView tv_read = XBaseViewHolder.get(convertView, R.id.tv_jxzw_read);

        IndexJobEntity entity = list.get(position);
        // The image loads asynchronously; the placeholder shows until it arrives.
        x.image().bind(iv_icon, entity.getThumb(), options);
        tv_title.setText(entity.getTitle());
        tv_read.setText(entity.getView());
        return convertView;
    }
}
