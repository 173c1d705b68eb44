package com.ralrevel.toc.ext

import com.eltalio.api.ApiClient
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Runs an ApiRequest; emits the raw body on the main thread (a cached body, when the request uses the cache and has one). */
object HttpRequester {

    private val cache = HashMap<String, String>()

    fun request(request: ApiClient.ApiRequest, tag: Any?): Observable<String> {
        val key = request.url + request.params
        val cached = if (request.useCache) synchronized(cache) { cache[key] } else null
        val body = if (cached != null) Observable.just(cached) else Observable.fromCallable {
            ApiClient.call("POST", request.url, request.params).also { if (request.useCache) synchronized(cache) { cache[key] = it } }
        }.subscribeOn(Schedulers.io())
        return body.observeOn(AndroidSchedulers.mainThread())
    }
}
