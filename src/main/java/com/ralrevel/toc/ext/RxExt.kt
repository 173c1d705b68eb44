/*
 * Ties an Rx subscription to a lifecycle: an observer waits for ON_DESTROY and unsubscribes; an
 * activity that is not a LifecycleOwner is passed over and its subscription stays live.
 */
package com.ralrevel.toc.ext

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import rx.Subscription

/** Unsubscribes when the activity is destroyed. */
fun Subscription.bindActivity(activity: Activity) {
    (activity as? LifecycleOwner)?.let { unsubscribeOnDestroy(it) }
}

internal fun Subscription.unsubscribeOnDestroy(owner: LifecycleOwner) {
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removing the observer first stops the lifecycle from holding it and this
                // subscription after destroy.
                source.lifecycle.removeObserver(this)
                unsubscribe()
            }
        }
    })
}
