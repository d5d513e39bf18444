package com.jaltarix.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Measures the system bars of an activity.
 */
public class SystemBarTintManager {
    private final SystemBarConfig config;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity.getResources());
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        /**
         * Status bar height in px, 0 if the system does not define it.
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
