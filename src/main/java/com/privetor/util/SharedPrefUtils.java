package com.privetor.util;

import android.content.Context;

/** Strings in the app's preferences (the same store as PrefsUtil). */
public class SharedPrefUtils {

    public static String getString(Context context, String key) {
        return PrefsUtil.getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }
}
