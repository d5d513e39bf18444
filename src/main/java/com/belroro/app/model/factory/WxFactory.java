/*
 * Posts an order number as the order_sn body parameter in a token request, asks XApi to parse the
 * reply as WxEntiy, and hands the result to the caller's callback unchanged.
 */
package com.belroro.app.model.factory;

import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.WxEntiy;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XApi;

public class WxFactory {
    public static <T> void loadingPay(String Order_sn, Callback<T> callback) {
        TokenRequestParams tokenRequestParams = new TokenRequestParams("https://www.jobsite.example/index.php/App/WX/index.html");
        tokenRequestParams.addBodyParameter("order_sn", Order_sn);
        XApi.postNew(tokenRequestParams, 0, WxEntiy.class, callback);
    }
}
