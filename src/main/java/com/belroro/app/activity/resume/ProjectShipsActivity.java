/*
 * Edits one project-history entry of the cached resume and uploads it under the "projecthistory"
 * key. onCreate picks the entry at the "index" extra when the cached list is long enough,
 * otherwise keeps a blank entity, then fills six views from it. Name and role come from typed
 * text, the dates from pickers and the two descriptions from OtherInfoActivity through
 * onActivityResult; each path writes into projecthistorysEntity and then calls isAll, which
 * enables bt_save only when every view passes. The screen closes only when the upload callback
 * reports error 0.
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

@ContentView(R.layout.emb_activity_project_ships)
public class ProjectShipsActivity extends BaseActivity implements AttributeView.OnTextChanged {
    @ViewInject(R.id.av_xmmc)
    private AttributeView av_xmmc;
    @ViewInject(R.id.av_start_time)
    private AttributeView av_start;
    @ViewInject(R.id.av_end_time)
    private AttributeView av_end;
    @ViewInject(R.id.av_drjs)
    private AttributeView av_drjs;
    @ViewInject(R.id.av_xmms)
    private AttributeView av_xmms;
    @ViewInject(R.id.av_gzms)
    private AttributeView av_gzms;
    @ViewInject(R.id.bt_save)
    private Button bt_save;

    /**
     * Request codes for OtherInfoActivity, matched in onActivityResult to decide which description
     * the returned "info" text fills.
     */
    public static final int RESULT_CODE_XMMS = 20;
    public static final int RESULT_CODE_GZMS = 30;

    ResumeEntity.ProjecthistorysEntity projecthistorysEntity = new ResumeEntity.ProjecthistorysEntity();

    /**
     * Shared by both description cases; each click replaces it with a fresh intent, so no extras
     * carry over.
     */
    private Intent intent;

    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.project_ships);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives -1, which skips initData and keeps the blank entry.
            index = bundle.getInt("index", -1);
            if (index >= 0)
                initData();
        }
        // Must follow initData so the views show the loaded entry; it also runs isAll once for the
        // initial button state.
        initView();
    }

    private void initView() {
        av_xmmc.setContentText(projecthistorysEntity.getProject_name());
        av_start.setContentText(projecthistorysEntity.getStart_time_text());
        av_end.setContentText(projecthistorysEntity.getEnd_time_text());
        av_drjs.setContentText(projecthistorysEntity.getPro_role());
        av_gzms.setContentText(projecthistorysEntity.getWork_script());
        av_xmms.setContentText(projecthistorysEntity.getPro_script());
        // Only name and role report typing; the other four fields are set through pickers or
        // returned results.
        av_xmmc.setOnTextChanged(this);
        av_drjs.setOnTextChanged(this);
        isAll();
    }

    private void initData() {
        // The size check guards get: with three cached entries, index 3 leaves the blank entity in
        // place.
        if (ResumeFactory.getDBResume().getProjecthistorys().size() > index)
            projecthistorysEntity = ResumeFactory.getDBResume().getProjecthistorys().get(index);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_save:
                save();
                break;
            case R.id.av_start_time:
                // The start picker gets a fixed fourth value, while the end picker passes the
                // stored start time there.
                DatePickerView.showTimeDialog(ProjectShipsActivity.this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_start.setContentText(time);
                        // Parsed as yyyy-MM-dd and stored in seconds, milliseconds divided by
                        // 1000, as for the end date.
                        Date dateByFormat = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                        projecthistorysEntity.setStart_time(dateByFormat.getTime() / 1000);
                        isAll();
                    }
                }, projecthistorysEntity.getStart_time1000(), -28800);
                break;
            case R.id.av_end_time:
                DatePickerView.showTimeDialog(ProjectShipsActivity.this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_end.setContentText(time);
                        Date dateByFormat = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                        projecthistorysEntity.setEnd_time(dateByFormat.getTime() / 1000);
                        isAll();
                    }
                }, projecthistorysEntity.getEnd_time1000(), projecthistorysEntity.getStart_time1000());
                break;
            case R.id.av_gzms:
                // The current description is passed as "info", and the reply's "info" extra
                // replaces it in onActivityResult; the "type" value differs per field.
                intent = new Intent(this, OtherInfoActivity.class);
                intent.putExtra("title", "工作描述");
                intent.putExtra("type", "p_gzms");
                intent.putExtra("info", projecthistorysEntity.getWork_script());
                startActivityForResult(intent, RESULT_CODE_GZMS);
                break;
            case R.id.av_xmms:
                intent = new Intent(this, OtherInfoActivity.class);
                intent.putExtra("title", "项目描述");
                intent.putExtra("type", "p_xmms");
                intent.putExtra("info", projecthistorysEntity.getPro_script());
                startActivityForResult(intent, RESULT_CODE_XMMS);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return copies "info" into both entity and view, but isAll below runs
        // whatever the result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_XMMS:
                    projecthistorysEntity.setPro_script(data.getStringExtra("info"));
                    av_xmms.setContentText(data.getStringExtra("info"));
                    break;
                case RESULT_CODE_GZMS:
                    projecthistorysEntity.setWork_script(data.getStringExtra("info"));
                    av_gzms.setContentText(data.getStringExtra("info"));
                    break;
            }

        }
        isAll();
    }

    private void save() {
        ResumeFactory.setNetSaveResume(this, projecthistorysEntity, "projecthistory", new ResumeFactory.Callback() {
            @Override
            public void onFinished(int error, String msg) {
                // Error 0 closes the screen; other codes show msg and keep the entry open for
                // another try.
                if (error == 0)
                    finish();
                else
                    XToastUtil.showToast(ProjectShipsActivity.this, msg);
            }
        });
    }

    private void isAll() {


        // Each flag ANDs its view with all earlier ones; view calls sit left of &&, so all six are
        // checked every time, and gzms is true only when all pass.
        boolean xmmc = av_xmmc.isNullOrMust();
        boolean start_time = av_start.isNullOrMust() && xmmc;
        boolean end_time = av_end.isNullOrMust() && start_time;
        boolean drjs = av_drjs.isNullOrMust() && end_time;
        boolean xmms = av_xmms.isNullOrMust() && drjs;
        boolean gzms = av_gzms.isNullOrMust() && xmms;

        if (gzms)
            bt_save.setEnabled(true);
        else
            bt_save.setEnabled(false);
    }

    @Override
    public void onTextChanged(AttributeView view) {
        // Copies the typed name or role into the entity on every change, so save sends the shown
        // text without a separate copy step.
        switch (view.getId()) {
            case R.id.av_xmmc:
                projecthistorysEntity.setProject_name(view.getContentText());
                break;
            case R.id.av_drjs:
                projecthistorysEntity.setPro_role(view.getContentText());
                break;
        }
        isAll();
    }
}
