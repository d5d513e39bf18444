package com.jaltarix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class XAppUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True only the first time it is called for this key; the flag is kept in SharedPreferences.
     */
    public static boolean isFirstEnter(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("jaltarix_first_enter", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean(key, true);
        if (first) {
            sp.edit().putBoolean(key, false).apply();
        }
        return first;
    }
}
