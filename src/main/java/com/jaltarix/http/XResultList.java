/*
 * Parses the envelope and reads its data as a list of the given element class.
 */
package com.jaltarix.http;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The {code, msg, data} envelope with data parsed as a list.
 */
public class XResultList<T> {
    public int code;
    public String msg;
    public List<T> data;

    public static <T> XResultList<T> fromJson(String json, Class<T> c) {
        XResultNoData envelope = new XResultNoData(json);
        XResultList<T> result = new XResultList<>();
        result.code = envelope.code;
        result.msg = envelope.msg;
        if (c != null) {
            // A parameterized List<c> type makes Gson build c objects. data stays null when c is
            // null or data is not such a list.
            result.data = envelope.dataAs(TypeToken.getParameterized(List.class, c).getType());
        }
        return result;
    }
}
