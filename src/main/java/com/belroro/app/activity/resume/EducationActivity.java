/*
 * Edits one education entry, either a new one or the entry at the "index" extra in the stored
 * resume. School is typed in directly. Major arrives by a "选择专业" broadcast from
 * LinkAgeListActivity, degree and dates come from wheel and date dialogs, and the major
 * description returns from OtherInfoActivity as request RESULT_CODE_ZYMS. Each change writes into
 * educationsEntity and calls isAll, which enables the OK button only when all six rows pass
 * isNullOrMust. OK saves the entity under "education" and closes on code 0.
 */
package com.belroro.app.activity.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belroro.app.Const;
import com.belroro.app.R;
import com.belroro.app.base.BaseBroadcastActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.utils.DialogWheelUtils;
import com.belroro.app.view.AttributeView;
import com.belroro.app.view.DatePickerView;
import com.belroro.app.view.WheelView;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.utils.XToastUtil;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加教育经历界面
 */
@ContentView(R.layout.emb_activity_edu_jyjl)
public class EducationActivity extends BaseBroadcastActivity implements AttributeView.OnTextChanged, View.OnClickListener {
    /**
     * RESULT_CODE_ZYMS is the request code of the major description.
     */
    public static final int RESULT_CODE_ZY = 20;
    public static final int RESULT_CODE_ZYMS = 10;
    @ViewInject(R.id.av_school)
    AttributeView av_school;
    @ViewInject(R.id.av_zy)
    AttributeView av_zy;
    @ViewInject(R.id.av_xl)
    AttributeView av_xl;
    @ViewInject(R.id.av_start_time)
    AttributeView av_start_time;
    @ViewInject(R.id.av_end_time)
    AttributeView av_end_time;
    @ViewInject(R.id.av_zyms)
    AttributeView av_zyms;
    @ViewInject(R.id.btn_Ok)
    Button btn_Ok;
    /**
     * Stays 0 when there are no extras, in which case no entry is loaded, and becomes -1 when
     * extras exist but lack "index".
     */
    int index;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("教育经历");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("index", -1);
            // Only a non-negative index loads an existing entry; otherwise the fresh entity from
            // the field initializer is edited.
            if (index >= 0) {
                initData();
            }
        }
        // initView runs after initData, so the rows show the loaded entry when there is one.
        initView();
    }

    /**
     * Field initializers run at construction, before onCreate, so initData can replace this fresh
     * entity without being overwritten.
     */
    ResumeEntity.EducationsEntity educationsEntity = new ResumeEntity.EducationsEntity();

    private void initView() {
        av_school.setContentText(educationsEntity.getSchool_name());
        av_zy.setContentText(educationsEntity.getMajor_text());
        av_xl.setContentText(educationsEntity.getAcademic_diplomasString());
        av_start_time.setContentText(educationsEntity.getStart_time_text());
        av_end_time.setContentText(educationsEntity.getEnd_time_text());
        av_zyms.setContentText(educationsEntity.getMajor_script());
        // Only the school row is typed in and reports text changes; the other rows open pickers
        // through onClick.
        av_school.setOnTextChanged(this);
        av_zy.setOnClickListener(this);
        av_xl.setOnClickListener(this);
        av_start_time.setOnClickListener(this);
        av_end_time.setOnClickListener(this);
        av_zyms.setOnClickListener(this);
        isAll();
    }

    private void initData() {
        // The size check keeps the fresh entity when index is past the end, for example index 2
        // with two stored entries.
        if (ResumeFactory.getDBResume() != null && ResumeFactory.getDBResume().getEducations() != null && ResumeFactory.getDBResume().getEducations().size() > index) {
            educationsEntity = ResumeFactory.getDBResume().getEducations().get(index);
        }
    }

    @Override
    public void onTextChanged(AttributeView attributeView) {
        // Only av_school registers this listener, so the switch has a single case.
        switch (attributeView.getId()) {
            case R.id.av_school:
                educationsEntity.setSchool_name(attributeView.getContentText());
                break;
        }
        isAll();
    }

    @Override
    public void onUiReceive(Context context, Intent intent, String action, String extra) {
        super.onUiReceive(context, intent, action, extra);
        // The major picker answers by broadcast, not by activity result. A missing id extra stores
        // the string "-1", and the name fills both the row and major_text.
        switch (action) {
            case "选择专业":
                educationsEntity.setMajor(intent.getIntExtra("id", -1) + "");
                av_zy.setContentText(intent.getStringExtra("name"));
                educationsEntity.setMajor_text(intent.getStringExtra("name"));
                isAll();
                break;
        }
    }

    /**
     * 是否全部填写
     */
    private void isAll() {
        // The result is ANDed row by row, so once any row fails, for example av_xl, is stays false
        // through the remaining checks.
        boolean is = av_school.isNullOrMust();
        if (av_zy.isNullOrMust() && is) is = true;
            else is = false;
        if (av_xl.isNullOrMust() && is) is = true;
            else is = false;
        if (av_start_time.isNullOrMust() && is) is = true;
            else is = false;
        if (av_end_time.isNullOrMust() && is) is = true;
            else is = false;
        if (av_zyms.isNullOrMust() && is) is = true;
            else is = false;
        if (is) {
            btn_Ok.setEnabled(true);
        } else {
            btn_Ok.setEnabled(false);
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_Ok:
                // code 0 closes the screen; any other code shows msg and keeps the entered data on
                // screen.
                ResumeFactory.setNetSaveResume(this, educationsEntity, "education", new ResumeFactory.Callback() {
                    @Override
                    public void onFinished(int code, String msg) {
                        if (code == 0)
                            EducationActivity.this.finish();
                        else
                            XToastUtil.showToast(EducationActivity.this, msg);

                    }
                });
                break;
        }
    }

    /**
     * 输入框点击监听
     */
    @Override
    public void onClick(View v) {
        // One intent is shared by the major and major-description branches; the other branches
        // open dialogs and never use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.av_zy:
                intent.setClass(this, LinkAgeListActivity.class);
                intent.putExtra("title", "选择专业");
                intent.putExtra("parentid", "3512");
                startActivity(intent);
                break;
            case R.id.av_xl:
                // The current degree value seeds the wheel, and the stored value is one less than
                // the wheel index, so index 3 stores 2.
                DialogWheelUtils.show(this, "请选择学历", educationsEntity.getAcademic_diplomas(), Const.JL_XL, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        educationsEntity.setAcademic_diplomas(selectedIndex - 1);
                        av_xl.setContentText(item);
                        isAll();
                    }
                });
                break;
            case R.id.av_start_time:
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_start_time.setContentText(time);
                        // The "yyyy-MM-dd" text is parsed to a Date and stored in seconds, for
                        // example 1500000000000 ms becomes 1500000000.
                        Date date = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                        educationsEntity.setStart_time(date.getTime() / 1000L);
                        isAll();
                    }
                }, educationsEntity.getStart_time1000(), -28800L);
                break;
            case R.id.av_end_time:
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_end_time.setContentText(time);
                        Date date = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                        educationsEntity.setEnd_time(date.getTime() / 1000L);
                        isAll();
                    }
                }, educationsEntity.getEnd_time1000(), educationsEntity.getStart_time1000());
                break;
            case R.id.av_zyms:
                intent.setClass(this, OtherInfoActivity.class);
                intent.putExtra("title", "专业描述");
                intent.putExtra("type", "zyms");
                intent.putExtra("info", educationsEntity.getMajor_script());
                // The current description goes out as "info", and onActivityResult reads the
                // edited text back from the same key.
                startActivityForResult(intent, RESULT_CODE_ZYMS);
                break;
        }
    }

    /**
     * 返回刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isAll runs after any result, including a cancel, because it sits outside the RESULT_OK
        // check.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_ZYMS:
                    String info = data.getStringExtra("info");
                    av_zyms.setContentText(info);
                    educationsEntity.setMajor_script(info);
                    break;
            }
        }
        isAll();
    }

}
