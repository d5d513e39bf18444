/*
 * Edits one internship entry of the locally stored resume and saves it to the server. onCreate
 * reads an "index" extra. A non-negative index loads that entry from ResumeFactory.getDBResume()
 * into historyjobsEntity; otherwise a new empty entity is edited. initView then copies the
 * entity's text into the AttributeViews. Each field changes through its own path (a text listener,
 * date or wheel dialogs, or activity results), and every path updates both the entity and the
 * shown text and then calls isAll to enable or disable submit. Submit sends the entity through
 * ResumeFactory.setNetSaveResume.
 */
package com.belroro.app.activity.resume;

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

@ContentView(R.layout.emb_activity_internships)
public class WorkShipsActivity extends BaseBroadcastActivity implements AttributeView.OnTextChanged {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to decide which
     * entity fields the returned "info" and "infoid" extras fill.
     */
    public static final int RESULT_CODE_GW = 10;
    public static final int RESULT_CODE_MS = 20;
    public static final int RESULT_CODE_HY = 30;

    @ViewInject(R.id.av_start_time)
    private AttributeView av_start;
    @ViewInject(R.id.av_end_time)
    private AttributeView av_end;
    @ViewInject(R.id.av_company)
    private AttributeView av_company;
    @ViewInject(R.id.av_gw)
    private AttributeView av_gw;
    @ViewInject(R.id.av_gsgm)
    private AttributeView av_gsgm;
    @ViewInject(R.id.av_hy)
    private AttributeView av_hy;
    @ViewInject(R.id.av_gzms)
    private AttributeView av_gzms;
    @ViewInject(R.id.bt_submit)
    private Button bt_submit;

    //实习经历在列表中的下标
    int index;
    //实习经历对象
    ResumeEntity.HistoryjobsEntity historyjobsEntity = new ResumeEntity.HistoryjobsEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.internships);
        // Without extras, index keeps its default 0 but initData is not called, so the empty
        // entity is edited. An "index" extra below 0, such as the -1 default, has the same effect.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            index = bundle.getInt("index", -1);
            if(index >= 0){
                initData();
            }
        }
        initView();
    }

    /**
     * 数据回填
     */
    private void initView() {
        // Runs after initData, so an existing entry's values are shown. Only the company view gets
        // a text listener; every other field changes through dialogs or activity results.
        av_company.setContentText(historyjobsEntity.getCompany());
        av_start.setContentText(historyjobsEntity.getFromdate_text());
        av_end.setContentText(historyjobsEntity.getEnddate_text());
        av_gw.setContentText(historyjobsEntity.getPosition_text());
        av_gsgm.setContentText(historyjobsEntity.getCompanytype_text());
        av_hy.setContentText(historyjobsEntity.getIndustry_text());
        av_gzms.setContentText(historyjobsEntity.getDescription());

        av_company.setOnTextChanged(this);

        // Called once here so the submit button starts in the state that matches the filled-in
        // fields.
        isAll();
    }

    /**
     * 从本地简历中取出对应的实习经历
     */
    private void initData() {
        // A missing resume or list, or an index at or past the end of the list, leaves the new
        // empty entity in place. For example, index 3 needs at least four stored entries.
        if(ResumeFactory.getDBResume() != null && ResumeFactory.getDBResume().getHistoryjobs() != null
                && ResumeFactory.getDBResume().getHistoryjobs().size() > index){
            historyjobsEntity = ResumeFactory.getDBResume().getHistoryjobs().get(index);
        }
    }

    private void save() {
        // A result code of 0 closes the screen. Any other code keeps the screen open and shows msg
        // as a toast, so the user can submit again.
        ResumeFactory.setNetSaveResume(this, historyjobsEntity,"historyjob", new ResumeFactory.Callback() {
            @Override
            public void onFinished(int code, String msg) {
                if(code == 0){
                    WorkShipsActivity.this.finish();
                }else{
                    XToastUtil.showToast(WorkShipsActivity.this, msg);
                }
            }
        });
    }

    /**
     * 别的页面返回的值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing and skip isAll.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                // Selections store the id from "infoid" as the value and "info" as its display
                // text. The description keeps only the "info" text.
                case RESULT_CODE_GW:
                    historyjobsEntity.setPosition(data.getStringExtra("infoid"));
                    av_gw.setContentText(data.getStringExtra("info"));
                    historyjobsEntity.setPosition_text(data.getStringExtra("info"));
                    break;
                case RESULT_CODE_MS:
                    historyjobsEntity.setDescription(data.getStringExtra("info"));
                    av_gzms.setContentText(data.getStringExtra("info"));
                    break;
                case RESULT_CODE_HY:
                    historyjobsEntity.setIndustry(data.getStringExtra("infoid"));
                    historyjobsEntity.setIndustry_text(data.getStringExtra("info"));
                    av_hy.setContentText(data.getStringExtra("info"));
                    break;
            }
            isAll();
        }
    }

    /**
     * 文本框输入框监听时
     *
     * @param attributeView
     */
    @Override
    public void onTextChanged(AttributeView attributeView) {
        // Only the company view registers this listener, so it is the only case handled. isAll
        // still runs after every call.
        switch (attributeView.getId()) {
            case R.id.av_company:
                historyjobsEntity.setCompany(attributeView.getContentText());
                break;
        }
        isAll();
    }

    /**
     * 判断是否填写完整
     */
    private void isAll() {
        // Folds each view's isNullOrMust into one flag. The button is enabled only when all seven
        // views return true, and a single false disables it.
        boolean is = av_company.isNullOrMust();
        if (av_start.isNullOrMust() && is) {
            is = true;
        } else {
            is = false;
        }
        if (av_end.isNullOrMust() && is) {
            is = true;
        } else {
            is = false;
        }
        if (av_gw.isNullOrMust() && is) {
            is = true;
        } else {
            is = false;
        }
        if (av_gsgm.isNullOrMust() && is) {
            is = true;
        } else {
            is = false;
        }
        if (av_hy.isNullOrMust() && is) {
            is = true;
        } else {
            is = false;
        }
        if (av_gzms.isNullOrMust() && is) {
            is = true;
        } else {
            is = false;
        }
        if (is) {
            bt_submit.setEnabled(true);
        } else {
            bt_submit.setEnabled(false);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // The branches that open SelectActivity share this one intent. The description branch
        // replaces it with its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.av_start_time:
                //这是时间选择的逻辑
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String date) {
                        av_start.setContentText(date);
                        // The picker returns a yyyy-MM-dd string, which is parsed and stored as
                        // whole seconds in an int. For example, 1500000000000 ms becomes
                        // 1500000000.
                        Date dateByFormat = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        historyjobsEntity.setFromdate((int) (dateByFormat.getTime() / 1000));
                        isAll();
                    }
                }, historyjobsEntity.getFromdate1000(), -28800L);
                break;
            case R.id.av_end_time:
                //这是时间选择的逻辑
                DatePickerView.showTimeDialog(this, new DatePickerView.OnResult() {
                    @Override
                    public void onTime(String date) {
                        av_end.setContentText(date);
                        Date dateByFormat = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        historyjobsEntity.setEnddate((int) (dateByFormat.getTime() / 1000));
                        isAll();
                    }
                }, historyjobsEntity.getEnddate1000(), historyjobsEntity.getFromdate1000());
                break;
            case R.id.av_gw:
                intent.setClass(this, SelectActivity.class);
                intent.putExtra("title", "选择岗位");
                // The parentid values go to SelectActivity unchanged, together with the current
                // text and id so it can show the existing choice.
                intent.putExtra("parentid","3491");
                intent.putExtra("info", historyjobsEntity.getPosition_text());
                intent.putExtra("infoid", historyjobsEntity.getPosition());
                startActivityForResult(intent, RESULT_CODE_GW);
                break;
            case R.id.av_gsgm:
                DialogWheelUtils.show(this, "请选择公司规模", historyjobsEntity.getCompanytype(), Const.JL_GSGM, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // The wheel index is shifted down by one before it is stored, so
                        // selectedIndex 1 is stored as company type 0. The item text is shown
                        // unchanged.
                        historyjobsEntity.setCompanytype(selectedIndex-1);
                        av_gsgm.setContentText(item);
                        isAll();
                    }
                });
                break;
            case R.id.av_hy:
                intent.setClass(this, SelectActivity.class);
                intent.putExtra("title", "选择行业");
                intent.putExtra("parentid","3474");
                intent.putExtra("info", historyjobsEntity.getIndustry_text());
                intent.putExtra("infoid", historyjobsEntity.getIndustry());
                startActivityForResult(intent, RESULT_CODE_HY);
                break;
            case R.id.av_gzms:
                intent = new Intent(this, OtherInfoActivity.class);
                intent.putExtra("title", "工作描述");
                intent.putExtra("type", "work");
                intent.putExtra("info", historyjobsEntity.getDescription());
                startActivityForResult(intent, RESULT_CODE_MS);
                break;
            case R.id.bt_submit:
                save();
                break;
        }
    }

}
