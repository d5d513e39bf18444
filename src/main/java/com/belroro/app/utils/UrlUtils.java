package com.belroro.app.utils;

import android.text.TextUtils;

import com.belroro.app.Const;

/**
 * 图片等资源地址补全: a relative path gets the host, an http(s) address stays as it is.
 */
public class UrlUtils {

    public static String getUrlAll(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return Const.HOST_ORIGIN + (url.startsWith("/") ? "" : "/") + url;
    }
}
