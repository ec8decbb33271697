/*
 * Turns objects into JSON text or UTF-8 bytes and back through one shared Gson instance, which is
 * thread-safe; malformed text makes fromJson throw JsonSyntaxException.
 */
package com.pelvavik.engine;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class JsonConverter {

    static final Gson gson = new Gson();

    public static String ToString(Object value) {
        return gson.toJson(value);
    }

    /**
     * The JSON text in UTF-8.
     */
    public static byte[] ToBytes(Object value) {
        return ToString(value).getBytes(StandardCharsets.UTF_8);
    }

    public static <T> T FromString(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}
