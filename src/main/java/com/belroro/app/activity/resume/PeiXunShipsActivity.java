/*
 * Edits one training-history entry of the cached resume and uploads it. onCreate loads the entry
 * at the "index" extra, or keeps a blank entity, then fills the views from it and sets the save
 * button state. Typed text, the date pickers and the text returned from OtherInfoActivity all
 * write into trainhistorysEntity and then call isAll, so the save button follows the current
 * fields. Saving sends the entity under the "trainhistory" key and closes the screen only when the
 * callback reports error 0.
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
import com.jaltarix.utils.XToastUtil;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_peixun_ships)
public class PeiXunShipsActivity extends BaseActivity implements AttributeView.OnTextChanged {
    @ViewInject(R.id.av_jgmc)
    private AttributeView av_jgmc;
    @ViewInject(R.id.av_start_time)
    private AttributeView av_start;
    @ViewInject(R.id.av_end_time)
    private AttributeView av_end;
    @ViewInject(R.id.av_pxxm)
    private AttributeView av_pxxm;
    @ViewInject(R.id.av_pxsh)
    private AttributeView av_pxsh;
    @ViewInject(R.id.bt_save)
    private Button bt_save;


    /**
     * Stays this blank entry unless initData finds the index in range, so a missing or
     * out-of-range index means editing a blank entry.
     */
    ResumeEntity.TrainhistorysEntity trainhistorysEntity = new ResumeEntity.TrainhistorysEntity();

    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.peixun_ships);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives -1, which skips initData and keeps the blank entity.
            index = bundle.getInt("index", -1);
            if (index >= 0)
                initData();
        }
        // Runs after initData so the views show the loaded entry rather than the blank one.
        initView();
        isAll();
    }

    private void initView() {
        av_jgmc.setContentText(trainhistorysEntity.getJg_name());
        av_start.setContentText(trainhistorysEntity.getStart_time_text());
        av_end.setContentText(trainhistorysEntity.getEnd_time_text());
        av_pxxm.setContentText(trainhistorysEntity.getProject());
        av_pxsh.setContentText(trainhistorysEntity.getMyget());

        // Only these two views report typing; the dates and the training result reach the entity
        // through the pickers and onActivityResult.
        av_pxxm.setOnTextChanged(this);
        av_jgmc.setOnTextChanged(this);
    }


    private void initData() {
        // The size check keeps get from throwing: with two cached entries, index 2 is skipped and
        // the blank entity stays.
        if (ResumeFactory.getDBResume().getTrainhistorys().size() > index)
            trainhistorysEntity = ResumeFactory.getDBResume().getTrainhistorys().get(index);
    }

    private void save() {
        ResumeFactory.setNetSaveResume(this, trainhistorysEntity, "trainhistory", new ResumeFactory.Callback() {
            @Override
            public void onFinished(int error, String msg) {
                // Zero means success; any other code keeps the screen open and shows the returned
                // message.
                if (error == 0)
                    finish();
                else
                    XToastUtil.showToast(PeiXunShipsActivity.this, msg);
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_save:
                save();
                break;
            case R.id.av_start_time:
                // The start picker gets the stored start time and a fixed fourth value, where the
                // end picker passes the stored start time instead.
                DatePickerView.showTimeDialog(PeiXunShipsActivity.this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_start.setContentText(time);
                        // The picked text is parsed as yyyy-MM-dd and the milliseconds are divided
                        // by 1000, so the entity stores seconds, e.g. 1,600,000,000,000 ms becomes
                        // 1,600,000,000.
                        Date dateByFormat = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                        trainhistorysEntity.setStart_time(dateByFormat.getTime() / 1000);
                        isAll();
                    }
                }, trainhistorysEntity.getStart_time1000(), -28800);
                break;
            case R.id.av_end_time:
                DatePickerView.showTimeDialog(PeiXunShipsActivity.this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_end.setContentText(time);
                        Date dateByFormat = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                        trainhistorysEntity.setEnd_time(dateByFormat.getTime() / 1000);
                        isAll();
                    }
                }, trainhistorysEntity.getEnd_time1000(), trainhistorysEntity.getStart_time1000());
                break;
            case R.id.av_pxsh:
                Intent intent = new Intent(this, OtherInfoActivity.class);
                intent.putExtra("title", "培训收获");
                intent.putExtra("type", "train");
                intent.putExtra("info", trainhistorysEntity.getMyget());
                // Request code 20 is matched in onActivityResult to copy the returned "info" text
                // into the view and the entity.
                startActivityForResult(intent, 20);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK changes nothing, not even the button state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    av_pxsh.setContentText(data.getStringExtra("info"));
                    trainhistorysEntity.setMyget(data.getStringExtra("info"));
                    break;
            }
            isAll();
        }
    }

    private void isAll() {
        // Each flag ANDs its view's check with the previous flag, so pxsh is true only when all
        // five views pass; the view call sits left of &&, so every check still runs after one
        // fails.
        boolean pxxm = av_pxxm.isNullOrMust();
        boolean start = av_start.isNullOrMust() && pxxm;
        boolean end = av_end.isNullOrMust() && start;
        boolean jgmc = av_jgmc.isNullOrMust() && end;
        boolean pxsh = av_pxsh.isNullOrMust() && jgmc;

        if (pxsh)
            bt_save.setEnabled(true);
        else
            bt_save.setEnabled(false);
    }

    @Override
    public void onTextChanged(AttributeView view) {
        // Only the two listened views reach here; their text is copied into the entity on every
        // change so save sends what is shown.
        switch (view.getId()) {
            case R.id.av_jgmc:
                trainhistorysEntity.setJg_name(view.getContentText());
                break;
            case R.id.av_pxxm:
                trainhistorysEntity.setProject(view.getContentText());
                break;
        }
        isAll();
    }
}
