/*
 * A Java-callable entry that forwards to the extension package's bindLifecycle, which needs the
 * activity to be a LifecycleOwner.
 */
package com.ralrevel.toc.ext

import android.app.Activity
import rx.Subscription

object ActivityUtils {

    /** Unsubscribes when the activity is destroyed. */
    @JvmStatic
    fun bindToLifecycle(subscription: Subscription, activity: Activity) =
        com.ralrevel.toc.extension.ActivityUtils.bindLifecycle(subscription, activity)
}
