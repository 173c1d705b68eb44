/*
 * Reads and writes booleans in the app's default shared preferences.
 */
package com.ralrevel.toc.extension

import android.content.Context
import android.preference.PreferenceManager

/** Flags in the app's preferences. */
object SpUtils {

    @JvmStatic
    fun getBoolean(context: Context, key: String, def: Boolean): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def)

    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
}
