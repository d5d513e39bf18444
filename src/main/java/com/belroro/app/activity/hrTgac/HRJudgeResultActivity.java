/*
 * Displays the result of an HR résumé diagnosis, one block per résumé section plus the HR remark.
 * The result arrives as a serialized MyResJudgeEntity under the extra "result". initData copies
 * each non-empty field into its TextView and hides the enclosing LinearLayout of any field that is
 * null or empty, so only sections with feedback stay on screen. The edit button opens
 * EditResumeActivity.
 */
package com.belroro.app.activity.hrTgac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.activity.resume.EditResumeActivity;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.MyResJudgeEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * HR简历诊断结果活动
 */
@ContentView(R.layout.emb_activity_hr_result)
public class HRJudgeResultActivity extends BaseActivity {
    @ViewInject(R.id.lin_people)
    private LinearLayout lin_people;    //基本信息

    @ViewInject(R.id.tv_people)
    private TextView tv_people;    //基本信息

    /**
     * tv_qzyx sits inside lin_qzyi; initData fills it from getResume() and hides lin_qzyi when
     * that text is empty.
     */
    @ViewInject(R.id.tv_qzyx)
    private TextView tv_qzyx;   //求职意向

    @ViewInject(R.id.lin_qzyi)
    private LinearLayout lin_qzyi;

    @ViewInject(R.id.lin_edu)
    private LinearLayout lin_edu;   //教育背景
    @ViewInject(R.id.tv_edu)
    private TextView tv_edu;

    @ViewInject(R.id.lin_work)
    private LinearLayout lin_work;  //工作经验
    @ViewInject(R.id.tv_work)
    private TextView tv_work;

    @ViewInject(R.id.lin_school)
    private LinearLayout lin_school;    //在校经历
    @ViewInject(R.id.tv_school)
    private TextView tv_school;

    @ViewInject(R.id.lin_project)
    private LinearLayout lin_project;   //项目经验
    @ViewInject(R.id.tv_project)
    private TextView tv_project;


    @ViewInject(R.id.lin_px)
    private LinearLayout lin_px;    //培训经历
    @ViewInject(R.id.tv_px)
    private TextView tv_px;


    @ViewInject(R.id.lin_honor)
    private LinearLayout lin_honor; //所获荣誉
    @ViewInject(R.id.tv_honor)
    private TextView tv_honor;


    @ViewInject(R.id.lin_shill)
    private LinearLayout lin_shill; //技能特长
    @ViewInject(R.id.tv_shill)
    private TextView tv_shill;


    @ViewInject(R.id.lin_add)
    private LinearLayout lin_add; //附加信息
    @ViewInject(R.id.tv_add)
    private TextView tv_add;

    @ViewInject(R.id.lin_fun)
    private LinearLayout lin_fun; //兴趣爱好
    @ViewInject(R.id.tv_fun)
    private TextView tv_fun;

    @ViewInject(R.id.lin_pingjia)
    private LinearLayout lin_pingjia; //自我评价
    @ViewInject(R.id.tv_pingjia)
    private TextView tv_pingjia;

    @ViewInject(R.id.lin_fj)
    private LinearLayout lin_fj; //附件
    @ViewInject(R.id.tv_fj)
    private TextView tv_fj;

    @ViewInject(R.id.tv_pingyu)
    private TextView tv_pingyu; //HR评语
    @ViewInject(R.id.lin_hr)
    private LinearLayout lin_hr;

    @ViewInject(R.id.bt_edit)
    private Button bt_edit; //编辑我的简历


    /**
     * Diagnosis result read from the launching intent; initData runs only after this has been
     * checked for null, so it dereferences the field without further checks.
     */
    private MyResJudgeEntity judgeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.my_hr));

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null here and initData is skipped, so the layout keeps its
            // default state and no section is hidden.
            judgeEntity = (MyResJudgeEntity) intent.getSerializableExtra("result");
            if (judgeEntity != null) {
                initData();
            }

        }
    }

    /**
     * Every block follows one rule: TextUtils.isEmpty treats null and "" alike, so a field holding
     * any text is shown, while null or "" hides the whole row together with its heading. Rows are
     * only ever set to GONE here, never back to VISIBLE.
     */
    private void initData() {
        if (!TextUtils.isEmpty(judgeEntity.getPersonal())) {
            tv_people.setText(judgeEntity.getPersonal());
        } else {
            lin_people.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(judgeEntity.getResume())) {
            tv_qzyx.setText(judgeEntity.getResume());
        } else {
            lin_qzyi.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(judgeEntity.getEducation())) {
            tv_edu.setText(judgeEntity.getEducation());
        } else {
            lin_edu.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(judgeEntity.getPersonal())) {
            tv_people.setText(judgeEntity.getPersonal());
        } else {
            lin_people.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(judgeEntity.getJob())) {
            tv_work.setText(judgeEntity.getJob());
        } else {
            lin_work.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(judgeEntity.getStudent())) {
            tv_school.setText(judgeEntity.getStudent());
        } else {
            lin_school.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(judgeEntity.getProject())) {
            tv_project.setText(judgeEntity.getProject());
        } else {
            lin_project.setVisibility(View.GONE);
        }
        // The training row (lin_px, tv_px) is filled from getEvaluate(); the self-assessment row
        // further down uses getSelf().
        if (!TextUtils.isEmpty(judgeEntity.getEvaluate())) {
            tv_px.setText(judgeEntity.getEvaluate());
        } else {
            lin_px.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(judgeEntity.getHonor())) {
            tv_honor.setText(judgeEntity.getHonor());
        } else {
            lin_honor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(judgeEntity.getSkill())) {
            tv_shill.setText(judgeEntity.getSkill());
        } else {
            lin_shill.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(judgeEntity.getMemo())) {
            tv_add.setText(judgeEntity.getMemo());
        } else {
            lin_add.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(judgeEntity.getInterest())) {
            tv_fun.setText(judgeEntity.getInterest());
        } else {
            lin_fun.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(judgeEntity.getSelf())) {
            tv_pingjia.setText(judgeEntity.getSelf());
        } else {
            lin_pingjia.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(judgeEntity.getAttach())) {
            tv_fj.setText(judgeEntity.getAttach());
        } else {
            lin_fj.setVisibility(View.GONE);
        }

        // The HR remark goes into tv_pingyu, but an empty remark hides lin_hr, the container of
        // that block.
        if (!TextUtils.isEmpty(judgeEntity.getComment())) {
            tv_pingyu.setText(judgeEntity.getComment());
        } else {
            lin_hr.setVisibility(View.GONE);
        }


    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            // Opens the résumé editor on top of this screen without finishing it, so Back returns
            // to the diagnosis result.
            case R.id.bt_edit:   // 跳转到编辑我的简历
                startActivity(new Intent(this, EditResumeActivity.class));
                break;
        }
    }
}
