package com.ralrevel.toc.helper

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.privetor.event.EventBusBaseEvents
import com.ralrevel.toc.application.Car300App
import com.ralrevel.toc.module.login.FlashLoginActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The login state: logged in means a non-empty "username" (the phone) in the app's preferences.
 * A check that finds the user logged out opens FlashLoginActivity and runs its action once the
 * login succeeds.
 */
object LoginHelper {

    /** The logged-in user's entries in the preferences. */
    @JvmField
    val store = Store()

    class Store {
        fun clear() = prefs().edit().remove("username").apply()
    }

    private var waiting: Any? = null

    @JvmStatic
    fun isLoggedIn(): Boolean = UserHelper.getTel().isNotEmpty()

    /** Runs action now when logged in, otherwise after the login screen succeeds. */
    fun checkLogin(context: Context?, action: () -> Unit) {
        if (isLoggedIn()) {
            action()
            return
        }
        waiting?.let { EventBus.getDefault().unregister(it) }
        val waiter = object {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: EventBusBaseEvents.CommonEvent) {
                if (event == EventBusBaseEvents.CommonEvent.LOGIN_SUCCESSS) {
                    EventBus.getDefault().unregister(this)
                    waiting = null
                    action()
                }
            }
        }
        waiting = waiter
        EventBus.getDefault().register(waiter)
        FlashLoginActivity.start(context ?: Car300App.appContext())
    }

    @JvmStatic
    fun checkLogin(activity: Activity, callback: LoginCallback) = login(activity, callback)

    @JvmStatic
    @JvmOverloads
    fun login(activity: Activity, callback: LoginCallback, source: String? = null) {
        callback.loggedInBefore = isLoggedIn()
        checkLogin(activity) {
            callback.onLogin()
            callback.onLoggedIn()
        }
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(Car300App.appContext())
}
