/*
 * Posts the banner request with each map entry as a string param, and hands the parsed banner data
 * to the caller.
 */
package com.ralrevel.toc.helper

import android.app.Activity
import com.eltalio.data.JsonObjectInfo
import com.privetor.data.banner.BannerInfo
import com.privetor.net.HttpClient

/** The banners of a position (params "position"), handed on when the server has them. */
object BannerHelper {

    @JvmStatic
    fun loadBanner(activity: Activity, params: HashMap<*, *>, callback: (BannerInfo) -> Unit) {
        val request = HttpClient.with(activity).url("util/banner/get_banner")
        params.forEach { (k, v) -> request.param(k.toString(), v?.toString()) }
        request.post(object : HttpClient.Callback<JsonObjectInfo<BannerInfo>> {
            override fun onSuccess(t: JsonObjectInfo<BannerInfo>) {
                // The callback runs only on a success response that has data while the activity is
                // not finishing; failures and empty results end silently.
                if (HttpClient.isSuccess(t) && t.data != null && !activity.isFinishing) callback(t.data)
            }

            override fun onFailed(msg: String?) {}
        })
    }
}
