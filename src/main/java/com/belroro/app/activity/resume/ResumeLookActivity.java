/*
 * Shows a read-only view of the stored resume: personal details, job-intention fields, attached
 * files, and seven list sections that each have their own adapter. onCreate runs initView before
 * initData, so every adapter is attached to its list before initData hands it data. A list section
 * whose data is null is hidden together with its header. Tapping the photo or an attachment opens
 * ShowImageActivity with the path in the "image" extra. The share button opens a dialog that sends
 * the resume to an email address.
 */
package com.belroro.app.activity.resume;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.activity.show.ShowImageActivity;
import com.belroro.app.adapter.EducationAdapter;
import com.belroro.app.adapter.HonorAdapter;
import com.belroro.app.adapter.PeiXunAdapter;
import com.belroro.app.adapter.ProjectAdapter;
import com.belroro.app.adapter.SchoolAdapter;
import com.belroro.app.adapter.SkillAdapter;
import com.belroro.app.adapter.UploadFileAdapter;
import com.belroro.app.adapter.WorkAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.UploadEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.view.ArrayTextView;
import com.jaltarix.utils.XStrUtil;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.XListViewForScrollView;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.emb_activity_resume_look)
public class ResumeLookActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @ViewInject(R.id.eXListView)
    private XListViewForScrollView eXListView;
    @ViewInject(R.id.wXListView)
    private XListViewForScrollView wXListView;
    @ViewInject(R.id.sXListView)
    private XListViewForScrollView sXListView;
    @ViewInject(R.id.pXListView)
    private XListViewForScrollView pXListView;
    @ViewInject(R.id.rXListView)
    private XListViewForScrollView rXListView;
    @ViewInject(R.id.skillXListView)
    private XListViewForScrollView skillXListView;
    @ViewInject(R.id.gv_filesGrid)
    private GridView gv_filesGrid;
    @ViewInject(R.id.pxXListView)
    private XListViewForScrollView pxXListView;

    /**
     * Each adapter is created in initView and filled once in initData; none of them is refilled
     * later.
     */
    EducationAdapter educationAdapter;
    WorkAdapter workAdapter;
    SchoolAdapter schoolAdapter;
    ProjectAdapter projectAdapter;
    PeiXunAdapter peiXunAdapter;
    HonorAdapter honorAdapter;
    SkillAdapter skillAdapter;
    /**
     * Built when the field is initialised, so it already exists when initView attaches it to the
     * file grid and initData adds paths to it.
     */
    UploadFileAdapter uploadFileAdapter = new UploadFileAdapter(this);
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;


    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.btn_share)
    ImageView btn_share;                        //分享

    @ViewInject(R.id.tv_name)
    private TextView tv_name;               //名字
    @ViewInject(R.id.tv_bc_info)
    private TextView tv_bcxx;                //其他补充信息
    @ViewInject(R.id.tv_user_info)
    private TextView tv_user_info;          //性别 年龄
    @ViewInject(R.id.tv_jzd)
    private ArrayTextView tv_jzd;               //所在城市
    @ViewInject(R.id.tv_email)
    private ArrayTextView tv_email;             //邮箱
    @ViewInject(R.id.tv_mobile)
    private ArrayTextView tv_mobile;            //电话
    @ViewInject(R.id.tv_xqah)
    private TextView tv_xqah;                   //兴趣爱好
    @ViewInject(R.id.tv_work)
    private ArrayTextView tv_work;                 //求职岗位
    @ViewInject(R.id.tv_xinzi)
    private ArrayTextView tv_xinzi;                 //薪资
    @ViewInject(R.id.tv_place)
    private ArrayTextView tv_place;                 //工作地点
    @ViewInject(R.id.tv_zhineng)
    private ArrayTextView tv_zhineng;               //职能
    @ViewInject(R.id.tv_hangye)
    private ArrayTextView tv_hangye;                //行业
    @ViewInject(R.id.tv_pinjia)
    private TextView tv_pinjia;                 //自我评价
    @ViewInject(R.id.tv_qwxz)
    private ArrayTextView tv_qwxz;                  //期望薪资
    @ViewInject(R.id.tv_dgsj)
    private ArrayTextView tv_dgsj;                  //到岗时间
    @ViewInject(R.id.tv_state)
    private ArrayTextView tv_state;                 //状态


    @ViewInject(R.id.tv_education)
    private TextView tv_education;              //教育经历
    @ViewInject(R.id.tv_ship)
    private TextView tv_ship;                   //实习经历
    @ViewInject(R.id.tv_school)
    private TextView tv_school;                 //校园经历
    @ViewInject(R.id.tv_project)
    private TextView tv_project;                //项目经历
    @ViewInject(R.id.tv_peixun)
    private TextView tv_peixun;                 //培训经历
    @ViewInject(R.id.tv_honor)
    private TextView tv_honor;                  //荣誉证书
    @ViewInject(R.id.tv_skill)
    private TextView tv_skill;                  //我的技能

    @ViewInject(R.id.lin_qzyx)
    private LinearLayout lin_qzyx;
    @ViewInject(R.id.lin_bcbx)
    private LinearLayout lin_bcbx;
    @ViewInject(R.id.lin_fun)
    private LinearLayout lin_fun;
    @ViewInject(R.id.lin_pinjia)
    private LinearLayout lin_pinjia;
    /**
     * Kept in fields because onBtnClick and showDialog read personalEntity after initData has
     * finished.
     */
    ResumeEntity resumeEntity;
    ResumeEntity.PersonalEntity personalEntity;
    ResumeEntity.JobintentionEntity jobintentionEntity;


    /**
     * The title is set after super.onCreate, which is where the injected views and tv_title become
     * usable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.look_resume);
        initView();
        initData();
    }

    /**
     * Only attaches adapters and listeners; the data arrives in initData.
     */
    private void initView() {
        educationAdapter = new EducationAdapter(this);
        eXListView.setAdapter(educationAdapter);
        workAdapter = new WorkAdapter(this);
        wXListView.setAdapter(workAdapter);
        schoolAdapter = new SchoolAdapter(this);
        sXListView.setAdapter(schoolAdapter);
        projectAdapter = new ProjectAdapter(this);
        pXListView.setAdapter(projectAdapter);
        peiXunAdapter = new PeiXunAdapter(this);
        pxXListView.setAdapter(peiXunAdapter);
        honorAdapter = new HonorAdapter(this);
        rXListView.setAdapter(honorAdapter);
        skillAdapter = new SkillAdapter(this);
        skillXListView.setAdapter(skillAdapter);

        gv_filesGrid.setAdapter(uploadFileAdapter);
        gv_filesGrid.setOnItemClickListener(this);
        // The grid's click listener is this activity, so onItemClick handles taps on attachments.
        uploadFileAdapter.setReview(true);


    }

    /**
     * With no stored resume the activity closes right away and nothing else is filled; each later
     * block checks its own part for null.
     */
    private void initData() {
        resumeEntity = ResumeFactory.getDBResume();
        if (resumeEntity == null) {
            finish();
            return;
        }
        personalEntity = resumeEntity.getPersonal();
        if (personalEntity != null) {
            tv_name.setText(personalEntity.getName());
            // Joins two values with a comma and no space, so a sex string S and age 25 display as
            // "S,25".
            tv_user_info.setText(personalEntity.getSexString()+","+personalEntity.getAge());
            tv_jzd.setText(personalEntity.getLocationString());
            tv_email.setText(personalEntity.getEmail());
            tv_mobile.setText(personalEntity.getUsername());

            // The placeholder head icon shows while loading and on failure, and GIFs are ignored;
            // the options are only used for the bind call below.
            ImageOptions options = new ImageOptions.Builder().setIgnoreGif(true).
                    setImageScaleType(ImageView.ScaleType.CENTER_CROP).
                    setLoadingDrawableId(R.mipmap.icon_head).
                    setFailureDrawableId(R.mipmap.icon_head).build();
            tv_state.setText(personalEntity.getStatus_text());
            x.image().bind(iv_head, personalEntity.getPhoto(), options);
        }
        jobintentionEntity = resumeEntity.getJobintention();
        if (jobintentionEntity != null) {
            tv_work.setText(jobintentionEntity.getJobtypeString());
            tv_bcxx.setText(jobintentionEntity.getMemo());
            tv_xqah.setText(jobintentionEntity.getInterest());
            tv_pinjia.setText(jobintentionEntity.getEvaluate());
            tv_place.setText(jobintentionEntity.getLocationString());
            tv_zhineng.setText(jobintentionEntity.getFunctionString());
            tv_hangye.setText(jobintentionEntity.getIndustry_text());
            tv_xinzi.setText(jobintentionEntity.getPaytpyeString());
            tv_qwxz.setText(jobintentionEntity.getPaid());
            tv_dgsj.setText(jobintentionEntity.getOnworkString());
            // A null or empty files string leaves the grid empty and skips the refresh.
            String files = jobintentionEntity.getFiles();
            if (files != null && !files.equals("")) {
                // Java's split keeps empty leading parts but drops trailing empty parts, so
                // "a.jpg,b.jpg" gives two entries, "a.jpg," gives one, and ",a.jpg" gives two, the
                // first with an empty path.
                String[]paths = files.split(",");
                for (int i = 0;i<paths.length;i++){
                    UploadEntity uploadEntity = new UploadEntity();
                    uploadEntity.path = paths[i];
                    uploadFileAdapter.addPath(uploadEntity);
                }
                // One refresh after the whole loop, rather than one per added path.
                uploadFileAdapter.notifyDataSetChanged();
            }
        }else {
            // With no job intention, these four blocks are hidden and the attachment grid stays
            // empty.
            lin_qzyx.setVisibility(View.GONE);
            lin_bcbx.setVisibility(View.GONE);
            lin_fun.setVisibility(View.GONE);
            lin_pinjia.setVisibility(View.GONE);
        }
        // Only null hides a section: an empty non-null list keeps its header visible with no rows.
        if (resumeEntity.getEducations()!=null){
            educationAdapter.setData(resumeEntity.getEducations());
        }else {
            eXListView.setVisibility(View.GONE);
            tv_education.setVisibility(View.GONE);
        }
        if (resumeEntity.getHistoryjobs()!=null){
            workAdapter.setData(resumeEntity.getHistoryjobs());
        }else {
            wXListView.setVisibility(View.GONE);
            tv_ship.setVisibility(View.GONE);
        }
        if (resumeEntity.getStudentjobs()!=null){
            schoolAdapter.setData(resumeEntity.getStudentjobs());
        }else {
            sXListView.setVisibility(View.GONE);
            tv_school.setVisibility(View.GONE);
        }
        if (resumeEntity.getProjecthistorys()!=null){
            projectAdapter.setData(resumeEntity.getProjecthistorys());
        }else {
            pXListView.setVisibility(View.GONE);
            tv_project.setVisibility(View.GONE);
        }
        if (resumeEntity.getTrainhistorys()!=null){
            peiXunAdapter.setData(resumeEntity.getTrainhistorys());
        }else {
            pxXListView.setVisibility(View.GONE);
            tv_peixun.setVisibility(View.GONE);
        }
        if (resumeEntity.getHonors()!=null){
            honorAdapter.setData(resumeEntity.getHonors());
        }else {
            rXListView.setVisibility(View.GONE);
            tv_honor.setVisibility(View.GONE);
        }
        if (resumeEntity.getSkills()!=null){
            skillAdapter.setData(resumeEntity.getSkills());
        }else {
            skillXListView.setVisibility(View.GONE);
            tv_skill.setVisibility(View.GONE);
        }

        // Posted to the UI queue instead of called directly, so the scroll to the top runs after
        // the views have taken in the new data; the page then opens at its top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }


    /**
     * The super call runs first, then this switch handles the photo and share buttons.
     */
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_head:
                // A resume without personal data does nothing on a photo tap.
                if (personalEntity!=null) {
                    Intent intent = new Intent(this, ShowImageActivity.class);
                    intent.putExtra("image", personalEntity.getPhoto());
                    startActivity(intent);
                }
                break;
            case R.id.btn_share:
                showDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Builds the send dialog each time it is called, prefilled with the resume's own email.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this,R.style.myDialogTheme);
        // The dialog is shown first and its content view is set afterwards.
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_send_resume,null);
        //去掉黑色背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        Button bt_send = (Button) view.findViewById(R.id.bt_send);
        final EditText et_email = (EditText) view.findViewById(R.id.et_email);
        // The email comes from personalEntity, which initData sets only when the resume has
        // personal data.
        et_email.setText(personalEntity.getEmail());
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an invalid address shows a toast and the
                // dialog has to be opened again.
                dialog.dismiss();
                // The text must be non-empty and pass XStrUtil.isEmail; only then is it passed to
                // ResumeFactory.resumeSend with the literal 1.
                if (!TextUtils.isEmpty(et_email.getText().toString())&& XStrUtil.isEmail(et_email.getText().toString())){
                    ResumeFactory.resumeSend(ResumeLookActivity.this,1,et_email.getText().toString());

                }else {
                    XToastUtil.showToast(ResumeLookActivity.this,getString(R.string.isEmail));

                }
            }
        });
    }

    /**
     * The position indexes the adapter's path list, which keeps the order in which initData added
     * the comma-separated paths.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("image", uploadFileAdapter.getPath().get(position).path);
        startActivity(intent);
    }
}
