package com.ralrevel.toc.extension

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import rx.Subscription

object ActivityUtils {

    /** Unsubscribes when the activity is destroyed. */
    @JvmStatic
    fun bindLifecycle(subscription: Subscription, activity: Activity) {
        (activity as LifecycleOwner).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) subscription.unsubscribe()
        })
    }
}
