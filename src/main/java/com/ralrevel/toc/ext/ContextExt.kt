/*
 * Context shortcuts: colours through ContextCompat, resource strings, and a short toast at the
 * default position through ToastUtils.show.
 */
package com.ralrevel.toc.ext

import android.content.Context
import androidx.core.content.ContextCompat
import com.privetor.util.ToastUtils

fun Context.getColorCompat(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.color(id: Int): Int = getColorCompat(id)

fun Context.getStringCompat(id: Int): String = getString(id)

fun Context.showToast(msg: String) = ToastUtils.show(this, msg)
