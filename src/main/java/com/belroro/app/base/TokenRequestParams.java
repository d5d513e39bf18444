/*
 * Request parameters that automatically carry the signed-in user's credentials. Every constructor
 * funnels into the four-argument one, which reads the current user from the app object and adds
 * "token" and "uid" parameters when a user is present.
 */
package com.belroro.app.base;

import com.belroro.app.MyApp;
import com.belroro.app.model.UserEntity;

import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;
import org.xutils.x;

public class TokenRequestParams extends RequestParams {
    public TokenRequestParams() {
        this(null, null, null, null);
    }

    public TokenRequestParams(String uri) {
        this(uri, null, null, null);
    }

    public TokenRequestParams(String uri, ParamsBuilder builder,
        String[] signs, String[] cacheKeys) {
        super(uri, builder, signs, cacheKeys);
        MyApp myApp = (MyApp) x.app();
        UserEntity userEntity = myApp.getCurrentUser();
        if (myApp != null && userEntity != null) {
            this.addParameter("token",userEntity.token);
            // `uid` is turned into a string by concatenation. When no user is signed in, neither
            // parameter is added.
            this.addParameter("uid",userEntity.uid + "");
        }
    }
}
