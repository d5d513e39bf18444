/*
 * Loads paged other-info lists and submits two single-field resume edits, the personal
 * introduction (memo) and interests, to the member update endpoint. Both submit methods address
 * the resume model by the job-intention id of the locally stored resume and show a progress dialog
 * while posting. On success they toast the message, reload the whole resume, close the calling
 * activity and dismiss the dialog. On error they toast and dismiss only. Code 5 in either callback
 * also starts the login screen.
 */
package com.belroro.app.model.factory;

import android.app.Activity;
import android.content.Intent;

import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.resume.OtherInfoActivity;
import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.OtherInfoEntity;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

/**
 * 其他信息
 */

public class OtherInfoFactory {
    /**
     * Page 1 goes through XApi.getNew and later pages through XApi.get, both parsed as paged
     * OtherInfoEntity results.
     */
    public static  <T> void getNetData(String url ,  int page , final Callback<T> callback){
        TokenRequestParams requestParams = new TokenRequestParams(url);
        requestParams.addParameter("page",page);
        if (page==1){
            XApi.getNew(requestParams, XApi.RESULT_TYPE_PAGE, OtherInfoEntity.class, callback);
        }else {
            XApi.get(requestParams, XApi.RESULT_TYPE_PAGE, OtherInfoEntity.class, callback);
        }
    }

    //个人介绍
    public static void addMsgData(final Activity activity, String memo){
        TokenRequestParams requestParams=new TokenRequestParams("https://www.service-host.example/index.php/App/Member/update.html");
            requestParams.addParameter("memo",memo);
            requestParams.addBodyParameter("modelname","resume");
            // The chained getDBResume().getJobintention() lookup runs before the dialog or
            // request, so it needs a stored resume with a job intention.
            requestParams.addBodyParameter("id",ResumeFactory.getDBResume().getJobintention().getId());
        // The dialog is dismissed only in onSuccess and onError; onCancelled and onFinished do
        // nothing.
        final XProgressDialogFragment dialogFragment=XDialogUtil.showProgressDialog(activity,0,"正在提交...");
            XApi.post(requestParams, XApi.RESULT_TYPE_DEFAULT, OtherInfoActivity.class, new Callback<XResult<OtherInfoEntity>>() {
                @Override
                public void onSuccess(XResult<OtherInfoEntity> result) {
                    // Code 5 does not stop the success path: after the login screen starts, the
                    // toast, resume reload and finish still run.
                    if(result.code==5){
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                    XToastUtil.showToast(activity,result.msg);
                    // Reloading from the server brings the locally stored resume in line with the
                    // submitted memo before the activity closes.
                    ResumeFactory.getAllResume(activity);
                    activity.finish();
                    dialogFragment.dismiss();
                }
                @Override
                public void onError(String msg, int code, boolean isOnCallback) {
                    // On error the activity stays open; only code 5 additionally starts the login
                    // screen.
                    if(code==5){
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                    XToastUtil.showToast(activity,msg);
                    dialogFragment.dismiss();
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
    }

    //兴趣爱好
    public static void addFunData(final Activity activity, String interest){
        // Same flow as addMsgData, sending the interest field in place of memo.
        TokenRequestParams requestParams=new TokenRequestParams("https://www.service-host.example/index.php/App/Member/update.html");
        requestParams.addParameter("interest",interest);
        requestParams.addBodyParameter("modelname","resume");
        requestParams.addBodyParameter("id",ResumeFactory.getDBResume().getJobintention().getId());
        final XProgressDialogFragment dialogFragment=XDialogUtil.showProgressDialog(activity,0,"正在提交...");
        XApi.post(requestParams, XApi.RESULT_TYPE_DEFAULT, OtherInfoActivity.class, new Callback<XResult<OtherInfoEntity>>() {
            @Override
            public void onSuccess(XResult<OtherInfoEntity> result) {
                if(result.code==5){
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                XToastUtil.showToast(activity,result.msg);
                ResumeFactory.getAllResume(activity);
                activity.finish();
                dialogFragment.dismiss();
            }
            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                if(code==5){
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                XToastUtil.showToast(activity,msg);
                dialogFragment.dismiss();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
