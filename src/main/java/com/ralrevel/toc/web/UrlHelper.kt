/*
 * Collects query parameters in order, then opens a URL with those parameters added in the app's
 * web page, with an empty title.
 */
package com.ralrevel.toc.web

import android.app.Activity
import com.privetor.util.CarFilterUtils
import com.ralrevel.toc.helper.LoanUrlHelper

/** Opening a link in the app's web page with extra query parameters. */
object UrlHelper {

    class UrlBuilder private constructor(private val activity: Activity) {
        private val params = ArrayList<Pair<String, String?>>()

        fun addParam(key: String, value: String?): UrlBuilder = apply { params.add(key to value) }

        fun open(url: String) {
            // With no parameters the URL opens unchanged. Otherwise LoanUrlHelper.buildUrl adds
            // the pairs, passing null values as they are.
            val full = if (params.isEmpty()) url else LoanUrlHelper.buildUrl(url, *params.toTypedArray())
            CarFilterUtils.openWebPage(full, activity, "", false)
        }

        companion object {
            @JvmStatic
            fun with(activity: Activity) = UrlBuilder(activity)
        }
    }
}
