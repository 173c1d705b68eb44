package com.privetor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privetor.activity.BuildConfig;
import com.privetor.data.BaseJson;

/** String, device, web-page and JSON helpers of the screens. */
public class CarFilterUtils {

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtil.isNotEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static int parseInt(Object o) {
        return StringUtil.toInt(o);
    }

    /** true for true, "true" (any case) and "1". */
    public static boolean toBoolean(Object o) {
        String s = String.valueOf(o);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static boolean hasLowerCase(String s) {
        return s != null && !s.equals(s.toUpperCase());
    }

    public static String getDeviceId(Context context) {
        return StringUtil.getDeviceId(2, context);
    }

    public static String getDeviceId(int type, Context context) {
        return StringUtil.getDeviceId(type, context);
    }

    public static String getDeviceInfo(int type, Context context) {
        return StringUtil.getDeviceId(type, context);
    }

    public static String getVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens url in the app's web page (SimpleWebViewActivity) under title. */
    public static void openWebPage(String url, Activity activity, String title, boolean needLogin) {
        activity.startActivity(new Intent().setClassName(activity, "com.privetor.activity.webview.SimpleWebViewActivity")
                .putExtra("url", url).putExtra("title", title).putExtra("needLogin", needLogin));
    }

    /** The URL as the web view loads it: trimmed, "//host" taken as https. */
    public static String processUrl(String url) {
        url = url.trim();
        return url.startsWith("//") ? "https:" + url : url;
    }

    /** The envelope {status, msg, data}; data kept as its JSON text (a string as it is). */
    public static BaseJson parseBaseJson(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        JsonElement data = o.get("data");
        String dataText = data == null || data.isJsonNull() ? null
                : data.isJsonPrimitive() ? data.getAsString() : data.toString();
        return new BaseJson(o.has("status") && o.get("status").getAsBoolean(), dataText,
                o.has("msg") ? o.get("msg").getAsString() : null);
    }
}
