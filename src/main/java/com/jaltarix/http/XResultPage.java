package com.jaltarix.http;

import com.google.gson.reflect.TypeToken;

/**
 * The {code, msg, data} envelope with data parsed as a page {page, totalPages, size, data}.
 */
public class XResultPage<T> {
    public int code;
    public String msg;
    public XPage<T> data;

    public static <T> XResultPage<T> fromJson(String json, Class<T> c) {
        XResultNoData envelope = new XResultNoData(json);
        XResultPage<T> result = new XResultPage<>();
        result.code = envelope.code;
        result.msg = envelope.msg;
        if (c != null) {
            result.data = envelope.dataAs(TypeToken.getParameterized(XPage.class, c).getType());
        }
        return result;
    }
}
