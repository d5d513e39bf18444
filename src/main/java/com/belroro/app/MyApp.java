/*
 * Application subclass that, on creation, records itself as the process-wide instance, installs
 * LeakCanary, turns on xUtils and JPush debug mode and starts JPush. It also caches the current
 * user, read from the local database with its token decrypted.
 */
package com.belroro.app;

import cn.jpush.android.api.JPushInterface;

import com.belroro.app.model.UserEntity;
import com.squareup.leakcanary.LeakCanary;
import com.jaltarix.XApplication;
import com.jaltarix.db.XDB;
import com.jaltarix.utils.XAESHelper;

import org.xutils.x;

public class MyApp extends XApplication {
    private UserEntity user;
    public static MyApp instance;
    public Object object;

    @Override
    public void onCreate() {
        super.onCreate();
        LeakCanary.install(this);
        instance = this;
        x.Ext.setDebug(true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    // Loads the stored user once and decrypts its token
    public UserEntity getCurrentUser() {
        if (user == null) {
            user = XDB.findFirst(UserEntity.class);
            if (user != null) {
                user.token = XAESHelper.decrypt(user.token, Const.XAESpassword);
            }
        }
        return user;
    }

    /**
     * Replaces the cached user; passing null makes the next getCurrentUser call reload it from the
     * database.
     */
    public void setUser(UserEntity user) {
        this.user = user;
    }

}
