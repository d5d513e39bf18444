/*
 * Fetches the child areas of one parent area and stores them through XDB. getArea sends a GET with
 * parent_id and checks the status code first. Only on code 0 does it replace the stored rows for
 * that parent and call callback.onSuccess; other codes go to callback.onError and leave the stored
 * rows alone.
 */
package com.belroro.app.model.factory;

import android.content.Context;

import com.belroro.app.model.AreaEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResultList;
import com.jaltarix.http.XResultNoData;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AreaFactory {


    /**
     * 获取网络地区
     *
     * @param mContext
     * @param parent_id
     * @param callback
     */

    public static void getArea(Context mContext, final int parent_id, final Callback<XResultList<AreaEntity>> callback) {
        RequestParams params = new RequestParams("https://www.jobsite.example/index.php/App/Area/index.html");
        params.addParameter("parent_id", parent_id);

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code != 0) {
                    callback.onError(xResultNoData.msg, xResultNoData.code,false);
                    // Returning here keeps a failed reply from reaching the delete below, so the
                    // stored areas survive.
                    return;
                }
                // Clears the stored areas with this parent_id before saving, so repeated calls do
                // not pile up rows. For example, parent_id 3 returning two areas removes the old
                // parent-3 rows and then saves those two.
                XDB.delete(AreaEntity.class, WhereBuilder.b("parent_id", "=", parent_id));
                XResultList<AreaEntity> xResult;
                // When data equals this marker string, the result holds only code and msg. Nothing
                // is saved, and the parent's stored areas stay deleted.
                if(xResultNoData.data.equals("jaltarix")){
                    xResult = new XResultList<>();
                    xResult.code = xResultNoData.code;
                    xResult.msg = xResultNoData.msg;
                }else {
                    xResult = XResultList.fromJson(result, AreaEntity.class);
                    XDB.save(xResult.data);
                }
                callback.onSuccess(xResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures report code -1 with the exception message.
                callback.onError(ex.getMessage(), -1, isOnCallback);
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
