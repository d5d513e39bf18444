/*
 * getNet posts a request for the tgac listing, which XApi parses as pages of TestPaperEntity.
 * submitRecord posts a record string with TokenRequestParams and parses the reply itself. A
 * non-zero code goes to onError, while code 0 yields an XResultList cast to T, so callers must use
 * an XResultList type for T.
 */
package com.belroro.app.model.factory;

import android.content.Context;

import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.TestPaperEntity;
import com.belroro.app.model.TgacEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResultList;
import com.jaltarix.http.XResultNoData;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class GacTestFactory {

    public static <T> void getNet(Context context,Callback<T> callback){
        RequestParams params = new RequestParams("https://www.jobsite.example/index.php/App/Index/index.html?modelname=tgac");
        XApi.postNew(params, XApi.RESULT_TYPE_PAGE, TestPaperEntity.class, callback);
    }



    /**
     * @param record  记录
     * @param callback
     */
    public static <T> void submitRecord(String record, final Callback<T> callback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Tgac/tgactest.html");
        params.addBodyParameter("record", record);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //解析返回数据
                XResultNoData xResultNoData = new XResultNoData(result);
                // The reply is first read without typed data, only to get code, msg and data; the
                // full list parse happens just for code 0.
                if (xResultNoData.code != 0) {
                    callback.onError(xResultNoData.msg, xResultNoData.code,false);
                } else {
                    // A data value equal to this marker gives a bare XResultList with code and msg
                    // but no TgacEntity list.
                    if(xResultNoData.data.equals("jaltarix")){
                        XResultList xResultList = new XResultList();
                        xResultList.code = xResultNoData.code;
                        xResultList.msg = xResultNoData.msg;
                        // The cast is unchecked, so a T that is not an XResultList fails only
                        // later, as a ClassCastException where the caller uses the value.
                        callback.onSuccess((T)xResultList);
                    } else {
                        XResultList<TgacEntity> xResult = XResultList.fromJson(result, TgacEntity.class);
                        callback.onSuccess((T) xResult);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex.getMessage(), -1,isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Relays onFinished, so the caller hears the end of the request after both the
                // success and the error paths.
                callback.onFinished();
            }
        });
    }
}
