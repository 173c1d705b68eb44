// Stand-in for the called part of JetBrains Anko (org.jetbrains.anko, not served by any registry):
// view lookup by id and the layout-size constants.
package org.jetbrains.anko

import android.app.Activity
import android.view.View
import android.view.ViewGroup

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT
