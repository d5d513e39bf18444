/*
 * Shows zs rows whose titles come from Const.JL_TJ in reverse order. The top row shows the bfb
 * percentage in red, and every other row shows "100%" in grey. Each setter redraws the list.
 */
package com.belroro.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belroro.app.Const;
import com.belroro.app.R;
import com.jaltarix.view.XBaseViewHolder;

public class ExaminationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Row count, also used to index JL_TJ, so it must not exceed that array's length.
     */
    private int zs = 0;
    /**
     * Percentage shown only on the top row.
     */
    private int bfb = 0;

    public ExaminationAdapter(Context context) {
        mContext = context;
    }

    public void setBfb(int bfb) {
        this.bfb = bfb;
        notifyDataSetChanged();
    }

    public void setZs(int zs) {
        this.zs = zs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return zs;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_jlzd, null);
        }
        TextView text = XBaseViewHolder.get(convertView, R.id.tv_title);
        TextView tv_bfb = XBaseViewHolder.get(convertView, R.id.tv_bfb);
        // Titles are read backwards: with zs 3, positions 0, 1 and 2 show JL_TJ entries 2, 1 and
        // 0.
        text.setText(Const.JL_TJ[zs - position - 1]);
        // Only position 0 shows bfb, e.g. 60 shows "60%", in red with a partly transparent red
        // value; other rows show a fixed "100%" in black and grey.
        if (position == 0) {
            tv_bfb.setText(bfb + "%");
            text.setTextColor(Color.RED);
            tv_bfb.setTextColor(0xAAFF0000);
        } else {
            tv_bfb.setText("100%");
            text.setTextColor(Color.BLACK);
            tv_bfb.setTextColor(0xFF7F7F7F);
        }
        return convertView;
    }
}
