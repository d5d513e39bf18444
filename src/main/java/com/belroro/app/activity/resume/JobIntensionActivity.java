/*
 * Edits the job-intention part of the stored resume and saves it through ResumeFactory. initView
 * takes the stored JobintentionEntity, or a new one when none is stored, and fills the rows from
 * it. It then registers this activity as click and text-change listener. Location, function and
 * industry are picked in SelectActivity and come back through onActivityResult as an id and a
 * display text. Pay type, job type and start time come from wheel dialogs, and expected pay is
 * typed as a number. After each change isAll enables the OK button only when all seven rows pass
 * isNullOrMust.
 */
package com.belroro.app.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.belroro.app.Const;
import com.belroro.app.R;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.utils.DialogWheelUtils;
import com.belroro.app.view.AttributeView;
import com.belroro.app.view.WheelView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_jobintension)
public class JobIntensionActivity extends BaseActivity implements View.OnClickListener, AttributeView.OnTextChanged {

    @ViewInject(R.id.av_dd)
    private AttributeView av_dd;
    @ViewInject(R.id.av_zn)
    private AttributeView av_zn;
    @ViewInject(R.id.av_xzlx)
    private AttributeView av_xzlx;
    @ViewInject(R.id.av_gzlx)
    private AttributeView av_gzlx;
    @ViewInject(R.id.av_hy)
    private AttributeView av_hy;
    @ViewInject(R.id.av_dgsj)
    private AttributeView av_dgsj;

    @ViewInject(R.id.btn_Ok)
    private View btn_Ok;
    @ViewInject(R.id.av_qwxz)
    private AttributeView av_qwxz;

    /**
     * Shared by the listeners and save; it is assigned in initView before any listener is
     * registered, so no callback sees it unset.
     */
    ResumeEntity.JobintentionEntity jobintentionEntity;
    @ViewInject(R.id.ll_ok)
    private View ll_ok;
    @ViewInject(R.id.btn_next)
    private View btn_next;

    /**
     * Read from the "isReg" extra; when true, a successful save opens MainActivity before this
     * screen closes.
     */
    boolean isReg = false;

    /**
     * Request codes for the three SelectActivity pickers; onActivityResult uses them to decide
     * which field the returned id and text belong to.
     */
    public static final int RESULT_CODE_DD = 10;
    public static final int RESULT_CODE_ZL = 20;
    public static final int RESULT_CODE_HY = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.qzyx));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isReg = bundle.getBoolean("isReg", false);
        }
        initView();

    }

    private void initView() {
        jobintentionEntity = ResumeFactory.getDBResume().getJobintention();
        if (jobintentionEntity == null) {
            // Nothing stored yet: the rows keep their layout defaults and the new entity collects
            // the choices.
            jobintentionEntity = new ResumeEntity.JobintentionEntity();
        } else {
            av_dd.setContentText(jobintentionEntity.getLocationString());
            av_zn.setContentText(jobintentionEntity.getFunctionString());
            av_xzlx.setContentText(jobintentionEntity.getPaytpyeString());
            av_qwxz.setContentText(jobintentionEntity.getPaid());
            av_gzlx.setContentText(jobintentionEntity.getJobtypeString());
            av_hy.setContentText(jobintentionEntity.getIndustry_text());
            av_dgsj.setContentText(jobintentionEntity.getOnworkString());
        }
        // av_qwxz gets no click listener because it is edited as typed text, not through a picker.
        av_dd.setOnClickListener(this);
        av_zn.setOnClickListener(this);
        av_xzlx.setOnClickListener(this);
        av_gzlx.setOnClickListener(this);
        av_hy.setOnClickListener(this);

        av_dgsj.setOnClickListener(this);

        av_dd.setOnTextChanged(this);
        av_zn.setOnTextChanged(this);
        av_xzlx.setOnTextChanged(this);
        av_gzlx.setOnTextChanged(this);
        av_hy.setOnTextChanged(this);
        av_dgsj.setOnTextChanged(this);
        av_qwxz.setOnTextChanged(this);
        // The typed pay is copied into the entity in onTextChanged; the number input type asks for
        // a numeric keyboard.
        av_qwxz.setInputType(InputType.TYPE_CLASS_NUMBER);
        isAll();
    }


    @Override
    public void onClick(View v) {
        // One Intent is filled per case; the three wheel-dialog cases never use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.av_dd:
                intent.setClass(this, SelectActivity.class);
                intent.putExtra("title", "选择地点");
                // parentid is passed on to SelectActivity to choose which option list it shows,
                // and info and infoid carry the current choice so it can be shown there.
                intent.putExtra("parentid", "-1");
                intent.putExtra("info", jobintentionEntity.getLocationString());
                intent.putExtra("infoid", jobintentionEntity.getLocation());
                startActivityForResult(intent, RESULT_CODE_DD);
                break;
            case R.id.av_zn:
                intent.setClass(this, SelectActivity.class);
                intent.putExtra("title", "选择职能");
                intent.putExtra("parentid", "3491");
                intent.putExtra("info", jobintentionEntity.getFunctionString());
                intent.putExtra("infoid", jobintentionEntity.getFunction());
                startActivityForResult(intent, RESULT_CODE_ZL);
                break;
            case R.id.av_xzlx:
                DialogWheelUtils.show(this, "请选择薪资类型", jobintentionEntity.getPaytpye(), Const.JL_XZLX, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // The selected wheel position is stored minus one; for example position 3
                        // is saved as 2. Job type and start time use the same shift.
                        jobintentionEntity.setPaytpye(selectedIndex - 1);
                        av_xzlx.setContentText(item);
                        isAll();
                    }
                });
                break;
            case R.id.av_gzlx:
                DialogWheelUtils.show(this, "请选择工作类型", jobintentionEntity.getJobtype(), Const.JL_GZLX, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        jobintentionEntity.setJobtype(selectedIndex - 1);
                        av_gzlx.setContentText(item);
                        isAll();
                    }
                });
                break;
            case R.id.av_hy:
                intent.setClass(this, SelectActivity.class);
                intent.putExtra("title", "选择行业");
                intent.putExtra("parentid", "3474");
                intent.putExtra("info", jobintentionEntity.getIndustry_text());
                intent.putExtra("infoid", jobintentionEntity.getIndustry());
                startActivityForResult(intent, RESULT_CODE_HY);
                break;
            case R.id.av_dgsj:
                DialogWheelUtils.show(this, "请选择到岗时间", jobintentionEntity.getOnwork(), Const.JL_DGSJ, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        jobintentionEntity.setOnwork(selectedIndex - 1);
                        av_dgsj.setContentText(item);
                        isAll();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_Ok:
                save();
                break;
            default:
                break;
        }
    }

    public void save() {
        // Sends the whole entity with the type "resume"; the honor screen uses "honor" with the
        // same call.
        ResumeFactory.setNetSaveResume(this, jobintentionEntity, "resume", new ResumeFactory.Callback() {
            @Override
            public void onFinished(int code, String msg) {
                // A failed save keeps the screen open with the entered values; the factory shows
                // the message.
                if (code != 0) return;
                if (isReg) {
                    // MainActivity is started first, then this screen is finished in both cases.
                    startActivity(new Intent(JobIntensionActivity.this, MainActivity.class));
                }
                finish();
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
        // Only a confirmed pick carries data; each request code sets both the entity's id and
        // display text and the matching row.
        if (resultCode == MainActivity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_DD:
                    jobintentionEntity.setLocation(data.getStringExtra("infoid"));
                    jobintentionEntity.setLocation_text(data.getStringExtra("info"));
                    av_dd.setContentText(data.getStringExtra("info"));
                    break;
                case RESULT_CODE_ZL:
                    jobintentionEntity.setFunction(data.getStringExtra("infoid"));
                    jobintentionEntity.setFunction_text(data.getStringExtra("info"));
                    av_zn.setContentText(data.getStringExtra("info"));
                    break;
                case RESULT_CODE_HY:
                    jobintentionEntity.setIndustry(data.getStringExtra("infoid"));
                    jobintentionEntity.setIndustry_text(data.getStringExtra("info"));
                    av_hy.setContentText(data.getStringExtra("info"));
                    break;
            }
        }

        // Runs even for a cancelled pick, so the button state is rechecked each time a picker
        // returns.
        isAll();
    }

    @Override
    public void onTextChanged(AttributeView attributeView) {
        // Only the typed pay field needs copying here; picker rows already set the entity when
        // chosen, so for them this call only rechecks the button.
        switch (attributeView.getId()) {
            case R.id.av_qwxz:
                jobintentionEntity.setPaid(attributeView.getContentText());
                break;
        }
        isAll();
    }

    private void isAll() {
        // Starts true and is ANDed with each row's check, so one failing row keeps it false for
        // the rest; for example if only av_hy fails, is turns false there and stays false.
        boolean is = true;
        is = av_dd.isNullOrMust() && is ? true : false;
        is = av_zn.isNullOrMust() && is ? true : false;
        is = av_xzlx.isNullOrMust() && is ? true : false;
        is = av_gzlx.isNullOrMust() && is ? true : false;
        is = av_hy.isNullOrMust() && is ? true : false;
        is = av_dgsj.isNullOrMust() && is ? true : false;
        is = av_qwxz.isNullOrMust() && is ? true : false;
        btn_Ok.setEnabled(is);
    }
}
