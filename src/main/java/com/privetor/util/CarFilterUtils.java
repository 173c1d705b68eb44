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

    /** The unit of a range filter: price in 万, mileage in 万公里, age in years. */
    private static String unit(String type) {
        switch (type) {
            case "price":
                return "万";
            case "mile":
                return "万公里";
            case "year":
                return "年";
            default:
                return null;
        }
    }

    private static final String[][] CHOICES = {
            {"gear", "手动", "1"}, {"gear", "自动", "2"},
            {"ds", "国四", "4"}, {"ds", "国五", "5"}, {"ds", "国六", "6"},
    };

    /**
     * The request value of a filter's label: "" for 不限; a range label ("5-10万", "3年以内",
     * "5万公里以上") as "low-high" with 0 for an open end; a gearbox or emission label as its code.
     */
    public static String toFilterValue(String type, String label) {
        if (label == null || label.isEmpty() || "不限".equals(label)) {
            return "";
        }
        String unit = unit(type);
        if (unit == null) {
            for (String[] c : CHOICES) {
                if (c[0].equals(type) && c[1].equals(label)) {
                    return c[2];
                }
            }
            return "";
        }
        String range = label.replace(unit, "");
        if (range.endsWith("以内")) {
            return "0-" + range.replace("以内", "");
        }
        if (range.endsWith("以上")) {
            return range.replace("以上", "") + "-0";
        }
        return range;
    }

    /** The label of a filter's request value (the reverse of toFilterValue); 不限 for none. */
    public static String toFilterText(String type, String value) {
        if (value == null || value.isEmpty() || "0".equals(value) || "0-0".equals(value)) {
            return "不限";
        }
        String unit = unit(type);
        if (unit == null) {
            for (String[] c : CHOICES) {
                if (c[0].equals(type) && c[2].equals(value)) {
                    return c[1];
                }
            }
            return "不限";
        }
        String[] p = value.split("-");
        if (p.length < 2 || "0".equals(p[1])) {
            return p[0] + unit + "以上";
        }
        return "0".equals(p[0]) ? p[1] + unit + "以内" : value + unit;
    }

    public static String getLevelName(String level) {
        switch (String.valueOf(level)) {
            case "1":
                return "小型车";
            case "2":
                return "轿车";
            case "3":
                return "豪华车";
            case "4":
                return "SUV";
            case "5":
                return "MPV";
            default:
                return "";
        }
    }

    public static String getCarSourceName(String carSource) {
        switch (String.valueOf(carSource)) {
            case "personal":
                return "个人车源";
            case "dealer":
                return "商家车源";
            case "4s":
                return "4S店车源";
            default:
                return "";
        }
    }

    public static String getSellerTypeName(String sellerType) {
        return "1".equals(sellerType) ? "个人" : "2".equals(sellerType) ? "商家" : "";
    }
}
