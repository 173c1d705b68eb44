package com.ralrevel.toc.span

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.eltalio.util.StringUtil

/** A link in a text that opens url in the web page screen, under title (the page's own title when empty). */
class ClickableLink(private val ctx: Context, private val url: String, private val title: String = "") : ClickableSpan() {

    override fun onClick(widget: View) {
        StringUtil.openProtocol(url, ctx, title, false, null)
    }
}
