package com.jaltarix.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * The {code, msg, data} envelope with data kept as text. A reply that is not JSON throws a
 * runtime exception (xUtils passes it to onError).
 */
public class XResultNoData {
    private static final Gson GSON = new Gson();

    public int code;
    public String msg;
    /**
     * A string value as is, any other value as its JSON text, "jaltarix" when absent or null.
     */
    public String data;
    private JsonElement dataJson;

    private static class Envelope {
        int code;
        String msg;
        JsonElement data;
    }

    public XResultNoData(String json) {
        Envelope envelope = GSON.fromJson(json, Envelope.class);
        code = envelope.code;
        msg = envelope.msg;
        dataJson = envelope.data;
        if (dataJson == null || dataJson.isJsonNull()) {
            data = "jaltarix";
        } else if (dataJson.isJsonPrimitive() && dataJson.getAsJsonPrimitive().isString()) {
            data = dataJson.getAsString();
        } else {
            data = dataJson.toString();
        }
    }

    /**
     * data parsed as type; null when type is null, data is absent or does not fit the type.
     */
    <D> D dataAs(Type type) {
        if (type == null || dataJson == null || dataJson.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(dataJson, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
