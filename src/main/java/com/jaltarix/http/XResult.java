package com.jaltarix.http;

/**
 * The {code, msg, data} envelope with data parsed as one object.
 */
public class XResult<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public static <T> XResult<T> fromJson(String json, Class<T> c) {
        XResultNoData envelope = new XResultNoData(json);
        XResult<T> result = new XResult<>();
        result.code = envelope.code;
        result.msg = envelope.msg;
        result.data = envelope.dataAs(c);
        return result;
    }
}
