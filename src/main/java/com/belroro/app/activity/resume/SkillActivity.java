/*
 * Edits one skill entry of the cached resume: its time, certificate name and score. With a
 * non-negative "index" extra that is within the cached skill list, that stored entry is edited;
 * otherwise a fresh entry is filled in. Text changes and the date picker write into the entry as
 * they happen, and isAll re-checks the three fields after each change, enabling OK only when all
 * of them pass. OK sends the entry to the server under "skill" and closes the screen only if the
 * reply code is 0.
 */
package com.belroro.app.activity.resume;

import android.os.Bundle;
import android.view.View;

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

@ContentView(R.layout.emb_activity_skill)
public class SkillActivity extends BaseActivity implements AttributeView.OnTextChanged {
    @ViewInject(R.id.av_time)
    private AttributeView av_time;
    @ViewInject(R.id.av_jnzs)
    private AttributeView av_jnzs;
    @ViewInject(R.id.av_cj)
    private AttributeView av_cj;
    @ViewInject(R.id.btn_Ok)
    private View btn_Ok;
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.skill);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // -1 is the default when "index" is absent, and it means a new entry is created.
            index = bundle.getInt("index", -1);
            if (index >= 0)
                initData();
        }
        // initView runs whether or not initData found an entry, because the field below always
        // holds a non-null entity.
        initView();
        isAll();
    }

    private void initView() {
        av_time.setContentText(resumeEntity.getTime_text());
        av_jnzs.setContentText(resumeEntity.getCert_name());
        av_cj.setContentText(resumeEntity.getScore());
        av_cj.setOnTextChanged(this);
        av_jnzs.setOnTextChanged(this);
    }

    /**
     * The field initializer runs before onCreate, so initView never sees a null entity.
     */
    ResumeEntity.SkillsEntity resumeEntity = new ResumeEntity.SkillsEntity();

    private void initData() {
        // The entry is replaced only when the cached resume and its skill list exist and the list
        // has more than index items; otherwise the blank entity stays.
        if (ResumeFactory.getDBResume() != null && ResumeFactory.getDBResume().getSkills() != null && ResumeFactory
                .getDBResume().getSkills().size() > index)
            resumeEntity = ResumeFactory.getDBResume().getSkills().get(index);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_Ok:
                save();
                break;
            case R.id.av_time:
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String date) {
                        av_time.setContentText(date);
                        Date dateByFormat = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        // The picked day is parsed as yyyy-MM-dd and stored in seconds. For
                        // example, 1,000,000,000,000 ms is stored as 1,000,000,000.
                        resumeEntity.setTime(dateByFormat.getTime() / 1000);
                        isAll();
                    }
                }, resumeEntity.getTime1000(), -28800);
                break;
        }
        // Every click re-checks the fields, in addition to the check inside the date callback.
        isAll();
    }

    private void save() {
        ResumeFactory.setNetSaveResume(this, resumeEntity, "skill", new ResumeFactory.Callback() {
            @Override
            public void onFinished(int code, String msg) {
                // On a nonzero code the screen stays open with the edits kept.
                if (code == 0)
                    finish();
            }
        });
    }

    @Override
    public void onTextChanged(AttributeView attributeView) {
        switch (attributeView.getId()) {
            case R.id.av_jnzs:
                resumeEntity.setCert_name(attributeView.getContentText());
                break;
            case R.id.av_cj:
                resumeEntity.setScore(attributeView.getContentText());
                break;
        }
        isAll();
    }

    private void isAll() {
        // The two if/else blocks simply AND the results, so OK is enabled only when all three
        // views pass isNullOrMust.
        boolean is = av_time.isNullOrMust();
        if (av_jnzs.isNullOrMust() && is)
            is = true;
        else
            is = false;
        if (av_cj.isNullOrMust() && is)
            is = true;
        else
            is = false;
        btn_Ok.setEnabled(is);
    }
}
