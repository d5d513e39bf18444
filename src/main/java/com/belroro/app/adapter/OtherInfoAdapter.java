/*
 * List adapter for OtherInfoEntity template texts: type, fixed at construction, picks which
 * template field each row renders as HTML. setList replaces the list and setAllList appends a page
 * to it; neither refreshes, so the caller calls notifyDataSetChanged.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.model.OtherInfoEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/**
 * Template texts (HTML) for a resume field. type picks the template field, as OtherInfoActivity
 * does when one is chosen. The caller refreshes after each setter.
 */
public class OtherInfoAdapter extends BaseAdapter {
    private Context mContext;
    private String type;
    private List<OtherInfoEntity> list;

    public OtherInfoAdapter(Context context, String type) {
        mContext = context;
        this.type = type;
    }

    public void setList(List<OtherInfoEntity> list) {
        this.list = list;
    }

    /**
     * Appends a further page to the list set earlier.
     */
    public void setAllList(List<OtherInfoEntity> list) {
        // Needs setList first with a modifiable list; the page goes into that same list object.
        this.list.addAll(list);
    }

    public List<OtherInfoEntity> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_jobs_item, null);
        }
        TextView tv_jobs = XBaseViewHolder.get(convertView, R.id.tv_jobs);
        OtherInfoEntity entity = list.get(position);
        String template;
        // Example: type "p_gzms" shows job_template; any type other than the three named ones
        // falls back to template. A null type throws here, as a switch on a String does.
        switch (type) {
            case "p_xmms":
                template = entity.getProject_template();
                break;
            case "p_gzms":
                template = entity.getJob_template();
                break;
            case "train":
                template = entity.getGrow_template();
                break;
            default:
                template = entity.getTemplate();
                break;
        }
        // fromHtml turns tags in the template into styled text for the TextView.
        tv_jobs.setText(Html.fromHtml(template));
        return convertView;
    }
}
