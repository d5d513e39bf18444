/*
 * Requests the advert list for the fixed position given in the URL query and hands it to
 * XApi.postNew as a list of AdvsEntity for callback.
 */
package com.belroro.app.model.factory;

import android.app.Activity;

import com.belroro.app.model.AdvsEntity;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;

import org.xutils.http.RequestParams;

public class AdvsFactory {

    public static <T> void getNetData(Activity activity, Callback<T> callback) {
        RequestParams params = new RequestParams("https://www.jobsite.example/index.php/App/Adv/index?position=45");
        XApi.postNew(params, XApi.RESULT_TYPE_LIST, AdvsEntity.class, callback);
    }
}
