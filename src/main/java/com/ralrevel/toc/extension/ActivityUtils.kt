/*
 * A static bridge for Java callers to unsubscribe a subscription when an activity is destroyed.
 */
package com.ralrevel.toc.extension

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.ralrevel.toc.ext.unsubscribeOnDestroy
import rx.Subscription

object ActivityUtils {

    /** Unsubscribes when the activity is destroyed. */
    @JvmStatic
    fun bindLifecycle(subscription: Subscription, activity: Activity) {
        // The cast throws ClassCastException for an activity that isn't a LifecycleOwner.
        subscription.unsubscribeOnDestroy(activity as LifecycleOwner)
    }
}
