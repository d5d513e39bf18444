/*
 * Runs a resume check: a tap starts a progress animation of random length and, at the same time,
 * the CheckresultFactory request. The isdata flag joins the two: whichever finishes first sets it,
 * and the second calls showResult. showResult opens a result screen chosen by the entity's type
 * and closes this one. If the animation ends first, a progress dialog covers the wait and is
 * dismissed when the request finishes. onDestroy cancels the request and clears the flags, so a
 * later animation end shows no dialog.
 */
package com.belroro.app.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.Const;
import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.activity.hrTgac.JLTjjgActivity;
import com.belroro.app.activity.hrTgac.JltjmeiwentiActivity;
import com.belroro.app.adapter.ExaminationAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.CheckresultEntity;
import com.belroro.app.model.factory.CheckresultFactory;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.progress.XCircleProgressBar;

import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_resume_examination)
public class ResumeExaminationActivity extends BaseActivity {

    @ViewInject(R.id.xCircleProgressBar)
    XCircleProgressBar xCircleProgressBar;
    @ViewInject(R.id.btn_start)
    TextView btn_start;
    @ViewInject(R.id.tv_bfs)
    TextView tv_bfs;
    @ViewInject(R.id.tv_tj_ts)
    TextView tv_tj_ts;
    @ViewInject(R.id.tv_tj_fl)
    TextView tv_tj_fl;

    @ViewInject(R.id.listview)
    ListView listView;
    @ViewInject(R.id.ll_bfb)
    View ll_bfb;
    XProgressDialogFragment xProgressDialogFragment;
    int progressIndex = 0;
    int sprogress = 0;
    /**
     * Number of check items in Const.JL_TJ; the animation splits 0 to 100 into this many equal
     * bands.
     */
    int count = Const.JL_TJ.length;
    ExaminationAdapter examinationAdapter = new ExaminationAdapter(this);
    CheckresultEntity checkresultEntity = null;
    /**
     * Rendezvous flag: false until the first of the animation end and the request success, true
     * after it.
     */
    boolean isdata = false;
    /**
     * Cleared in onDestroy so an animation ending after destruction opens no dialog.
     */
    private boolean showDialog = true;
    ValueAnimator valueAnimator=new ValueAnimator();
    private Callback.Cancelable cancelable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sprogress = (Integer) animation.getAnimatedValue();
                xCircleProgressBar.setProgress(sprogress);
                tv_bfs.setText(sprogress + "");
                // Works out which item the progress is on and how far through it. With count 5 and
                // progress 30, number is 1 and num is 2, and f is (20*2-30)/5*100 = 200.
                float kg =sprogress / 100.0f;
                int number = (int) (kg * count);
                int num = number + 1;
                // Skipped once progress reaches 100, where num is count+1; the branch below then
                // sets the bar percentage to 100.
                if (num < count + 1) {
                    float f = ((100.0f / count) * num - sprogress);
                    f = f / count;
                    f = f * 100;
                    examinationAdapter.setBfb((int) f);
                    examinationAdapter.setZs(num);
                    tv_tj_fl.setText(num + "/" + count);
                }
                if (sprogress == 100) {
                    examinationAdapter.setBfb(100);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The request has already succeeded, so the result can be shown now.
                if (isdata) {
                    showResult();
                } else {
                    isdata = true;
                    if (showDialog) {
                        // Covers the wait for the request; the request's onFinished dismisses it.
                        xProgressDialogFragment = XDialogUtil.showProgressDialog(ResumeExaminationActivity.this, 0, "计算结果...");
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        listView.setAdapter(examinationAdapter);
    }

    private void showResult() {
        // Type 0 hands the entity to the next screen through MyApp.instance.object; other types
        // open their screen with no data passed.
        if (checkresultEntity.getType() == 0) {
            MyApp.instance.object = checkresultEntity;
            startActivity(new Intent(this, JLTjjgActivity.class));
        } else {
            startActivity(new Intent(this, JltjmeiwentiActivity.class));
        }
        finish();
    }

    private void load() {
        // Duration is 2000 to 4999 ms, since nextInt(3000) returns 0 to 2999.
        int randNum = new Random().nextInt(3000) + 2000;
        valueAnimator.setDuration(randNum);
        valueAnimator.setObjectValues(0, 100);
        valueAnimator.start();
        // The request starts alongside the animation; cancelable also marks the check as started
        // for onBtnClick.
        cancelable = CheckresultFactory.getCheckresult(this, new com.jaltarix.http.Callback<CheckresultEntity>() {
            @Override
            public void onSuccess(CheckresultEntity entity) {
                checkresultEntity = entity;
                if (isdata) {
                    showResult();
                } else {
                    isdata = true;
                }

            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Any failure ends the check and closes the screen.
                XToastUtil.showToast(ResumeExaminationActivity.this, "简历体检失败！");
                finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // the dialog only exists if the animation ended before the result arrived
                if (xProgressDialogFragment != null) {
                    xProgressDialogFragment.dismiss();
                }
            }
        });
    }
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.xCircleProgressBar:
            case R.id.btn_start:
                if (cancelable != null) {
                    break; // the check is already running
                }
                btn_start.setVisibility(View.GONE);
                ll_bfb.setVisibility(View.VISIBLE);
                tv_tj_ts.setText("求职助手正在为您体检");
                load();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listView.clearAnimation();
        if (cancelable != null){
            cancelable.cancel();
        }
        isdata = false;
        showDialog = false;
        checkresultEntity = null;
    }
}
