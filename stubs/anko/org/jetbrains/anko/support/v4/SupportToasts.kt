// Stand-in for the called part of JetBrains Anko's support-v4 commons (not served by any
// registry): toasts from a fragment, here on the AndroidX Fragment.
package org.jetbrains.anko.support.v4

import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.toast(message: CharSequence): Toast =
    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).apply { show() }

fun Fragment.toast(message: Int): Toast =
    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).apply { show() }
