/*
 * Posts TokenRequestParams for the resume check result and returns the xUtils Cancelable so the
 * caller can abort the request. The reply is first read as an XResultNoData to get its code. Only
 * on code 0 is it parsed again as XResult<CheckresultEntity>, and its data goes to
 * callback.onSuccess.
 */
package com.belroro.app.model.factory;

import android.content.Context;
import android.content.Intent;

import com.belroro.app.activity.LoginActivity;
import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.CheckresultEntity;
import com.jaltarix.http.XResult;
import com.jaltarix.http.XResultNoData;

import org.xutils.common.Callback;
import org.xutils.x;

public class CheckresultFactory {

    public static Callback.Cancelable getCheckresult(final Context context, final com.jaltarix.http.Callback<CheckresultEntity> callback) {
        TokenRequestParams params = new TokenRequestParams("https://www.jobsite.example/index.php/App/Resume/checkresult.html");
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // Code 5 opens LoginActivity. Since 5 is not 0, the callback also receives onError
                // with the server message.
                if (xResultNoData.code == 5) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                if (xResultNoData.code == 0) {
                    XResult<CheckresultEntity> xResult = XResult.fromJson(result,CheckresultEntity.class);
                    callback.onSuccess(xResult.data);
                } else {
                    callback.onError(xResultNoData.msg, xResultNoData.code, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures use code -1 and always pass false for isOnCallback, whatever
                // xUtils reported.
                callback.onError(ex.getMessage(), -1, false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
