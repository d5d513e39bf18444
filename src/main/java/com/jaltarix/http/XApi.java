/*
 * Sends GET and POST requests through the xUtils http module and turns their string callbacks into
 * calls on the project's Callback. On success, getxResult first reads the body's code, msg and
 * data. A zero code parses the body into one of three wrapper shapes chosen by resultType and
 * saves the data through XDB; a non-zero code goes to callback.onError instead. Transport errors
 * are logged and forwarded with code -1, while cancellation and finish pass straight through.
 * postNew and getNew call XDB.dropTable on classz before sending.
 */
package com.jaltarix.http;

import com.jaltarix.db.XDB;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XApi {
    /**
     * Unlike get, this returns no Cancelable, so a caller of post has no handle to cancel the
     * request.
     */
    public static <T> void post(RequestParams requestParams, final int resultType, final Class classz, final Callback<T> callback) {
        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Null means either a non-zero server code, which was already reported through
                // onError, or a resultType that matched no case.
                T data = (T) getxResult(resultType, result, classz, callback);
                if (data != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("XApi", ex);
                // Transport failures carry no server code, so -1 sets them apart from the codes
                // that getxResult passes on; isOnCallback is forwarded unchanged.
                callback.onError(ex.getMessage(), -1, isOnCallback);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtil.e("XApi", cex);
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /**
     * The Cancelable returned by x.http().get is handed back so the caller can stop the request.
     */
    public static <T> org.xutils.common.Callback.Cancelable get(RequestParams requestParams, final int resultType, final Class classz, final Callback<T> callback) {
        return x.http().get(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The parsing is the same as in post: null means onError was already called or
                // resultType matched no case.
                T data = (T) getxResult(resultType, result, classz, callback);
                if (data != null)
                    callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("XApi", ex);
                callback.onError(ex.getMessage(), -1, isOnCallback);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtil.e("XApi", cex);
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    //删除表，并发送POST请求
    public static <T> void postNew(RequestParams requestParams, final int resultType, final Class classz, final Callback<T> callback) {
        // dropTable is called before the request is started, so it comes before any XDB.save that
        // getxResult makes for this call.
        XDB.dropTable(classz);
        post(requestParams, resultType, classz, callback);
    }

    //删除表，并发送GET请求
    public static <T> void getNew(RequestParams requestParams, final int resultType, final Class classz, final Callback<T> callback) {
        XDB.dropTable(classz);
        get(requestParams, resultType, classz, callback);
    }

    private static <T> Object getxResult(int resultType, String result, Class classz, final Callback<T> callback) {
        Object resultObject = null;
        // Reads only code, msg and data, without typing data to classz, so the code and the
        // "jaltarix" marker can be checked before full parsing.
        XResultNoData xResultNoData = new XResultNoData(result);
        // Only code 0 counts as success: a code of 401, for example, takes the else branch, calls
        // onError with 401 and leaves resultObject null.
        if (xResultNoData.code == 0) {
            // A resultType outside 0 to 2, such as 3, matches no case, so null is returned and
            // neither onSuccess nor onError runs.
            switch (resultType) {
                case RESULT_TYPE_DEFAULT:
                    XResult xResult;
                    // When data equals "jaltarix", the wrapper carries only code and msg, and nothing
                    // is saved.
                    if (xResultNoData.data.equals("jaltarix")) {
                        xResult = new XResult();
                        xResult.code = xResultNoData.code;
                        xResult.msg = xResultNoData.msg;
                    } else {
                        xResult = XResult.fromJson(result, classz);
                        XDB.save(xResult.data);
                    }
                    resultObject = xResult;
                    break;
                case RESULT_TYPE_LIST:
                    XResultList xResultList;
                    if (xResultNoData.data.equals("jaltarix")) {
                        xResultList = new XResultList();
                        xResultList.code = xResultNoData.code;
                        xResultList.msg = xResultNoData.msg;
                    } else {
                        xResultList = XResultList.fromJson(result, classz);
                        XDB.save(xResultList.data);
                    }
                    resultObject = xResultList;
                    break;
                case RESULT_TYPE_PAGE:
                    XResultPage xResultPage;
                    if (xResultNoData.data.equals("jaltarix")) {
                        xResultPage = new XResultPage();
                        xResultPage.code = xResultNoData.code;
                        xResultPage.msg = xResultNoData.msg;
                    } else {
                        xResultPage = XResultPage.fromJson(result, classz);
                        // For pages, only the item list inside XPage is saved, not the page
                        // number, page count or size.
                        XDB.save(xResultPage.data.data);
                    }
                    resultObject = xResultPage;
                    break;
            }
        } else {
            LogUtil.d("XApi " + xResultNoData.msg);
            // The server's own msg and code are reported, with isOnCallback always false here.
            callback.onError(xResultNoData.msg, xResultNoData.code, false);
        }
        return resultObject;
    }

    /**
     * These three values pick the wrapper type in getxResult: a single XResult, an XResultList or
     * an XResultPage.
     */
    public static final int RESULT_TYPE_DEFAULT = 0;
    public static final int RESULT_TYPE_LIST = 1;
    public static final int RESULT_TYPE_PAGE = 2;
}
