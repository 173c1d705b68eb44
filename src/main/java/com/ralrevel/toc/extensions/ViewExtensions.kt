/*
 * Lets a view take a no-argument lambda as its click action.
 */
package com.ralrevel.toc.extensions

import android.view.View

fun View.setOnClickListener(clickAction: () -> Unit) {
    setOnClickListener { clickAction() }
}
