/*
 * Screen with a list and place, time and introduction text views. It sets a fixed title and passes
 * button clicks on to BaseActivity's handling. It loads no data and fills none of these views.
 */
package com.belroro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_special)
public class SpecialActivity extends BaseActivity {
    @ViewInject(R.id.special_list)
    private ListView listView;
    @ViewInject(R.id.tv_place)
    private TextView tv_place;//参会地点
    @ViewInject(R.id.tv_time)
    private TextView tv_time;//参会时间
    @ViewInject(R.id.tv_introduce)
    private TextView tv_introduce;//参会介绍
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("传参");

    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);

    }
}
