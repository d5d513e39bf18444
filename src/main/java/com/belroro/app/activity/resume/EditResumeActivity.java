/*
 * Shows the hub of an editable resume: one row per section, each with an icon that marks the
 * section as filled or not. Every time the screen resumes, initview rereads the resume from
 * ResumeFactory and sets the thirteen icons, so edits saved by child screens appear on return. A
 * tap on a row opens that section's editor with title, ftitle and type extras. The self-evaluation
 * row instead waits for a result (request 30) and saves it here. The send button opens a dialog
 * that passes the static type and an e-mail address to ResumeFactory.resumeSend.
 */
package com.belroro.app.activity.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.view.AttributeView;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_edit_resume)
public class EditResumeActivity extends BaseActivity {
    /**
     * Each AttributeView below is one resume section row; initview sets its integrity icon and
     * onBtnClick opens its editor.
     */
    @ViewInject(R.id.av_grxx)
    AttributeView av_grxx;
    @ViewInject(R.id.av_qzyx)
    AttributeView av_qzyx;
    @ViewInject(R.id.av_jybj)
    AttributeView av_jybj;
    @ViewInject(R.id.av_sxjl)
    AttributeView av_sxjl;
    @ViewInject(R.id.av_xyjl)
    AttributeView av_xyjl;
    @ViewInject(R.id.av_xmjl)
    AttributeView av_xmjl;
    @ViewInject(R.id.av_pxjl)
    AttributeView av_pxjl;
    @ViewInject(R.id.av_ryjl)
    AttributeView av_ryjl;
    @ViewInject(R.id.av_jnzs)
    AttributeView av_jnzs;
    @ViewInject(R.id.av_bcxx)
    AttributeView av_bcxx;
    @ViewInject(R.id.av_xqah)
    AttributeView av_xqah;
    @ViewInject(R.id.av_zwpj)
    AttributeView av_zwpj;
    @ViewInject(R.id.av_fj)
    AttributeView av_fj;
    @ViewInject(R.id.btn_review)
    private TextView btn_review;
    @ViewInject(R.id.btn_resume_wf)
    private TextView btn_wf;

    /**
     * Replaced by a fresh ResumeFactory.getDBResume() read in onCreate and again in every
     * initview, so the icons follow the latest stored resume.
     */
    ResumeEntity resumeEntity;
    /**
     * Read in onCreate and replaced only when request 30 returns OK, so the text handed to the
     * self-evaluation editor comes from this copy, not from resumeEntity.
     */
    private ResumeEntity.JobintentionEntity jobintentionEntity;
    /**
     * This field is static, so the screens opened from the hub save into its resume. A launch
     * whose intent has no extras keeps whatever an earlier launch stored, and leaving the hub
     * returns it to the own resume. showDialog passes it to resumeSend.
     */
    public static int type = 0;
    /**
     * Filled from a fresh database read each time the send dialog opens, and used only to prefill
     * the e-mail field.
     */
    ResumeEntity.PersonalEntity personalEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.edit_resume));
        // jobintentionEntity is reread when a self-evaluation comes back, so the other fields
        // saved since then are kept.
        resumeEntity = ResumeFactory.getDBResume();
        jobintentionEntity = ResumeFactory.getJobintention();
        // A bundle that lacks the "type" key sets type to 0 through the default of getInt.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initview runs on every resume, not only in onCreate, so returning from any editor
        // redraws all icons.
        initview();
    }

    private void initview() {
        resumeEntity = ResumeFactory.getDBResume();
        // All thirteen icons are made visible on every pass; the checks below then only choose the
        // yes or no image.
        av_grxx.getIv_integrity().setVisibility(View.VISIBLE);
        av_qzyx.getIv_integrity().setVisibility(View.VISIBLE);
        av_jybj.getIv_integrity().setVisibility(View.VISIBLE);
        av_sxjl.getIv_integrity().setVisibility(View.VISIBLE);
        av_xyjl.getIv_integrity().setVisibility(View.VISIBLE);
        av_xmjl.getIv_integrity().setVisibility(View.VISIBLE);
        av_pxjl.getIv_integrity().setVisibility(View.VISIBLE);
        av_ryjl.getIv_integrity().setVisibility(View.VISIBLE);
        av_jnzs.getIv_integrity().setVisibility(View.VISIBLE);
        av_bcxx.getIv_integrity().setVisibility(View.VISIBLE);
        av_xqah.getIv_integrity().setVisibility(View.VISIBLE);
        av_zwpj.getIv_integrity().setVisibility(View.VISIBLE);
        av_fj.getIv_integrity().setVisibility(View.VISIBLE);
        // Personal info and job intention count as filled only when the object exists and its own
        // isAll() returns true.
        if (resumeEntity.getPersonal() != null && resumeEntity.getPersonal().isAll()) {
            av_grxx.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_grxx.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getJobintention() != null && resumeEntity.getJobintention().isAll()) {
            av_qzyx.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_qzyx.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        // A list section counts as filled when its list is non-null and holds at least one entry;
        // an empty list shows the no icon.
        if (resumeEntity.getEducations() != null && resumeEntity.getEducations().size() > 0) {
            av_jybj.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_jybj.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getHistoryjobs() != null && resumeEntity.getHistoryjobs().size() > 0) {
            av_sxjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_sxjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getStudentjobs() != null && resumeEntity.getStudentjobs().size() > 0) {
            av_xyjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_xyjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getProjecthistorys() != null && resumeEntity.getProjecthistorys().size() > 0) {
            av_xmjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_xmjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getTrainhistorys() != null && resumeEntity.getTrainhistorys().size() > 0) {
            av_pxjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_pxjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getHonors() != null && resumeEntity.getHonors().size() > 0) {
            av_ryjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_ryjl.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
         if (resumeEntity.getSkills() != null && resumeEntity.getSkills().size() > 0) {
            av_jnzs.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_jnzs.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        // These four sections read strings off the job intention: memo, interest, evaluate and
        // files. Each needs a non-null value that is not equal to "", so a string of only spaces
        // still shows yes, and a null job intention marks all four as no.
        if (resumeEntity.getJobintention() != null && resumeEntity.getJobintention().getMemo() != null && !resumeEntity.getJobintention().getMemo().equals("")) {
            av_bcxx.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_bcxx.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getJobintention() != null && resumeEntity.getJobintention().getInterest() != null && !resumeEntity.getJobintention().getInterest().equals("")) {
            av_xqah.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_xqah.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getJobintention() != null && resumeEntity.getJobintention().getEvaluate() != null && !resumeEntity.getJobintention().getEvaluate().equals("")) {
            av_zwpj.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_zwpj.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }
        if (resumeEntity.getJobintention() != null && resumeEntity.getJobintention().getFiles() != null && !resumeEntity.getJobintention().getFiles().equals("")) {
            av_fj.getIv_integrity().setImageResource(R.mipmap.resume_integrity_yes);
        } else {
            av_fj.getIv_integrity().setImageResource(R.mipmap.resume_integrity_no);
        }

    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // Clicks are dispatched by view id; an id not listed here falls through with no action
        // beyond the base class.
        switch (v.getId()) {
            case R.id.av_grxx:

                startActivity(PersonalProfileActivity.class);

                break;
            case R.id.av_qzyx:

                startActivity(JobIntensionActivity.class);

                break;
            case R.id.av_jybj:
                // All list sections share AddExeActivity and differ only in the title, the ftitle
                // and the row id name passed as the "type" extra.
                startActivity(AddExeActivity.class, "教育经历", "添加经历", "av_jybj");
                break;
            case R.id.av_sxjl:
                startActivity(AddExeActivity.class, "工作经历", "添加经历", "av_sxjl");
                break;
            case R.id.av_xyjl:

                startActivity(AddExeActivity.class, "校园经历", "添加经历", "av_xyjl");
                break;
            case R.id.av_xmjl:

                startActivity(AddExeActivity.class, "项目经历", "添加经历", "av_xmjl");

                break;
            case R.id.av_pxjl:
                startActivity(AddExeActivity.class, "培训经历", "添加经历", "av_pxjl");
                break;
            case R.id.av_ryjl:
                startActivity(AddExeActivity.class, "荣誉奖励", "添加荣誉", "av_ryjl");
                break;
            case R.id.av_jnzs:
                startActivity(AddExeActivity.class, "技能证书", "添加证书", "av_jnzs");
                break;
            // Supplementary info and interests share AddInfoActivity in the same way.
            case R.id.av_bcxx:
                startActivity(AddInfoActivity.class, "补充信息", "补充信息", "av_bcxx");
                break;
            case R.id.av_xqah:
                startActivity(AddInfoActivity.class, "兴趣爱好", "兴趣爱好", "av_xqah");
                break;
            case R.id.av_zwpj:
                // Self-evaluation is the only section opened for a result; its current text goes
                // out as "info" and the edited text returns under the same key with request code
                // 30.
                Intent intent = new Intent(this, OtherInfoActivity.class);
                intent.putExtra("title", "自我评价");
                intent.putExtra("ftitle", "自我评价");
                intent.putExtra("type", "av_zwpj");
                intent.putExtra("info", jobintentionEntity.getEvaluate());
                startActivityForResult(intent, 30);
                break;
            case R.id.av_fj:
                startActivity(UploadFileActivity.class);

                break;
            case R.id.btn_review:
                startActivity(ResumeLookActivity.class);
                break;
            case R.id.btn_resume_wf:
                showDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled editor changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 30:
                    // The new text is set on a fresh job intention read and saved under the
                    // "resume" key; the callback ignores code and msg, so a failed save shows
                    // nothing on this screen.
                    jobintentionEntity = ResumeFactory.getJobintention();
                    jobintentionEntity.setEvaluate(data.getStringExtra("info"));
                    ResumeFactory.setNetSaveResume(this, jobintentionEntity, "resume", new ResumeFactory.Callback() {
                        @Override
                        public void onFinished(int code, String msg) {

                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // type returns to 0 once this screen finishes, so a later launch without extras starts
        // from 0.
        super.finish();
        type = 0;
    }

    /**
     * These private overloads each build an explicit intent to targetClass; they differ only in
     * how many string extras they add.
     */
    private void startActivity(Class targetClass) {
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        startActivity(intent);
    }

    private void startActivity(Class targetClass, String title) {
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * The type parameter hides the static int field here, so the "type" extra carries this string,
     * not the resume type.
     */
    private void startActivity(Class targetClass, String title, String ftitle, String type) {
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        intent.putExtra("title", title);
        intent.putExtra("ftitle", ftitle);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void showDialog() {
        // The e-mail comes from a fresh database read, not from resumeEntity.
        personalEntity = ResumeFactory.getDBResume().getPersonal();
        final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_send_resume, null);
        // The window background is made transparent so that only the inflated layout draws the
        // dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        Button bt_send = (Button) view.findViewById(R.id.bt_send);
        final EditText et_email = (EditText) view.findViewById(R.id.et_email);
        et_email.setText(personalEntity.getEmail());
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so an empty address shows a toast and the
                // user must reopen the dialog. TextUtils.isEmpty tests only length, so an address
                // of spaces is still sent, together with the static type.
                dialog.dismiss();
                if (!TextUtils.isEmpty(et_email.getText().toString()))
                    ResumeFactory.resumeSend(EditResumeActivity.this, type, et_email.getText().toString());
                else
                    XToastUtil.showToast(EditResumeActivity.this, getString(R.string.isEmail));

            }
        });

    }
}
