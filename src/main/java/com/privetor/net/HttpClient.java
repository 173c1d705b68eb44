/*
 * Offers two ways to call the server. The static methods return Rx streams whose body is mapped to
 * a JsonObject, and post is the same as request. A fluent request is also built from a fresh
 * instance: a base, URL parts added in call order, parameters and a method that starts as POST.
 * Each terminal call passes a target type and a Delivery that adapts its callback to run, which
 * reads the builder's state at that moment. So the base, parts and params must be set before
 * execute, request or callback is called.
 */
package com.privetor.net;

import com.eltalio.api.ApiClient;
import com.eltalio.data.JsonArrayInfo;
import com.eltalio.data.JsonObjectInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * The HTTP client: Rx requests that emit the response body as a JsonObject, and a fluent request
 * (url/appendUrl/path append, baseUrl/host/api set the base, the main host when none is given)
 * whose callback runs on the main thread with the body parsed into its type argument.
 */
public class HttpClient {

    public static final String BASE_URL = ApiClient.BASE_URL;
    public static final String API_HOST = ApiClient.API_HOST;

    /**
     * Keeps insertion order; putting a key again replaces its earlier value but keeps its first
     * position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final StringBuilder url = new StringBuilder();
    private String base;
    /**
     * Stays POST unless get() or get(callback) is called; post(callback) sets it back.
     */
    private String method = "POST";

    public static Observable<JsonObject> request(boolean flag, String hostKey, String path, Map<String, ?> params) {
        // getAsJsonObject throws when the body is not an object (an array, say), and inside map
        // that reaches the subscriber as onError.
        return ApiClient.request(flag, hostKey, path, params).map(JsonElement::getAsJsonObject);
    }

    public static Observable<JsonObject> post(boolean flag, String hostKey, String path, Map<String, ?> params) {
        return request(flag, hostKey, path, params);
    }

    public static Observable<JsonObject> get(boolean flag, String hostKey, String path, Map<String, ?> params) {
        return ApiClient.get(flag, hostKey, path, params).map(JsonElement::getAsJsonObject);
    }

    public static HttpClient with(Object tag) {
        return new HttpClient();
    }

    public HttpClient api(ApiClient api) {
        base = ApiClient.getHost(ApiClient.HOST);
        return this;
    }

    public HttpClient get() {
        method = "GET";
        return this;
    }

    /** Appends to the URL; an absolute URL needs no base. */
    public HttpClient url(String part) {
        // Repeated calls build up one path in call order, e.g. url("a").url("b").
        ApiClient.appendPath(url, part);
        return this;
    }

    public HttpClient appendUrl(String part) {
        return url(part);
    }

    public HttpClient path(String path) {
        return url(path);
    }

    /**
     * baseUrl and host write the same field, so the last call wins.
     */
    public HttpClient baseUrl(String base) {
        this.base = base;
        return this;
    }

    public HttpClient host(String host) {
        return baseUrl(host);
    }

    /** A null value is left out. */
    public HttpClient param(String key, String value) {
        // Only null is dropped; an empty string is still sent.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public HttpClient params(Map<String, String> map) {
        // Entries in map replace any value already set under the same key.
        params.putAll(map);
        return this;
    }

    public <T> void get(Callback<T> callback) {
        method = "GET";
        execute(callback);
    }

    public <T> void post(Callback<T> callback) {
        method = "POST";
        execute(callback);
    }

    /**
     * Unlike get(callback) and post(callback), this sends with whatever method is set so far.
     */
    public <T> void callback(Callback<T> callback) {
        execute(callback);
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final Callback<T> callback) {
        // The cast to T below is unchecked under erasure, so a body whose type does not match T
        // fails only where the callback uses it, not here.
        run(ApiClient.typeArgument(callback, Callback.class), new ApiClient.Delivery() {
            @Override
            public void onSuccess(Object o) throws Exception {
                // Exceptions thrown by the callback's onSuccess pass on to ApiClient, because
                // Delivery.onSuccess declares throws Exception.
                callback.onSuccess((T) o);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> void request(final JsonCallback<T> callback) {
        run(ApiClient.typeArgument(callback, JsonCallback.class), new ApiClient.Delivery() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess((T) o);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public void request(final HttpCallback callback) {
        // Asking for String.class makes the body arrive as raw text, which HttpCallback users
        // parse themselves, as ContactSellerHelper does with JsonUtil.
        run(String.class, new ApiClient.Delivery() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess((String) o);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    private void run(Type type, ApiClient.Delivery delivery) {
        // The URL is joined from base and the collected parts only now, so any later changes to
        // the builder do not affect this request.
        ApiClient.enqueue(method, ApiClient.join(base, url.toString()), params, type, delivery);
    }

    public static boolean isSuccess(JsonObjectInfo<?> info) {
        // A code of 1 means success; a null info counts as failure.
        return info != null && info.getCode() == 1;
    }

    public static boolean isSuccess(JsonArrayInfo<?> info) {
        return info != null && info.getCode() == 1;
    }

    public interface Callback<T> {
        void onSuccess(T t) throws Exception;

        void onFailed(String msg);
    }

    public abstract static class JsonCallback<T> {
        public abstract void onSuccess(T info);

        public abstract void onFailed(String errMsg);
    }

    /** A callback that takes the body as it is. */
    public interface HttpCallback {
        void onSuccess(String result);

        void onFailed(String msg);
    }
}
