package com.ralrevel.toc.router

import android.content.Context
import android.content.Intent

/** The page a link opens: the app's web page for web links, the system for other schemes. */
class UrlBuilder private constructor(val context: Context) {

    var url: String = ""
        private set

    fun url(url: String): UrlBuilder = apply { this.url = url }

    fun open() {
        val intent = if (url.startsWith("http")) {
            Intent().setClassName(context, "com.privetor.activity.webview.SimpleWebViewActivity").putExtra("url", url)
        } else {
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        fun with(context: Context) = UrlBuilder(context)
    }
}
