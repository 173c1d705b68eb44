package com.ralrevel.toc.ext

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show() = visible()

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() = gone()

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

/** A click listener that ignores a second tap within half a second. */
fun View.singleClick(action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            action()
        }
    }
}

/** Runs block on the main thread after ms milliseconds. */
fun delay(ms: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, ms)
}
