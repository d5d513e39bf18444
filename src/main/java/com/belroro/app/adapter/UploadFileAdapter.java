/*
 * Backs a grid of images, one cell per UploadEntity path. Outside review mode the grid has one
 * extra trailing cell with a camera placeholder. getCount and getView agree on that layout: the
 * extra cell sits at position path.size(). The adapter-wide isdel field and each entity's own
 * isdel flag together decide whether a delete icon shows on a picture. setPath redraws at once;
 * addPath and setReview do not, so the caller refreshes after them.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belroro.app.R;
import com.belroro.app.model.UploadEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class UploadFileAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty rather than null, but setPath can still set it to null, and the methods below
     * allow for that.
     */
    private List<UploadEntity> path = new ArrayList<>();
    ImageOptions options;
    private boolean review = false;
    public boolean isdel = false;

    public UploadFileAdapter(Context context) {
        mContext = context;
        // Built once and reused for every cell: fit-centered, with img_2 while loading and on
        // failure.
        options = new ImageOptions.Builder().setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER).setLoadingDrawableId(R.mipmap.img_2).
                        setFailureDrawableId(R.mipmap.img_2).build();
    }

    public void setPath(List<UploadEntity> path) {
        this.path = path;
        notifyDataSetChanged();
    }

    public void addPath(UploadEntity path) {
        // Creates the list if setPath left it null.
        if(this.path == null) this.path = new ArrayList<>();
        this.path.add(path);
    }

    public void setReview(boolean state) {
        review = state;
    }

    public List<UploadEntity> getPath() {
        return path;
    }

    @Override
    public int getCount() {
        if (!review) {
            // Example: three paths give four cells outside review mode and three in review mode; a
            // null list gives one and zero.
            return path == null ? 1 : path.size() + 1;
        } else {
            return path == null ? 0 : path.size() + 0;
        }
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
            // Inflating against the parent without attaching keeps the grid's layout parameters
            // for the cell.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_uploadfile, parent,false);
        }
        ImageView item_grida_image = XBaseViewHolder.get(convertView, R.id.item_grida_image);
        ImageView iv_del = XBaseViewHolder.get(convertView, R.id.iv_del);
        ProgressBar bar = XBaseViewHolder.get(convertView, R.id.myProgressBar);
        // The delete icon needs both the adapter-wide isdel and the entity's isdel. The trailing
        // cell at path.size() never gets one, and the position check keeps path.get from being
        // called for it.
        if (isdel && path != null && position != path.size()) {
            if (path.get(position).isdel) {
                iv_del.setVisibility(View.VISIBLE);

            } else {
                iv_del.setVisibility(View.GONE);
            }
        } else {
            iv_del.setVisibility(View.GONE);
        }

        // The placeholder is shown when path is null or position equals path.size(). Server URLs
        // and new local files are bound as they are.
        if (path != null && position != path.size()) {
            x.image().bind(item_grida_image, path.get(position).path, options);
        } else {
            item_grida_image.setImageResource(R.mipmap.cam_photo);
        }


        return convertView;
    }
}
