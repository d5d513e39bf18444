/*
 * Requests job-fair lists and the detail of one fair. The two list calls pass TokenRequestParams
 * to XApi for pages of JobFairEntity, using getNew for page 1 and get after. getJobDetail parses
 * the reply itself with Gson into ZhaoXuanEntity and answers through an xUtils CommonCallback.
 */
package com.belroro.app.model.factory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.JobFairEntity;
import com.belroro.app.model.ZhaoXuanEntity;
import com.google.gson.Gson;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;

import org.xutils.x;

public class JobFairFactory {

    /**
     * 获取网络招聘列表
     *
     * @param mContext
     * @param page
     * @param callback
     * @param <T>
     */
    public static <T> void getNetData(Context mContext, int page, Callback<T> callback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Index/index.html?modelname=jobfair");
        // page goes through addParameter, while modelname is fixed in the URL.
        params.addParameter("page", page);
        if (page == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, JobFairEntity.class, callback);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, JobFairEntity.class, callback);
        }
    }


    /**
     * 获取分类招聘列表
     *
     * @param mContext
     * @param areaid
     * @param schoolid
     * @param time
     * @param page
     * @param callback
     * @param <T>
     */
    public static <T> void getSearchData(Context mContext, int areaid, String
            schoolid, String time, int page, Callback<T> callback) {
        // page is added with addParameter, while every filter uses addBodyParameter.
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Index/index.html");
        params.addParameter("page", page);
        params.addBodyParameter("modelname", "jobfair");
        // areaid is always sent, even as -1 or 0, unlike schoolid and speakdate, which are left
        // out when empty. time goes out under the name speakdate.
        params.addBodyParameter("areaid", areaid + "");
        if (!TextUtils.isEmpty(schoolid)) {
            params.addBodyParameter("schoolid", schoolid);
        }
        if (!TextUtils.isEmpty(time)) {
            params.addBodyParameter("speakdate", time);
        }
        if (page == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, JobFairEntity.class, callback);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, JobFairEntity.class, callback);
        }
    }


    /**
     * 获取招宣详情
     *
     * @param activity
     * @param jobId
     * @param commonCallback
     */
    public static void getJobDetail(Activity activity, String jobId, final org.xutils.common.Callback.CommonCallback<ZhaoXuanEntity> commonCallback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Index/show.html");
        // jobId + "" turns a null jobId into the text "null".
        params.addBodyParameter("id",jobId+"");
        params.addBodyParameter("modelname","jobfair");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ZhaoXuanEntity xuanEntity = gson.fromJson(result, ZhaoXuanEntity.class);
                // A non-zero code reaches neither onSuccess nor onError; the caller gets only the
                // onFinished relayed below.
                if (xuanEntity.getCode() == 0){
                    commonCallback.onSuccess(xuanEntity);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception object itself is passed on, rather than the message and code used
                // by the XApi-based calls.
                commonCallback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Relayed so the caller learns the request ended on every path, including the
                // non-zero code that sends no other call.
                commonCallback.onFinished();
            }
        });
    }
}
