// Stand-in for the IM SDK's sign-in, a service that can't be had here: a logged-in user is signed
// in to IM at once (kept in the preferences as "im_login").
package com.ralrevel.toc.module.im

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.ralrevel.toc.helper.LoginHelper

object IMLoginHelp {

    interface LoginCall {
        fun success()
        fun error(msg: String)
    }

    fun isLogin(context: Context): Boolean =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("im_login", false)

    fun login(context: Context, call: LoginCall, activity: Activity, source: String) {
        if (!LoginHelper.isLoggedIn()) {
            call.error("未登录")
            return
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("im_login", true).apply()
        call.success()
    }
}
