/*
 * Fetches the child linkage entries under a parent id from the server, replaces the locally cached
 * rows for that parent, and hands the result to the caller's callback. A first parse into
 * XResultNoData checks the status code. Only a zero code clears the cache, and the full list parse
 * and save happen only when the data field is not the fixed marker string.
 */
package com.belroro.app.model.factory;

import com.belroro.app.model.LinkAgeEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.http.XResultNoData;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 位置信息
 */
public class LinkAgeFactory {
    public static  void getdata(String parentid, final Callback<XResultList<LinkAgeEntity>> callback){
        RequestParams requestParams = new RequestParams("https://www.service-host.example/index.php/App/Linkage/index.html");
        requestParams.addParameter("parentid",parentid);
        x.http().get(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //判断code是否正确
                XResultNoData xResultNoData = new XResultNoData(result);
                // Any nonzero code goes to onError with the server message and leaves the cached
                // rows for this parent untouched.
                if(xResultNoData.code!=0){
                    callback.onError(xResultNoData.msg,xResultNoData.code,false);
                    return;
                }
                // Deleting before parsing means a zero-code reply carrying the marker data leaves
                // no cached rows for this parent.
                XDB.delete(LinkAgeEntity.class, WhereBuilder.b("parentid","==",parentid));
                XResultList<LinkAgeEntity> xResult;
                //判断data是否正确
                if(xResultNoData.data.equals("jaltarix")){
                    xResult = new XResultList();
                    xResult.code = xResultNoData.code;
                    xResult.msg = xResultNoData.msg;
                }else{
                    xResult = XResultList.fromJson(result,LinkAgeEntity.class);
                    XDB.save(xResult.data);
                }
                callback.onSuccess(xResult);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures are reported with code -1 and the exception message.
                callback.onError(ex.getMessage(), -1, isOnCallback);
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
