package com.ralrevel.toc.helper

import android.preference.PreferenceManager
import com.ralrevel.toc.application.Car300App

/** The logged-in user. */
object UserHelper {

    /** The user's phone (the stored "username"), "" when logged out. */
    @JvmStatic
    fun getTel(): String =
        PreferenceManager.getDefaultSharedPreferences(Car300App.appContext()).getString("username", "") ?: ""
}
