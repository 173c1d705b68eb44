package com.ralrevel.toc.ext

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.eltalio.api.ApiClient
import okhttp3.Request
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Shows the image at url; error (when not 0) when there is none or it can't be had. */
fun ImageView.load(url: String?, error: Int) {
    if (url.isNullOrEmpty()) {
        if (error != 0) setImageResource(error)
        return
    }
    Observable.fromCallable {
        ApiClient.newCall(Request.Builder().url(url).build()).execute().use { BitmapFactory.decodeStream(it.body()!!.byteStream())!! }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe({ setImageBitmap(it) }, { if (error != 0) setImageResource(error) })
}
