/*
 * Collects job search filters (job type, industry, function, area, keyword and salary) and opens
 * the result list with them packed in a SearchConfigEntity. Industry and function are picked in a
 * list screen started without a result request; the picks come back as a UI_UPDATE broadcast,
 * which onUiReceive handles by its type text. The area comes back through onActivityResult.
 * initView registers the receiver and onDestroy unregisters it, so the two calls pair up over the
 * screen's life.
 */
package com.belroro.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.belroro.app.R;
import com.belroro.app.activity.resume.LinkAgeListActivity;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.SearchConfigEntity;
import com.belroro.app.view.AttributeView;
import com.jaltarix.XAppConfig;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Function : 找职位(搜索引擎)
 */
@ContentView(R.layout.emb_activity_job_selectt)
public class JobSelectActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.rg_job)
    private RadioGroup radioGroup;
    @ViewInject(R.id.av_hy)
    private AttributeView av_hy;
    @ViewInject(R.id.av_area)
    private AttributeView av_area;
    @ViewInject(R.id.av_zn)
    private AttributeView av_zn;
    @ViewInject(R.id.av_qwxs)
    private AttributeView av_qwxs;
    @ViewInject(R.id.bt_search)
    private Button bt_search;
    @ViewInject(R.id.av_gjz)
    private AttributeView et_config;
    private Intent intent;
    /**
     * 0 means intern and 1 means job seeking. It comes from the "type" extra, which Bundle.getInt
     * reads as 0 when it is missing, and then changes with the radio group.
     */
    private int job_type;//职位类型--实习职位0/求职职位1
    /**
     * -1 means no choice yet; a pick that reports -1 also clears the label shown.
     */
    private int function = -1;
    private int industry = -1;//行业id
    private int areaid = -1;//地区id
    /**
     * Created as a field, so it exists before initView registers it.
     */
    private BroadcastReceiver mUiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onUiReceive(context, intent, intent.getStringExtra("type"), intent.getStringExtra("msg"));
        }
    };
    //返回参数
    public static final int RESULT_CODE_DIQU = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // With no extras, job_type stays 0 and no title is set here.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            job_type = bundle.getInt("type");//查询职位类型
            if (job_type == 0) {
                tv_title.setText(getString(R.string.zw_sxzw));
            } else {
                tv_title.setText(getString(R.string.zw_qzzw));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView and runs before super.onDestroy.
        unregisterReceiver(mUiReceiver);
        super.onDestroy();
    }

    private void initView() {
        //广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XAppConfig.UI_UPDATE);
        registerReceiver(mUiReceiver, intentFilter);

        bt_search.setOnClickListener(this);
        av_hy.setOnClickListener(this);
        av_area.setOnClickListener(this);
        av_zn.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.av_hy:
                intent = new Intent(this, LinkAgeListActivity.class);
                // onUiReceive matches the broadcast type against this same text to know which
                // filter the reply is for.
                intent.putExtra("title",  "选择行业");
                intent.putExtra("parentid", "3474");
                intent.putExtra("isfind", true);
                startActivity(intent);
                break;
            case R.id.av_area:
                intent = new Intent(this, ChoicePlaceActivity.class);
                //标签
                intent.putExtra("isfind", true);
                // Started for a result, so the chosen area arrives in onActivityResult under
                // RESULT_CODE_DIQU.
                startActivityForResult(intent, RESULT_CODE_DIQU);
                break;
            case R.id.av_zn:
                intent = new Intent(this, LinkAgeListActivity.class);
                intent.putExtra("title", "选择职能");
                //标签
                intent.putExtra("isfind", true);
                intent.putExtra("parentid", "3491");
                startActivity(intent);
                break;
            case R.id.bt_search:
                jumpUI();
                break;
        }
    }

    /**
     * Reads every field at tap time; ids that were never chosen go as -1, and the keyword and
     * salary go as the text currently typed.
     */
    private void jumpUI() {
        SearchConfigEntity configEntity = new SearchConfigEntity();
        configEntity.setFunction(function);//职能
        configEntity.setAreaid(areaid);//地区
        configEntity.setIndustry(industry);//行业
        configEntity.setTitle(et_config.getContentText());
        configEntity.setSalary(av_qwxs.getContentText());//期望薪资
        configEntity.setType(job_type);//实习/求职--》0/1
        if (configEntity != null) {
            intent = new Intent(this, SearchListActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("config", configEntity);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    //广播
    public void onUiReceive(Context context, Intent intent, String type, String msg) {
        // The type picks which filter the broadcast updates; any other type changes nothing.
        switch (type) {
            case "选择行业":
                // A missing id reads as -1, which blanks the industry label instead of showing a
                // name.
                industry = intent.getIntExtra("id", -1);
                if (industry != -1) {
                    av_hy.setContentText(intent.getStringExtra("name"));
                } else {
                    av_hy.setContentText("");
                }
                break;
            case "选择职能":
                function = intent.getIntExtra("id", -1);
                if (function != -1) {
                    av_zn.setContentText(intent.getStringExtra("name"));
                } else {
                    av_zn.setContentText("");
                }
                break;
        }
    }

    /**
     * 接受返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CODE_DIQU:
                // Only RESULT_OK updates the area; a cancelled picker keeps the previous choice.
                if (resultCode == this.RESULT_OK) {
                    areaid  = data.getIntExtra("id", -1);
                    if (areaid == -1) {
                        av_area.setContentText("");
                    } else {
                        av_area.setContentText(data.getStringExtra("name"));
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes job_type for the next search only; the title set in onCreate stays as it was.
        switch (checkedId) {
            case R.id.rb_sxzw:
                job_type = 0;//实习
                break;
            case R.id.rb_qzzw:
                job_type = 1;//求职
                break;
        }
    }
}
