/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.belroro.app;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belroro.app.permission.JPUSH_MESSAGE";
    }
}
