/*
 * Lists resume check results, one row per CheckresultEntity.DataEntity. Each row shows a title
 * above that item's messages joined into one block. setData replaces the rows without redrawing,
 * so the caller must call notifyDataSetChanged.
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
import com.belroro.app.model.CheckresultEntity;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

/****
 * 简历问题列表
 */
public class JltjaAdapter extends BaseAdapter {

    private List<CheckresultEntity.DataEntity> data;
    Context context;

    public JltjaAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged.
     */
    public void setData(List<CheckresultEntity.DataEntity> data) {
        this.data = data;

    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.emb_item_jltj_queshi, null);
        }
        TextView tv_title = XBaseViewHolder.get(convertView, R.id.tv_title);
        TextView tv_xg = XBaseViewHolder.get(convertView, R.id.tv_xg);
        TextView tv_ms = XBaseViewHolder.get(convertView, R.id.tv_ms);
        ImageView iv_xg = XBaseViewHolder.get(convertView, R.id.iv_xg);

        CheckresultEntity.DataEntity checkresultEntity = data.get(position);
        tv_title.setText(checkresultEntity.getTitle());
        String msg="";
        // Each message is followed by CRLF, e.g. ["a", "b"] gives "a\r\nb\r\n", so the text ends
        // with a line break. An empty list gives "", and a null list throws NullPointerException.
        for(int i=0;i<checkresultEntity.getMsg().size();i++){
           msg=msg+checkresultEntity.getMsg().get(i)+"\r\n";
        }
        tv_ms.setText(msg);


        return convertView;
    }
}
