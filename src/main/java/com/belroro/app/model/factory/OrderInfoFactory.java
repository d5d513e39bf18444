/*
 * Posts a token-authenticated order creation request of the given type through XApi, parsed as an
 * OrderInfoEntity result, with contact fields filled from the locally stored personal profile.
 */
package com.belroro.app.model.factory;

import android.app.Activity;

import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.OrderInfoEntity;
import com.belroro.app.model.ResumeEntity;
import com.jaltarix.db.XDB;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;
import com.jaltarix.http.XResult;

public class OrderInfoFactory {
    public static  void getOrderInfo(final Activity context,String type, final Callback<XResult<OrderInfoEntity>> callback){
        TokenRequestParams requestParams = new  TokenRequestParams("https://www.service-host.example/index.php/App/Order/add.html");
        requestParams.addParameter("type",type);
        // The first personal row is dereferenced directly, so a stored profile is required. The
        // mobile value comes from its username field.
        ResumeEntity.PersonalEntity personalEntity= XDB.findFirst(ResumeEntity.PersonalEntity.class);
        requestParams.addBodyParameter("email",personalEntity.getEmail());
        requestParams.addBodyParameter("mobile",personalEntity.getUsername());
        XApi.postNew(requestParams, 0, OrderInfoEntity.class, callback);
    }
}
