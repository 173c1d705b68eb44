/*
 * Wraps one shared Gson instance; parseObject is an alias of fromJson.
 */
package com.eltalio.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** JSON to and from objects (Gson). */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        // Class<T> alone cannot carry the list's element type, so the parameterized List<T> type
        // is built; without it Gson would not know to make T objects.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
