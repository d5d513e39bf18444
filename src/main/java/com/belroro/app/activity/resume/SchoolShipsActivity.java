/*
 * Edits one StudentjobsEntity entry of the resume and saves it over the network. If the launching
 * intent has a non-negative "index" extra, the entry at that position in
 * ResumeFactory.getStudentjobs() is loaded. Otherwise the blank entity created in the field
 * initialiser is edited. Two text fields, two date pickers and a description screen started for a
 * result write into studentjobsEntity. After each change isAll rechecks the five fields to enable
 * or disable the save button.
 */
package com.belroro.app.activity.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.view.AttributeView;
import com.belroro.app.view.DatePickerView;
import com.jaltarix.utils.XDateUtil;
import com.jaltarix.utils.XToastUtil;

import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_school_ships)
public class SchoolShipsActivity extends BaseActivity implements AttributeView.OnTextChanged{

    @ViewInject(R.id.av_rzbm)
    private AttributeView av_rzbm;  //任职部门
    @ViewInject(R.id.av_start_time)
    private AttributeView av_start;
    @ViewInject(R.id.av_end_time)
    private AttributeView av_end;
    @ViewInject(R.id.av_gzms)
    private AttributeView av_gzms;
    @ViewInject(R.id.av_drzw)
    private AttributeView av_drzw;
    @ViewInject(R.id.bt_save)
    private Button bt_save;
    /**
     * Starts blank; initData may replace it with the list element at index, and every handler then
     * writes into that same object.
     */
    ResumeEntity.StudentjobsEntity studentjobsEntity = new ResumeEntity.StudentjobsEntity();
    /**
     * Stays 0 when the intent has no extras, but initData is then skipped, so the blank entity is
     * edited.
     */
    int index;
    /**
     * Request code used for OtherInfoActivity and matched again in onActivityResult.
     */
    public final static int RESULT_CODE_GZMS = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.school_ships);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            index = bundle.getInt("index",-1);
            // An index past the end of the list also keeps the blank entity, because initData
            // checks the list size before reading.
            if (index>=0) {
                initData();
            }
        }
        // Runs after initData, so the fields show the loaded entry's values, or empty values for a
        // new entry.
        initView();
    }

    private void initView() {
        av_rzbm.setContentText(studentjobsEntity.getOrginization_name());
        av_start.setContentText(studentjobsEntity.getStart_time_text());
        av_end.setContentText(studentjobsEntity.getEnd_time_text());
        av_drzw.setContentText(studentjobsEntity.getDuty());
        av_gzms.setContentText(studentjobsEntity.getDescription());
        av_drzw.setOnTextChanged(this);
        av_rzbm.setOnTextChanged(this);
    }

    private void initData() {
        List<ResumeEntity.StudentjobsEntity> studentjobsEntities = ResumeFactory.getStudentjobs();
        if (studentjobsEntities!=null&&studentjobsEntities.size()>
                index){
            studentjobsEntity = studentjobsEntities.get(index);
        }
        isAll();
    }
    /**
     * The switch runs before the super call, so the save and picker handling happen first.
     */
    @Override
    public void onBtnClick(View v) {
        switch (v.getId()){
            case R.id.bt_save:
                save();
                break;
            case R.id.av_start_time:
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_start.setContentText(time);
                        // The picked string is parsed as yyyy-MM-dd and stored in seconds, so a
                        // Date whose getTime() is 1,500,000,000,000 ms is stored as 1,500,000,000.
                        Date date = XDateUtil.getDateByFormat(time,"yyyy-MM-dd");
                        studentjobsEntity.setStart_time(date.getTime()/1000);
                        isAll();
                    }
                },studentjobsEntity.getStart_time1000(),- 28800);
                break;
            case R.id.av_end_time:
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_end.setContentText(time);
                        Date date = XDateUtil.getDateByFormat(time,"yyyy-MM-dd");
                        studentjobsEntity.setEnd_time(date.getTime()/1000);
                        isAll();
                    }
                }, studentjobsEntity.getEnd_time1000(), studentjobsEntity.getStart_time1000());
                break;
            case R.id.av_gzms:
                Intent intent = new Intent(this, OtherInfoActivity.class);
                // The title, the "school" type and the current description go to the edit screen,
                // which returns its text in the "info" extra.
                intent.putExtra("title", "工作描述");
                intent.putExtra("type", "school");
                intent.putExtra("info", studentjobsEntity.getDescription());
                startActivityForResult(intent, RESULT_CODE_GZMS);
                break;
            default:
                break;
        }
        super.onBtnClick(v);
    }

    /**
     * The entity is posted under the "studentjob" key; code 0 closes the screen, and any other
     * code shows the returned info as a toast and keeps the screen open.
     */
    private void save() {
        ResumeFactory.setNetSaveResume(this, studentjobsEntity, "studentjob", new ResumeFactory.Callback() {
            @Override
            public void onFinished(int code, String info) {
                if (code == 0) {
                    finish();
                } else {
                    XToastUtil.showToast(SchoolShipsActivity.this,info);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the description request code updates the entity and the field; a
        // cancelled edit leaves both unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_GZMS:
                    studentjobsEntity.setDescription(data.getStringExtra("info"));
                    av_gzms.setContentText(data.getStringExtra("info"));
                    break;
                default:
                    break;
            }
        }
        // Runs on every result, including cancels, so the save button state is rechecked each
        // time.
        isAll();
    }

    @Override
    public void onTextChanged(AttributeView attributeView) {
        switch (attributeView.getId()){
            case R.id.av_rzbm:
                studentjobsEntity.setOrginization_name(attributeView.getContentText());
                break;
            case R.id.av_drzw:
                studentjobsEntity.setDuty(attributeView.getContentText());
                break;
            default:
                break;
        }
        isAll();

    }
    /**
     * Every isNullOrMust call is the left operand of &&, so all five views are checked each time;
     * the save button is enabled only if all five return true.
     */
    private void isAll() {
        boolean result = false;
        result = av_rzbm.isNullOrMust();
        result = av_start.isNullOrMust() && result;
        result = av_end.isNullOrMust() && result;
        result = av_gzms.isNullOrMust() && result;
        result = av_drzw.isNullOrMust() && result;
        if (result) {
            bt_save.setEnabled(true);
        } else {
            bt_save.setEnabled(false);
        }
    }
}
