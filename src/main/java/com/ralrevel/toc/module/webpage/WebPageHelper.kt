package com.ralrevel.toc.module.webpage

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.eltalio.activity.R
import com.privetor.util.JsonUtil

/** What a page asks of its screen beyond the bridges: a text button in the title bar. */
class WebPageHelper(private val host: WebPageHost) {

    /** json {"text", "callback"}: shows text at the right of the title bar; a click calls the page's callback. */
    fun addTextButton(json: String) {
        val activity = host.getContext() as Activity
        val callback = JsonUtil.getString(json, "callback")
        activity.requireViewById<TextView>(R.id.tv_right).apply {
            text = JsonUtil.getString(json, "text")
            visibility = View.VISIBLE
            setOnClickListener {
                if (callback != null) activity.requireViewById<WebView>(R.id.webview).loadUrl("javascript:$callback()")
            }
        }
    }

    /** The results the screen does not handle itself: none of the helper's requests are open. */
    fun onActivityResult(requestCode: Int, data: Intent?) {}
}
