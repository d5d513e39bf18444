/*
 * Shows and edits the personal section of the resume, then uploads it. onCreate fills the views
 * from the locally cached personal entity, or a blank one, and reads the "isReg" extra to choose
 * the button label and what follows a successful save. The zzmm wheel, the birthday dialog and the
 * two place screens write straight into personalEntity, while typed fields are copied from their
 * views only in save. Every change ends in isAll, which enables btn_Ok only when every checked
 * view passes.
 */
package com.belroro.app.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.belroro.app.Const;
import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.activity.ChoicePlaceActivity;
import com.belroro.app.base.BaseActivity;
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
import org.xutils.x;

/**
 * 个人简历
 * 首先展示之前保存的简历，在本地缓存的
 * <p>
 * 保存，存到接口
 */
@ContentView(R.layout.emb_activity_personal_profile)
public class PersonalProfileActivity extends BaseActivity implements AttributeView.OnTextChanged {
    /**
     * Labelled by onCreate from isReg, enabled by isAll; its click runs save.
     */
    @ViewInject(R.id.btn_Ok)
    private TextView btn_Ok;

    @ViewInject(R.id.av_name)
    private AttributeView av_name;
    @ViewInject(R.id.av_sex)
    private AttributeView av_sex;
    @ViewInject(R.id.av_zzmm)
    private AttributeView av_zzmm;
    @ViewInject(R.id.av_dateBirth)
    private AttributeView av_dateBirth;
    @ViewInject(R.id.av_mobile)
    private AttributeView av_mobile;
    @ViewInject(R.id.av_email)
    private AttributeView av_email;
    @ViewInject(R.id.av_xjzd)
    private AttributeView av_xjzd;
    @ViewInject(R.id.av_jg)
    private AttributeView av_jg;

    /**
     * Used as request codes: both place fields open ChoicePlaceActivity with the same empty
     * intent, so onActivityResult tells the answers apart only by these values.
     */
    public static final int RESULT_CODE_XJZD = 10;
    public static final int RESULT_CODE_JG = 20;

    /**
     * Stays false when the intent has no extras; when true, a successful save goes on to
     * JobIntensionActivity instead of closing.
     */
    private boolean isReg = false;

    /**
     * Replaced in initView by the locally cached personal section when one exists.
     */
    ResumeEntity.PersonalEntity personalEntity = new ResumeEntity.PersonalEntity();

    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("个人简历");

        // Runs before isReg is read, and initView does not depend on it.
        initView();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isReg = extras.getBoolean("isReg", false);
            if (isReg) {
                btn_Ok.setText("下一步");
            } else {
                btn_Ok.setText("保存");
            }
        }
    }

    private void initView() {
        //本地简历填充
        if (ResumeFactory.getDBResume() != null && ResumeFactory.getDBResume().getPersonal() != null) {
            personalEntity = ResumeFactory.getDBResume().getPersonal();
        }
        av_name.setContentText(personalEntity.getName());
        // The view gets true only for a stored sex of 1; any other value shows as false.
        av_sex.setSex(personalEntity.getSex() == 1);
        av_zzmm.setContentText(personalEntity.getZzmmString());
        av_dateBirth.setContentText(personalEntity.getBirthdayString());
        // Always shows the logged-in user's username rather than a cached value, and editing is
        // turned off below, so save sends this same text as both username and mobile.
        av_mobile.setContentText(((MyApp) x.app()).getCurrentUser().username);
        av_email.setContentText(personalEntity.getEmail());
        av_xjzd.setContentText(personalEntity.getLocationString());
        av_jg.setContentText(personalEntity.getNativeString());

        av_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        av_mobile.getEditView().setEnabled(false);

        av_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // These listeners only rerun isAll; the typed text reaches the entity in save.
        av_name.setOnTextChanged(this);
        av_zzmm.setOnTextChanged(this);
        av_dateBirth.setOnTextChanged(this);
        av_mobile.setOnTextChanged(this);
        av_email.setOnTextChanged(this);
        av_xjzd.setOnTextChanged(this);
        av_jg.setOnTextChanged(this);

        isAll();
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // Built on every click but used only by the two place cases, which set its target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_Ok:
                save();
                break;
            case R.id.av_zzmm:
                DialogWheelUtils.show(this, "选择政治面貌", personalEntity.getZzmm(), Const.JL_ZZMM, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // The wheel index is shifted down by one before storing, so a pick at
                        // index 3 stores 2.
                        personalEntity.setZzmm(selectedIndex - 1);
                        av_zzmm.setContentText(item);
                        isAll();
                    }
                });
                break;
            case R.id.av_dateBirth:
                // Opens at the stored birthday; the chosen yyyy-MM-dd text is kept in seconds,
                // milliseconds divided by 1000.
                DatePickerView.showTimeDialogBirthday(PersonalProfileActivity.this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String time) {
                        av_dateBirth.setContentText(time);
                        Date dateByFormat = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                        personalEntity.setBirthday(dateByFormat.getTime() / 1000);
                        isAll();
                    }
                }, personalEntity.getBirthday1000());
                break;
            case R.id.av_xjzd:
                intent.setClass(PersonalProfileActivity.this, ChoicePlaceActivity.class);
                startActivityForResult(intent, RESULT_CODE_XJZD);
                break;
            case R.id.av_jg:
                intent.setClass(PersonalProfileActivity.this, ChoicePlaceActivity.class);
                startActivityForResult(intent, RESULT_CODE_JG);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CODE_XJZD:
                if (resultCode == RESULT_OK) {
                    // The id extra becomes a string with a default of 0, so an id of 37 stores
                    // "37" and a missing id stores "0"; the name extra fills both the view and
                    // location_text.
                    personalEntity.setLocation("" + data.getIntExtra("id", 0));
                    av_xjzd.setContentText(data.getStringExtra("name"));
                    personalEntity.setLocation_text(data.getStringExtra("name"));
                }
                break;
            case RESULT_CODE_JG:
                if (resultCode == RESULT_OK) {
                    // Same handling as the location, stored through setNativeX and setNative_text.
                    personalEntity.setNativeX("" + data.getIntExtra("id", 0));
                    personalEntity.setNative_text(data.getStringExtra("name"));
                    av_jg.setContentText(data.getStringExtra("name"));
                }
                break;
        }
        // Runs for every request and result, cancelled ones included.
        isAll();
    }

    private void save() {
        // Typed fields are copied here because onTextChanged does not write them into the entity;
        // the upload sends whatever the views show at this moment.
        personalEntity.setName(av_name.getContentText());
        personalEntity.setUsername(av_mobile.getContentText());
        personalEntity.setSex(av_sex.getSex());
        personalEntity.setMobile(av_mobile.getContentText());
        personalEntity.setEmail(av_email.getContentText());
        ResumeFactory.setNetSavePersonal(this, personalEntity, new ResumeFactory.Callback() {
            @Override
            public void onFinished(int error, String msg) {
                // On error 0 a registration flow starts JobIntensionActivity with isReg true and
                // leaves this screen on the stack; otherwise the screen closes. Any other code
                // shows msg and keeps the edits.
                if (error == 0) {
                    if (isReg)
                        startActivity(new Intent(PersonalProfileActivity.this, JobIntensionActivity.class).
                                putExtra("isReg", true));
                    else
                        finish();
                } else {
                    XToastUtil.showToast(PersonalProfileActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void onTextChanged(AttributeView view) {
        isAll();
    }

    private void isAll() {
        // Chained so each flag also needs all earlier ones; each view call comes before &&, so
        // every view is checked on each pass, and sex is true only when all eight pass.
        boolean name = av_name.isNullOrMust();
        boolean zzmm = av_zzmm.isNullOrMust() && name;
        boolean dateBirth = av_dateBirth.isNullOrMust() && zzmm;
        boolean mobile = av_mobile.isNullOrMust() && dateBirth;
        boolean email = av_email.isNullOrMust() && mobile;
        boolean xjzd = av_xjzd.isNullOrMust() && email;
        boolean jg = av_jg.isNullOrMust() && xjzd;
        boolean sex = av_sex.isNullOrMust() && jg;

        btn_Ok.setEnabled(sex);
    }
}
