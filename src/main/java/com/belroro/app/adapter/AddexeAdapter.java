/*
 * Shows a list of titled, dated rows that can switch into a delete mode. setData supplies the
 * rows, and getView binds each one and tags its trailing icon with the row position. While isdel
 * is true, a tap on that icon asks ResumeFactory.del to remove the row's id under modelname. On
 * success the adapter broadcasts a UI_UPDATE intent carrying the position, then calls
 * ResumeFactory.getAllResume. The adapter does not change data itself.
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

import com.belroro.app.R;
import com.belroro.app.model.AddexeEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.jaltarix.XAppConfig;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.XBaseViewHolder;

import java.util.List;

public class AddexeAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Null is allowed and counts as zero rows. Assign it through setData so the list redraws.
     */
    public List<AddexeEntity> data;

    /**
     * When true, each icon shows the delete mark and a tap deletes that row; when false, taps do
     * nothing. Rows already on screen change only after notifyDataSetChanged.
     */
    public boolean isdel = false;
    Context mContext;

    public AddexeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<AddexeEntity> data) {
        this.data = data;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emb_item_addexe, null);
        }

        TextView title = XBaseViewHolder.get(convertView, R.id.tv_title);
        TextView tv_date = XBaseViewHolder.get(convertView, R.id.tv_date);
        final ImageView iv_next = XBaseViewHolder.get(convertView, R.id.iv_next);
        // The position is rewritten on every bind, so a recycled view's tag always names the row
        // it now shows. The single shared listener needs it to find the entity.
        iv_next.setTag(position);
        iv_next.setOnClickListener(this);
        if (isdel) {
            iv_next.setImageResource(R.mipmap.fail);
        } else {
            iv_next.setImageResource(R.mipmap.ic_right_arrow);
        }
        AddexeEntity addexeEntity = data.get(position);
        title.setText(addexeEntity.title);
        tv_date.setText(addexeEntity.date);
        return convertView;
    }

    /**
     * Passed to ResumeFactory.del as the model name, so it must be set before delete mode is used.
     */
    public String modelname;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                if (isdel) {
                    // Final, so the async callback reports the same position that was sent for
                    // deletion.
                    final int pos = (int) v.getTag();
                    ResumeFactory.del(modelname, data.get(pos).id, new ResumeFactory.DelCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent();
                            intent.setAction(XAppConfig.UI_UPDATE);
                            // Receivers of UI_UPDATE tell this event apart by the "Resumedel" type
                            // and read the deleted row from "pos".
                            intent.putExtra("type", "Resumedel");
                            intent.putExtra("msg", "");
                            intent.putExtra("pos", pos);
                            mContext.sendBroadcast(intent);

                            ResumeFactory.getAllResume(mContext);
                        }

                        @Override
                        public void onError(String msg) {
                            XToastUtil.showToast(mContext, msg);

                        }
                    });
                }
                break;

        }
    }
}
