// Stand-in for the called part of JetBrains Anko (org.jetbrains.anko, not served by any registry):
// dimension helpers dip/sp as Anko defines them (value x display density, rounded down).
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
