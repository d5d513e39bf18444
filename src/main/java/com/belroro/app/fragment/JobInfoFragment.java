/*
 * Shows one job's details, chosen by the "jid" argument or by a later broadcast. addData first
 * reads any locally stored copy of the job, then requests it from the server, and initData fills
 * the views from the reply. Taps on share, apply and favourite act on the current jobInfo;
 * applying goes through a dialog whose choices call tdResume. A successful apply or favourite
 * change calls addData again, so jobInfo and its flags come from the server once more.
 */
package com.belroro.app.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.belroro.app.Const;
import com.belroro.app.R;
import com.belroro.app.adapter.DaiYuAdapret;
import com.belroro.app.model.JobInfoEntity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.FavoriteFactory;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.ShareContentUtils;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.XGridViewForScrollView;

import org.xutils.ex.DbException;

/**
 * 岗位详情
 */

public class JobInfoFragment extends XFragment implements View.OnClickListener {

    private View view;
    private ImageButton ib_share;
    private TextView tv_job;
    private TextView tv_company;
    private TextView tv_address;
    private TextView tv_salary;
    private TextView tv_num;
    private TextView tv_duty;
    private TextView tv_eligible;
    private TextView tv_treatment;
    private Button bt_apply_job;
    private ImageButton ib_collect;
    /**
     * Job id as a string; set from the arguments in onCreate, replaced by each broadcast, and used
     * as the key for both the local lookup and the server request in addData.
     */
    private String jid;
    /**
     * Current job, or null until a stored copy or a reply exists; onClick and the dialog handlers
     * read it at tap time, so they act on whatever addData last set.
     */
    JobInfoEntity jobInfo;
    ResumeEntity.PersonalEntity personalEntity;
    /**
     * Most recently built apply dialog; each apply tap replaces it, and tdResume dismisses
     * whatever it holds when the server accepts.
     */
    AlertDialog dialog;
    XGridViewForScrollView gridView;
    DaiYuAdapret adapret;

    /**
     * Each "com.belroro.zhiwei" broadcast switches this screen to the job in its "jid" extra and
     * reloads it.
     */
    private BroadcastReceiver mUiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            jid = intent.getStringExtra("jid");
            addData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            jid = getArguments().getString("jid");
        }
        // Share setup runs here, before any tap on the share button can reach showShare.
        ShareSDK.initSDK(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_job_info, null);
        // The request starts before initView, but initData writes to the views that initView looks
        // up, so the reply has to be handled after initView has run.
        addData();
        initView();
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belroro.zhiwei");
        // Registered here and unregistered in onDestroy; in between, each broadcast reloads this
        // screen.
        getActivity().registerReceiver(mUiReceiver, filter);
        return view;
    }

    private void initView() {
        // showApplyDialog reads getHavecustom from this record when a PersonalEntity row is
        // stored.
        personalEntity = XDB.findFirst(ResumeEntity.PersonalEntity.class);
        tv_job = (TextView) view.findViewById(R.id.tv_job_name);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_salary = (TextView) view.findViewById(R.id.tv_salary);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_duty = (TextView) view.findViewById(R.id.tv_duty);
        tv_eligible = (TextView) view.findViewById(R.id.tv_eligible);
        tv_treatment = (TextView) view.findViewById(R.id.tv_treatment);
        ib_share = (ImageButton) view.findViewById(R.id.ib_share);
        bt_apply_job = (Button) view.findViewById(R.id.bt_apply_job);
        ib_collect = (ImageButton) view.findViewById(R.id.ib_collect);
        gridView = (XGridViewForScrollView) view.findViewById(R.id.mGridView);
        bt_apply_job.setOnClickListener(this);
        ib_collect.setOnClickListener(this);
        ib_share.setOnClickListener(this);
    }

    /**
     * Copies the job into the views; a null job leaves them as they are. For example salary "3000"
     * with unit text "/month" shows "3000/month", while a salary equal to the literal checked
     * below is shown without the unit.
     */
    private void initData(final JobInfoEntity jobInfo) {
        if (jobInfo != null) {
            tv_job.setText(jobInfo.getPosition_name());
            tv_company.setText(jobInfo.getCompanyname());
            tv_address.setText(jobInfo.getWork_address());
            if (!jobInfo.getSalary().equals("面议")) {
                tv_salary.setText(jobInfo.getSalary() + jobInfo.getUnit_text());
            }else {
                tv_salary.setText(jobInfo.getSalary());
            }

            tv_num.setText("招聘人数:" + jobInfo.getQuantity());
            tv_duty.setText(jobInfo.getWork_duty());
            tv_eligible.setText(jobInfo.getQualifications());

            // Both icons are set here, as a broadcast may switch this screen to another job.
            if (jobInfo.isIs_favorite()) {
                ib_collect.setImageResource(R.mipmap.ic_collect_s);
            } else {
                ib_collect.setImageResource(R.mipmap.ic_collect_k);
            }
            if (!TextUtils.isEmpty(jobInfo.getTreatment())) {
                // A treatment string "a,b,c" gives three grid cells, while a null or empty one
                // hides the grid. A new adapter is made on each call, so the previous job's cells
                // are dropped.
                String data[] = jobInfo.getTreatment().split(",");
                adapret = new DaiYuAdapret(getActivity(), data);
                gridView.setAdapter(adapret);
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // No job is known yet: none stored for jid and no reply (or an empty one) so far.
        if (jobInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_share:
                // The shared link ends in the job's model_id and id, so model_id 3 and id 42 give
                // "...model_id=3&id=42"; the company and position names are passed alongside it.
                ShareContentUtils.showShare(getActivity(), jobInfo.getCompanyname(), "http://www.jobsite.example/index.php/Index/Index/index.html?model_id=" + jobInfo.getModel_id() + "&id=" + jobInfo.getId(), "", jobInfo.getPosition_name());
                break;
            case R.id.bt_apply_job:
                // An is_send of 1 shows the toast instead of the dialog; any other value, 0
                // included, opens the dialog.
                if (jobInfo.getIs_send() != 1) {
                    showApplyDialog();
                } else {
                    XToastUtil.showToast(getActivity(), getString(R.string.toudi));
                }
                break;
            case R.id.ib_collect:
                if (jobInfo.isIs_favorite()) {
                    // Add and delete both pass Const.JOB_POSITION_MODEL_ID, so both calls target the
                    // same favourite entry.
                    delFavorite(jobInfo.getId(), Const.JOB_POSITION_MODEL_ID);
                } else {
                    addFavorite(jobInfo.getId(), Const.JOB_POSITION_MODEL_ID);
                }
                break;
        }
    }

    private void addData() {
        // Until the reply arrives, clicks act on this job as stored locally, if it is. The
        // network result then replaces it.
        try {
            jobInfo = XDB.getDb().findById(JobInfoEntity.class, jid);
        } catch (DbException e) {
            // A database error is treated like a missing row, so clicks wait for the server reply.
            jobInfo = null;
        }
        JobFactory.getJobInfo(getActivity(), jid, new Callback<XResult<JobInfoEntity>>() {
            @Override
            public void onSuccess(XResult<JobInfoEntity> result) {
                // The reply replaces the stored copy outright; a null data field leaves jobInfo
                // null, which both initData and onClick then skip.
                jobInfo = result.data;
                initData(jobInfo);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // On failure jobInfo keeps the stored copy, if any, and the views keep their
                // previous text.
                XToastUtil.showToast(getActivity(), getString(R.string.netError));
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    private void showApplyDialog() {
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_apply_job, null);
        // The layout is set after show(), because an AlertDialog installs its own content when
        // first shown and would replace a layout set earlier.
        dialog.setContentView(dialogView);

        TextView tv_resume = (TextView) dialogView.findViewById(R.id.tv_resume);
        TextView tv_hr_resume = (TextView) dialogView.findViewById(R.id.tv_hr_resume);
        final Button bt_cancel = (Button) dialogView.findViewById(R.id.bt_cancel);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The second resume option appears only when havecustom is above 1; without a stored
        // personal record it stays hidden.
        if (personalEntity != null && personalEntity.getHavecustom() > 1) {
            tv_hr_resume.setVisibility(View.VISIBLE);
        } else {
            tv_hr_resume.setVisibility(View.GONE);
        }

        tv_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0" sends the tv_resume choice. The toast appears once the server
                // accepts it.
                tdResume("0", jobInfo.getCompany_id(), jobInfo.getId(), bt_cancel);
            }
        });
        tv_hr_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" sends the tv_hr_resume choice, which can only be tapped while that
                // option is visible.
                tdResume("1", jobInfo.getCompany_id(), jobInfo.getId(), bt_cancel);
            }
        });
    }

    /**
     * On code 0 this shows the sent toast, relabels the cancel button, closes the dialog and
     * reloads, so is_send is current for the next click. Other results show the server's message
     * and leave the dialog open.
     */
    private void tdResume(String type, String cid, int jid, final Button cancelButton) {
        // The int jid parameter is the job's numeric id and shadows the String field; addData in
        // the callback reads the field, not this parameter.
        JobFactory.touDiResume(getActivity(), type, cid, jid, new Callback<XResult>() {
            @Override
            public void onSuccess(XResult result) {
                if (result.code == 0) {
                    XToastUtil.showToast(getActivity(), getString(R.string.resume_sus));
                    cancelButton.setText(getString(R.string.toudi));
                    dialog.dismiss();
                    addData();
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Removes the favourite. On code 0 the icon switches to the empty state at once, before
     * addData brings back the server's is_favorite; other codes and errors show nothing.
     */
    private void delFavorite(int itemId, int model) {
        FavoriteFactory.delFavorite(getActivity(), itemId + "", model, new Callback<XResult>() {
            @Override
            public void onSuccess(XResult result) {
                if (result.code == 0) {
                    XToastUtil.showToast(getActivity(), "取消成功");
                    ib_collect.setImageResource(R.mipmap.ic_collect_k);
                    addData();
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Adds the favourite. Code 0 sets the filled icon at once and reloads; onError shows the
     * message it gets, unlike delFavorite, and a non-zero code in onSuccess shows nothing.
     */
    private void addFavorite(int itemId, int model) {
        FavoriteFactory.addFavorite(getActivity(), itemId + "", model, new Callback<XResult>() {
            @Override
            public void onSuccess(XResult result) {
                if (result.code == 0) {
                    XToastUtil.showToast(getActivity(), "收藏成功");
                    ib_collect.setImageResource(R.mipmap.ic_collect_s);
                    addData();
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                XToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView.
        getActivity().unregisterReceiver(mUiReceiver);
    }
}
