/*
 * Same-named hide and show for this package, mapping to GONE and VISIBLE.
 */
package com.ralrevel.toc.extension

import android.view.View
import com.ralrevel.toc.ext.gone
import com.ralrevel.toc.ext.visible

fun View.hide() = gone()

fun View.show() = visible()
