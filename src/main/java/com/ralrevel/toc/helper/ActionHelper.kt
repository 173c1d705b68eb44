package com.ralrevel.toc.helper

import android.app.Activity
import java.util.WeakHashMap

/** What runs once the user is logged in. */
interface ActionCallback {
    fun onAction()
}

/**
 * Runs an action of a screen behind login: at once when logged in, otherwise after the login
 * screen succeeds. A screen that comes back from the login screen without a login closes.
 */
object ActionHelper {

    private val askedLogin = WeakHashMap<Activity, Boolean>()

    @JvmStatic
    fun execute(activity: Activity, callback: ActionCallback) {
        if (LoginHelper.isLoggedIn()) {
            askedLogin.remove(activity)
            callback.onAction()
            return
        }
        if (askedLogin.put(activity, true) == true) {
            activity.finish()
            return
        }
        LoginHelper.checkLogin(activity) { callback.onAction() }
    }
}
