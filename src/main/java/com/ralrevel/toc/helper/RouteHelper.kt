/*
 * Copies the caller's intent, keeping its extras and flags, and retargets it to the web page with
 * the series URL and title.
 */
package com.ralrevel.toc.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.privetor.config.ServerConfig

/** Opens a car series' new-car page (extras series, series_name) in the app's web page. */
object RouteHelper {

    @JvmStatic
    fun open(context: Context, intent: Intent) {
        val page = Intent(intent).setClassName(context, "com.privetor.activity.webview.SimpleWebViewActivity")
                .putExtra("url", ServerConfig.getHost() + "util/car_model/series_page?series=" + intent.getStringExtra("series"))
                .putExtra("title", intent.getStringExtra("series_name"))
        // A non-activity context has no task to start into, so the new-task flag is required.
        if (context !is Activity) page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(page)
    }
}
