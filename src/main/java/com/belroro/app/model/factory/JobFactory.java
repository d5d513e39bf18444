/*
 * Builds the job requests: job lists, company info, job info, intern lists, applied-job lists,
 * search, and sending a resume. Most calls build plain or TokenRequestParams and hand them to XApi
 * with a result type and entity class. Paged calls use the New variant for page 1 and the plain
 * one for later pages. getJobDetail and getJobState instead parse the raw reply with Gson and
 * answer through an xUtils CommonCallback or the onResult interface.
 */
package com.belroro.app.model.factory;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.belroro.app.activity.LoginActivity;
import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.AllJobEntity;
import com.belroro.app.model.CompanyInfoEntity;
import com.belroro.app.model.IndexJobEntity;
import com.belroro.app.model.JobDetailEntity;
import com.belroro.app.model.JobInfoEntity;
import com.belroro.app.model.JobStateEntity;
import com.belroro.app.model.JobTranEntity;
import com.belroro.app.model.SxAndAllJobEntity;
import com.google.gson.Gson;
import com.jaltarix.db.XDB;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.utils.XToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class JobFactory {

    /**
     * 获取招聘列表
     *
     * @param activity
     * @param url
     * @param page
     * @param callback
     */
    public static <T> void getJobList(Activity activity, String url, int page, Callback<T> callback) {
        // Assumes url already holds a query string, since page is appended with '&'. For example,
        // a url ending in ?modelname=job with page 3 becomes ...?modelname=job&page=3.
        RequestParams params = new RequestParams(url + "&page=" + page);
        if (page == 1) {
            XApi.postNew(params, XApi.RESULT_TYPE_PAGE, IndexJobEntity.class, callback);
        } else {
            XApi.post(params, XApi.RESULT_TYPE_PAGE, IndexJobEntity.class, callback);
        }
    }



    /**
     * 获取招聘列表
     *
     * @param activity
     * @param id
     * @param page
     * @param callback
     */
    public static <T> void getAllJobList(Activity activity, String id, int page, Callback<T> callback) {
        // The company id and page are joined into the query as given, so any characters in id go
        // straight into the URL.
        RequestParams params = new RequestParams("https://www.jobsite.example/index.php/App/Index/index.html?modelname=job&company_id="+id+"&page="+page);
        if (page == 1) {
            XApi.postNew(params, XApi.RESULT_TYPE_PAGE, AllJobEntity.class, callback);
        } else {
            XApi.post(params, XApi.RESULT_TYPE_PAGE, AllJobEntity.class, callback);
        }
    }




    /**
     * 获取企业信息
     *
     * @param activity
     * @param id
     * @param callback
     * @param <T>
     */
    public static <T> void getCompanyInfo(Activity activity, String id, Callback<T> callback) {
        // A single request, not paged, parsed into one CompanyInfoEntity.
        RequestParams params = new RequestParams("https://www.jobsite.example/index.php/App/Job/companyinfo.html?id=" + id);
        XApi.postNew(params, XApi.RESULT_TYPE_DEFAULT, CompanyInfoEntity.class, callback);
    }


    /**
     * 获取职位详情
     *
     * @param activity
     * @param id
     * @param callback
     * @param <T>
     */
    public static <T> void getJobInfo(Activity activity, String id, Callback<T> callback) {
        // id is added through addParameter alongside the modelname fixed in the URL.
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Index/show.html?modelname=job");
        params.addParameter("id", id);
        XApi.getNew(params, XApi.RESULT_TYPE_DEFAULT, JobInfoEntity.class, callback);
    }


    /**
     * 获取实习生列表
     *
     * @param activity
     * @param url
     * @param page
     * @param callback
     */
    public static <T> void getInternJobList(Activity activity, String url, int page, Callback<T> callback) {
        // Follows the same url rule as getJobList; entries parse into SxAndAllJobEntity.
        RequestParams params = new RequestParams(url + "&page=" + page);
        if (page == 1) {
            XApi.postNew(params, XApi.RESULT_TYPE_PAGE, SxAndAllJobEntity.class, callback);
        } else {
            XApi.post(params, XApi.RESULT_TYPE_PAGE, SxAndAllJobEntity.class, callback);
        }
    }


    /**
     * 获取投递简历列表
     *
     * @param activity
     * @param page
     * @param callback
     */
    public static <T> void getTouMingList(Activity activity, int page, Callback<T> callback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Resume/jobrequest.html");
        // page is sent as a POST body field here, unlike getJobList, which puts it in the URL.
        params.addBodyParameter("page", page + "");
        if (page == 1) {
            XApi.postNew(params, XApi.RESULT_TYPE_PAGE, JobTranEntity.class, callback);
        } else {
            XApi.post(params, XApi.RESULT_TYPE_PAGE, JobTranEntity.class, callback);
        }
    }


    /**
     * Gson parses the whole reply, and commonCallback.onSuccess fires only on code 0; onCancelled
     * and onFinished are not relayed.
     */
    public static void getJobDetail(Activity activity, String jobId, final org.xutils.common.Callback.CommonCallback<JobDetailEntity> commonCallback) {
        RequestParams params = new RequestParams("https://www.jobsite.example/index.php/App/Job/jobpositionshow?id="+jobId);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JobDetailEntity jobDetailEntity = gson.fromJson(result, JobDetailEntity.class);
                if (jobDetailEntity.getCode() == 0) {
                    commonCallback.onSuccess(jobDetailEntity);

                }
                // Saves the parsed entity through XDB on every successful reply, including
                // non-zero codes that never reached the callback.
                XDB.save(jobDetailEntity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                commonCallback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reports the state of one application through onResult. Only code 0 reaches resultCallback;
     * any other code shows a "网络异常" toast on the activity.
     */
    public static void getJobState(final Activity activity, String id, final onResult resultCallback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Resume/jobrequestlog.html");
        params.addBodyParameter("id", id);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JobStateEntity jobStateEntity = gson.fromJson(result, JobStateEntity.class);
                // Code 5 opens LoginActivity and, since it is not 0, also shows the toast below.
                if (jobStateEntity.getCode() == 5) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                if (jobStateEntity.getCode() == 0) {
                    resultCallback.onResult(jobStateEntity);
                }else{
                    XToastUtil.showToast(activity,"网络异常");
                }
            }

            // A transport failure calls nothing, so resultCallback gets no call and no toast is
            // shown.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the resume as a jobrequest update with type, company id and position id in the POST
     * body; positionId becomes text through + "". No entity class is passed to XApi.
     */
    public static <T> void touDiResume(Activity activity, String type, String companyId, int positionId,Callback<T> callback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Member/update.html");
        params.addBodyParameter("modelname","jobrequest");
        params.addBodyParameter("type",type);
        params.addBodyParameter("companyid",companyId);
        params.addBodyParameter("position_id",positionId+"");

        XApi.postNew(params, XApi.RESULT_TYPE_DEFAULT, null, callback);
    }

    /**
     * Callback used by getJobState and called only with a code-0 JobStateEntity.
     */
    public interface onResult{
        void onResult(JobStateEntity jobStateEntity);
    }


    /**
     * 获取招聘列表
     *
     * @param activity
     * @param page
     * @param callback
     */
    public static <T> void searchJobList(Activity activity ,String title, int function, int industry, int areaid, String salary, int job_type, int page, Callback<T> callback) {
        RequestParams params = new RequestParams("https://www.jobsite.example/index.php/App/Index/index.html");
        // Each filter is sent only when set: empty strings are skipped and -1 marks an unset
        // number. job_type, page and modelname are always sent.
        if (!TextUtils.isEmpty(title)) {
            params.addBodyParameter("title", title);
        }
        if (function != -1) {
            params.addBodyParameter("function", function + "");
        }
        if (industry != -1) {
            params.addBodyParameter("industry", industry + "");
        }
        if (areaid != -1) {
            params.addBodyParameter("areaid", areaid + "");
        }
        if (!TextUtils.isEmpty(salary)) {
            params.addBodyParameter("salary", salary);
        }
        params.addBodyParameter("job_type",job_type+"");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("modelname", "job");
        // Example: title "", function 3, industry -1, areaid -1, salary null, job_type 0 and page
        // 2 send function=3, job_type=0, page=2 and modelname=job. Because this is not page 1, the
        // request goes through XApi.get.
        if (page == 1) {
            XApi.getNew(params, XApi.RESULT_TYPE_PAGE, AllJobEntity.class, callback);
        } else {
            XApi.get(params, XApi.RESULT_TYPE_PAGE, AllJobEntity.class, callback);
        }
    }
}
