/*
 * Search screen whose area row and salary row each open a picker screen. Clicks arrive through
 * onBtnClick: BaseActivity's handling runs first, then the view id picks the screen to start.
 * Nothing is passed to the pickers here and nothing is read back from them.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 实现简历搜索页面的跳转
 */
@ContentView(R.layout.emb_activity_search_result)
public class SearchResultActivity extends BaseActivity {
    @ViewInject(R.id.btn_place)
    private RelativeLayout btn_place;//区域搜索
    @ViewInject(R.id.tv_place)
    private TextView tv_place;
    @ViewInject(R.id.btn_salary)
    private RelativeLayout btn_salary;//薪资搜索
    @ViewInject(R.id.tv_salary)
    private TextView tv_salary;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen shows an empty title.
        tv_title.setText("");

    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_place:
                intent = new Intent(this, ChoicePlaceActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_salary:
                intent = new Intent(this, MoneyRangeActivity.class);
                startActivity(intent);
                break;
            // Any other id gets only BaseActivity's handling.
            default:
                break;
        }
    }
}
