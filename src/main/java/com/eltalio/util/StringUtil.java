package com.eltalio.util;

import com.privetor.util.CarFilterUtils;
import com.privetor.util.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.eltalio.data.BaseJson;
import com.google.gson.Gson;
import com.ralrevel.toc.helper.LoginHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;

/** String, device and page helpers of the eltalio screens. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return CarFilterUtils.isBlank(s);
    }

    /** The names of the backend's level, source and seller-type codes (the car filter's names). */
    public static String getLevelName(String level) {
        return CarFilterUtils.getLevelName(level);
    }

    public static String getSourceName(String carSource) {
        return CarFilterUtils.getCarSourceName(carSource);
    }

    public static String getCarSourceName(String carSource) {
        return getSourceName(carSource);
    }

    public static String getSellerTypeName(String sellerType) {
        return CarFilterUtils.getSellerTypeName(sellerType);
    }

    public static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean toBoolean(Object value) {
        return CarFilterUtils.toBoolean(value);
    }

    /** The splash screen's bottom line: the app's name and version. */
    public static void initBottomText(TextView textView, Activity activity) {
        textView.setText(activity.getString(R.string.app_name) + " v" + getVersionName(activity));
    }

    /** The store channel, the manifest's UMENG_CHANNEL ("" without one). */
    public static String getChannel(Context context) {
        String channel = Util.getChannelId(context);
        return channel == null ? "" : channel;
    }

    /** Whether the stored user is logged in again automatically ("auto_login"). */
    public static boolean isAutoLogin(Context context) {
        return "true".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("auto_login", "false"));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** The app's package info, with its signatures. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The device's id: ANDROID_ID, else an id made once and stored ("device_id"). */
    public static String getDeviceId(int kind, Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (isEmpty(id)) {
            android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            id = prefs.getString("device_id", "");
            if (isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static String getDeviceInfo(int kind, Context context) {
        return getDeviceId(kind, context);
    }

    public static String getAppInfo(int kind, Context context) {
        return getDeviceId(kind, context);
    }

    /** What identifies the device in an ad request. */
    public static HashMap<String, String> getDeviceParams(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", getDeviceId(2, activity));
        params.put("os", "1");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("app_version", getVersionName(activity));
        params.put("app_channel", getChannel(activity));
        return params;
    }

    public static boolean isNetworkAvailable(Context context) {
        return CarFilterUtils.isNetworkConnected(context);
    }

    /** Whether the developer option "don't keep activities" is on. */
    public static boolean isAlwaysFinishActivitiesOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
    }

    // ---- pages

    /** Opens url in the web page screen with its title; needLogin makes the page get the user. */
    public static void openWebPage(String url, Activity activity, String title, boolean needLogin) {
        activity.startActivity(webPage(activity, url).putExtra("title", title).putExtra("needLogin", needLogin));
    }

    private static Intent webPage(Context context, String url) {
        return new Intent().setClassName(context, "com.eltalio.activity.webview.SimpleWebViewActivity")
                .putExtra("url", url);
    }

    /**
     * Opens a protocol: a web address in the web page screen, any other URI with the app or screen
     * that handles it; behind the login screen when needLogin and logged out.
     */
    public static void openProtocol(String protocol, Context context, String title, boolean needLogin, String from) {
        if (isEmpty(protocol)) {
            return;
        }
        Runnable open = () -> {
            Intent intent = protocol.startsWith("http") ? webPage(context, protocol).putExtra("title", title)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(protocol));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                android.util.Log.w("StringUtil", "nothing opens " + protocol);
            }
        };
        if (needLogin) {
            LoginHelper.INSTANCE.checkLogin(context, () -> {
                open.run();
                return Unit.INSTANCE;
            });
        } else {
            open.run();
        }
    }

    /** Routes an in-app URL as openProtocol does. */
    public static void handleUrl(String url, Activity activity, String title, boolean needLogin) {
        openProtocol(url, activity, title, needLogin, null);
    }

    /** A URL as the web page screen loads it: trimmed, with "&amp;" unescaped. */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim().replace("&amp;", "&");
    }

    /** A JavaScript string literal of the value. */
    public static String toJsParam(String value) {
        return new Gson().toJson(value == null ? "" : value);
    }

    // ---- data

    public static BaseJson parseBaseJson(String json) {
        return new Gson().fromJson(json, BaseJson.class);
    }

    public static boolean containsLowerCase(String s) {
        return s != null && !s.equals(s.toUpperCase(Locale.ROOT));
    }

    /** "2015-6" (or "2015-06-01") as "2015年6月". */
    public static String formatRegDate(String regDate) {
        if (isEmpty(regDate)) {
            return "";
        }
        String[] parts = regDate.split("-");
        return parts.length < 2 ? regDate : parts[0] + "年" + toInt(parts[1]) + "月";
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A date as yyyy-MM-dd: from a Unix time in seconds, or the date part of a date text. */
    public static String formatDate(String date) {
        if (isEmpty(date)) {
            return "";
        }
        if (date.matches("\\d{9,10}")) {
            return formatDate(new Date(Long.parseLong(date) * 1000), "yyyy-MM-dd");
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }
}
