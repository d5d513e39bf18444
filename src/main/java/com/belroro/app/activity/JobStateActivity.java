/*
 * Shows the status of one job application, identified by the "jid" extra. onCreate requests it
 * through JobFactory.getJobState, and a pull-down refresh requests it again. Each result is stored
 * in jobEntity and passed to showData, which fills the header texts, rebuilds the log list and
 * shows the failure button only when a reason is present. The button handler reads the reason from
 * the stored jobEntity, so it depends on a load having completed before the click.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.adapter.JobStateAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.JobStateEntity;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.view.pullview.XPullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_job_state )
public class JobStateActivity extends BaseActivity implements XPullToRefreshView.OnHeaderRefreshListener{

    @ViewInject(R.id.list_state)
    private ListView listView;
    private JobStateAdapter adapter;

    @ViewInject(R.id.tv_job_position)
    private TextView tv_position;
    @ViewInject(R.id.tv_company_name)
    private TextView tv_company;
    @ViewInject(R.id.tv_delivery_time)
    private TextView tv_time;
    @ViewInject(R.id.bt_look_fail)
    private Button bt_look_fail;
    private String jid;
    @ViewInject(R.id.mXPullRefreshView)
    private XPullToRefreshView mXPullRefreshView;
    /**
     * Latest result from the job-state request; it is null until the first callback arrives.
     */
    JobStateEntity jobEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText(getString(R.string.job_state));

        // jid is read before addData runs, because the request is keyed on it.
        jid = getIntent().getStringExtra("jid");
        addData();

        mXPullRefreshView.setOnHeaderRefreshListener(this);
        // Only pull-down refresh is used here; loading more is switched off now and again after
        // each result.
        mXPullRefreshView.setLoadMoreEnable(false);
    }


    private void showData(JobStateEntity jobStateEntity) {
        if (jobStateEntity!=null){
            tv_position.setText(jobStateEntity.getData().getJob().getPosition_name());
            tv_company.setText(jobStateEntity.getData().getJob().getCompanyname());
            // add_time is treated as seconds since the epoch and multiplied by 1000, because Date
            // takes milliseconds; for example 1500000000 becomes 1500000000000 ms. A non-numeric
            // value makes parseLong throw NumberFormatException.
            Long time = Long.parseLong(jobStateEntity.getData().getAdd_time());
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time*1000L));
            tv_time.setText(getString(R.string.delivery_time) + date);

            // A new adapter is built on each result instead of updating the old one, so a refresh
            // replaces the whole log list.
            adapter = new JobStateAdapter(this,jobStateEntity.getData().getLogs());
            listView.setAdapter(adapter);
            if (!TextUtils.isEmpty(jobEntity.getData().getReason())){
                bt_look_fail.setVisibility(View.VISIBLE);
            }else{
                bt_look_fail.setVisibility(View.GONE);
            }
        }
    }

    private void addData(){
        JobFactory.getJobState(this, jid, new JobFactory.onResult() {
            @Override
            public void onResult(JobStateEntity jobStateEntity) {
                jobEntity = jobStateEntity;
                showData(jobStateEntity);
                // Ends the header refresh animation, whether the request came from onCreate or
                // from a pull.
                mXPullRefreshView.onHeaderRefreshFinish();
                mXPullRefreshView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()){
            case R.id.bt_look_fail:
                // An empty reason returns early, so FailCauseActivity is not opened without text;
                // the reason is passed under the "case" key.
                if (TextUtils.isEmpty(jobEntity.getData().getReason()))return;
                Intent intent = new Intent(this,FailCauseActivity.class);
                intent.putExtra("case",jobEntity.getData().getReason());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(XPullToRefreshView view) {
        addData();
    }
}
