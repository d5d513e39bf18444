package com.jaltarix;

import android.app.Application;

import org.xutils.x;

/**
 * Base application: starts xUtils (http, image, view injection, db).
 */
public class XApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
