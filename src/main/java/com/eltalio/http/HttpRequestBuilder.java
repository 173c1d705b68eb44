/*
 * Collects the parts of one request and hands them to ApiClient.enqueue, which sends the request
 * and reports back through a Delivery. Params keep their insertion order, and a later value for
 * the same key replaces the earlier one. URL parts accumulate across calls. The body type comes
 * from the type argument T that the callback's class declares.
 */
package com.eltalio.http;

import android.app.Activity;
import android.util.Log;

import com.eltalio.api.ApiClient;
import com.eltalio.data.JsonArrayInfo;
import com.eltalio.data.JsonObjectInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A fluent request: params, then the URL (url/path append, server/host set the base, which is the
 * main host when none is given), then get/post/execute/enqueue with a callback. The callback runs on
 * the main thread with the body parsed into its type argument.
 */
public class HttpRequestBuilder {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final StringBuilder url = new StringBuilder();
    private String base;
    /**
     * POST unless get() or get(callback) changes it; post(callback) sets it back.
     */
    private String method = "POST";

    /**
     * Each call gives a new, empty builder, and the activity is not kept.
     */
    public static HttpRequestBuilder with(Activity activity) {
        return new HttpRequestBuilder();
    }

    /**
     * Returns the same builder unchanged, so the call can sit in a chain.
     */
    public HttpRequestBuilder newRequest() {
        return this;
    }

    public HttpRequestBuilder init() {
        return this;
    }

    public HttpRequestBuilder get() {
        method = "GET";
        return this;
    }

    public HttpRequestBuilder params(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public HttpRequestBuilder addParams(Map<String, String> map) {
        return params(map);
    }

    public HttpRequestBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpRequestBuilder addParam(String key, String value) {
        return param(key, value);
    }

    /** Appends to the URL; an absolute URL needs no base. */
    public HttpRequestBuilder url(String part) {
        ApiClient.appendPath(url, part);
        return this;
    }

    public HttpRequestBuilder path(String path) {
        return url(path);
    }

    /**
     * Whichever of baseUrl, server or host is called last sets the base.
     */
    public HttpRequestBuilder baseUrl(String base) {
        this.base = base;
        return this;
    }

    public HttpRequestBuilder server(String server) {
        return baseUrl(server);
    }

    public HttpRequestBuilder host(String host) {
        return baseUrl(host);
    }

    public void get(HttpCallback callback) {
        method = "GET";
        execute(callback);
    }

    public void post(HttpCallback callback) {
        method = "POST";
        execute(callback);
    }

    /**
     * Sends with whatever method is current, which is POST by default.
     */
    public void enqueue(HttpCallback callback) {
        execute(callback);
    }

    @SuppressWarnings("unchecked")
    public void execute(final HttpCallback callback) {
        // join puts the base before the collected path. typeArgument picks the body type from the
        // callback's class, so the callback receives an already parsed body.
        ApiClient.enqueue(method, ApiClient.join(base, url.toString()), params,
                ApiClient.typeArgument(callback, HttpCallback.class), new ApiClient.Delivery() {
                    @Override
                    public void onSuccess(Object body) throws Exception {
                        callback.onSuccess(body);
                    }

                    @Override
                    public void onFailed(String msg) {
                        callback.onFailed(msg);
                    }
                });
    }

    /**
     * Code 1 means success, and a null info counts as failure.
     */
    public static boolean isSuccess(JsonObjectInfo<?> info) {
        return info != null && info.getCode() == 1;
    }

    public static boolean isSuccess(JsonArrayInfo<?> info) {
        return info != null && info.getCode() == 1;
    }

    public abstract static class HttpCallback<T> {
        public abstract void onSuccess(T response) throws Exception;

        /**
         * By default a failure is only logged.
         */
        public void onFailed(String msg) {
            Log.w("HttpRequestBuilder", "request failed: " + msg);
        }
    }
}
