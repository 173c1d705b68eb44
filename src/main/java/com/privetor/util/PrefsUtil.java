/*
 * Reads and writes strings in the default SharedPreferences. A missing key gives "" from
 * getString, or the caller's default from load. putString uses apply, so the new value can be read
 * at once while the disk write happens later.
 */
package com.privetor.util;

import android.content.Context;
import android.preference.PreferenceManager;

/** Strings in the app's preferences. */
public class PrefsUtil {

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String load(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
