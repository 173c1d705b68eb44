package com.ralrevel.toc.extension

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.gengqiquan.library.RefreshLayout
import com.privetor.component.refresh.RefreshFooter
import com.ralrevel.toc.ext.load
import com.ralrevel.toc.ext.unsubscribeOnDestroy
import rx.Subscription

/** Unsubscribes when the fragment is destroyed. */
fun Subscription.activityBindFT(fragment: Fragment) = unsubscribeOnDestroy(fragment)

fun RefreshLayout.emptyImage(res: Int): RefreshLayout {
    emptyView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0)
    return this
}

fun RefreshLayout.emptyText(text: String): RefreshLayout {
    emptyView.text = text
    return this
}

fun RefreshLayout.loadMoreFooter(footer: RefreshFooter): RefreshLayout = footer(footer)

object NumberUtils {
    /** The number in s, 0 when there is none. */
    fun parseFloat(s: String?): Float = s?.trim()?.toFloatOrNull() ?: 0f
}

object ViewUtils {
    /** The placeholder until the image at url is shown. */
    fun loadImage(iv: ImageView, url: String, placeholder: Int) {
        iv.setImageResource(placeholder)
        iv.load(url, placeholder)
    }

    fun hide(v: View) = v.hide()

    fun show(v: View) = v.show()
}
