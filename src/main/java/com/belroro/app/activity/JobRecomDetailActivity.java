/*
 * Shows one featured recommendation looked up by the "jid" extra: a picture, a title, a view
 * count, collapsible text and a list of its jobs. initView must run before initData, because it
 * reads jid and builds the image options that addData uses. initData first reads the first stored
 * JobDetailEntity from the local database and then requests the detail over the network. Only the
 * network result is drawn, through addData. Tapping a job opens the company screen with that job's
 * company id and job id.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.belroro.app.R;
import com.belroro.app.adapter.JobDetailAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.JobDetailEntity;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 内推详情
 */
@ContentView(R.layout.emb_activity_job_recom_detail)
public class JobRecomDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.bt_fame)
    private RelativeLayout bt_fame;
    @ViewInject(R.id.img)
    private ImageView imgme;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_read)
    private TextView tv_read;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.iv_next)
    private ImageView iv_next;
    private ImageOptions options;
    /**
     * True means the text is in its two-line state; each tap on iv_next flips it and switches the
     * line limit between three and two.
     */
    private boolean flag = true;
    private String jid;
    /**
     * Set only in addData, and only when the result has at least one job; onItemClick reads the
     * tapped row from it.
     */
    JobDetailAdapter adapter;
    JobDetailEntity jobDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.zw_gxtj));
        ShareSDK.initSDK(this);
        initView();
        initData();
    }

    private void initView() {
        // Without extras, jid stays null and is passed that way to getJobDetail.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            jid = bundle.getString("jid");
        }
        // Built once and reused for the thumbnail bind; the same placeholder image shows while
        // loading and when loading fails.
        options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.img_2)//加载中的显示
                .setFailureDrawableId(R.mipmap.img_2) //加载错误的显示
                .build();
        listView.setOnItemClickListener(this);
    }

    //按钮点击事件
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_next:
                // requestLayout after setMaxLines makes the text view measure again with the new
                // limit.
                if (flag) {
                    tv_content.setMaxLines(3);
                    tv_content.requestLayout();
                    iv_next.setImageResource(R.mipmap.ic_zk_on);
                    flag = false;
                } else {
                    tv_content.setMaxLines(2);
                    tv_content.requestLayout();
                    iv_next.setImageResource(R.mipmap.ic_zk_down);
                    flag = true;
                }
                break;
        }
    }

    private void addData(JobDetailEntity jobDetailEntity) {
        if (jobDetailEntity != null) {
            x.image().bind(imgme, jobDetailEntity.getData().getThumb(), options);
            // TextUtils.isEmpty treats null and "" alike, and either one hides the whole bt_fame
            // block instead of showing empty text.
            if (!TextUtils.isEmpty(jobDetailEntity.getData().getContent())) {
                bt_fame.setVisibility(View.VISIBLE);
                tv_content.setText(jobDetailEntity.getData().getContent());
            } else {
                bt_fame.setVisibility(View.GONE);
            }
            // The title always gets the literal "[精选]" prefix.
            tv_name.setText("[精选]" + jobDetailEntity.getData().getTitle());
            tv_read.setText(jobDetailEntity.getData().getView());

            // With an empty job list no adapter is created, so the list stays empty.
            if (jobDetailEntity.getData().getJobs().size() > 0) {
                adapter = new JobDetailAdapter(this, jobDetailEntity.getData().getJobs());
                listView.setAdapter(adapter);
            }
        }
    }

    //获取内推详情
    private void initData() {
        //首先获取数据库的详情数据
        jobDetailEntity = XDB.findFirst(JobDetailEntity.class);
        final XProgressDialogFragment dialogFragment = XDialogUtil.showProgressDialog(this, 0, getString(R.string.loading));//正在加载
        // At this point jobDetailEntity holds the stored record; a successful response replaces it
        // before anything is drawn.
        JobFactory.getJobDetail(this, jid, new Callback.CommonCallback<JobDetailEntity>() {
            @Override
            public void onSuccess(JobDetailEntity result) {
                dialogFragment.dismiss();//停止加载
                // The field is updated first, so it holds the last network result that addData
                // drew.
                jobDetailEntity = result;
                addData(jobDetailEntity);//请求下来则显示页面数据
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only a toast is shown, and the screen keeps its layout defaults; the
                // stored record is not drawn.
                dialogFragment.dismiss();//停止加载
                XToastUtil.showToast(JobRecomDetailActivity.this, getString(R.string.netError));//网络异常
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //跳转到公司详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, JobCompanyInfoActivity.class);
        // Both ids come from the tapped job row: "cid" is its company id and "jid" is its own id.
        intent.putExtra("cid", adapter.getItem(position).getCompany_id());//cid
        intent.putExtra("jid", adapter.getItem(position).getId());//jid
        startActivity(intent);
    }
}
