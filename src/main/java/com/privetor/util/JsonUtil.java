package com.privetor.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Gson helpers; a text that is no JSON of the asked shape gives null (false for getBoolean). */
public class JsonUtil {
    /**
     * One Gson instance serves all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Class<?> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        try {
            return GSON.fromJson(json, type.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        try {
            // A non-array gives an empty list; when one element fails, those before it are kept,
            // so [a, b, bad] returns two items.
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(e, type));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static String toJson(Object o) {
        // Unlike the readers, this does not catch errors; a null object becomes the text "null".
        return GSON.toJson(o);
    }

    private static JsonElement get(String json, String key) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            JsonElement e = o.get(key);
            // A missing key and an explicit JSON null both come back as null.
            return e == null || e.isJsonNull() ? null : e;
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of key: a string as it is, an object or array as its JSON text. */
    public static String getString(String json, String key) {
        JsonElement e = get(json, key);
        // Numbers and booleans come back as text, so {"n":5} gives "5", and {"o":{"b":1}} gives
        // "{\"b\":1}".
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean getBoolean(String json, String key) {
        JsonElement e = get(json, key);
        // Both 1 and "1", and true and "TRUE", read as true; an object, array or any other text
        // such as "yes" reads as false.
        return e != null && e.isJsonPrimitive() && CarFilterUtils.toBoolean(e.getAsString());
    }
}
