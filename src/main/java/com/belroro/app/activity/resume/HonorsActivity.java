/*
 * Edits one honor entry of the stored resume and sends it to the server. onCreate reads an
 * optional "index" extra; when it is zero or more, initData swaps the blank HonorsEntity for the
 * stored entry at that position, and initView copies its time text and description into the two
 * rows. Tapping the time row opens a date picker that sets both the row text and the entity time.
 * Tapping the description row starts OtherInfoActivity with request code 20, and onActivityResult
 * writes the returned text back. save closes the screen once the factory reports code 0.
 */
package com.belroro.app.activity.resume;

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

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_rongyu)
public class HonorsActivity extends BaseActivity {

    @ViewInject(R.id.av_time)
    private AttributeView av_time;

    @ViewInject(R.id.av_ms)
    private AttributeView av_ms;
    @ViewInject(R.id.bt_submit)
    private Button bt_submit;
    /**
     * Position of the edited entry in the stored honors list; -1 means no stored entry is edited.
     */
    private int index=-1;//下标
    /**
     * Starts as a new empty entry, so a missing or out-of-range index still leaves an object for
     * the rows and pickers to work on.
     */
    ResumeEntity.HonorsEntity resumeEntity =new ResumeEntity.HonorsEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.rongyu);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("index", -1);
            if (index >= 0) {
                initData();
            }
        }
        // Runs after initData so the rows show the stored entry rather than the blank one.
        initView();
    }

    private void initView(){
            av_time.setContentText(resumeEntity.getTime_text());
            av_ms.setContentText(resumeEntity.getScript());
        isAll();
    }

    private void initData(){
        // The size check keeps an out-of-range index from throwing; the blank entry is then kept.
        if (ResumeFactory.getDBResume().getHonors().size() > index) {
            resumeEntity = ResumeFactory.getDBResume().getHonors().get(index);
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_submit:
                save();
                break;
            case R.id.av_time:
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String timeText) {
                        av_time.setContentText(timeText);
                        Date f_date = XDateUtil.getDateByFormat(timeText, "yyyy-MM-dd");
                        // getTime gives milliseconds, so dividing by 1000 stores seconds; for
                        // example 1,500,000,000,000 ms becomes 1,500,000,000.
                        resumeEntity.setTime(f_date.getTime() / 1000);
                        isAll();
                    }
                }, resumeEntity.getTime1000(), -28800L);
                break;
            case R.id.av_ms:
                Intent intent= new Intent(this,OtherInfoActivity.class);
                intent.putExtra("title","描述");
                intent.putExtra("type","honor");
                intent.putExtra("info",resumeEntity.getScript());
                // Request code 20 is the one onActivityResult matches to take the edited
                // description back.
                startActivityForResult(intent,20);
                break;

        }
    }
    private void save () {
        ResumeFactory.setNetSaveResume(this, resumeEntity,"honor", new ResumeFactory.Callback() {
            @Override
            public void onFinished(int code, String msg) {
                // Any non-zero code leaves the screen open with the entered values.
                if (code==0){
                    finish();
                }
            }
        });
    }


    /**
     * 结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor returns no data, so only RESULT_OK updates the entity and the row.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    resumeEntity.setScript(data.getStringExtra("info"));
                    av_ms.setContentText(data.getStringExtra("info"));
                    break;
            }
        }
    }


    private void isAll(){
        // Only the time is required; the description may stay empty and submit is still enabled.
        bt_submit.setEnabled(!av_time.getContentText().equals(""));
    }




}
