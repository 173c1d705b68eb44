package com.privetor.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltalio.api.ApiClient;
import com.eltalio.data.JsonArrayInfo;
import com.eltalio.data.JsonObjectInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

/**
 * The HTTP client: Rx requests that emit the response body as a JsonObject, and a fluent request
 * (url/appendUrl/path append, baseUrl/host/api set the base, the main host when none is given)
 * whose callback runs on the main thread with the body parsed into its type argument.
 */
public class HttpClient {

    public static final String BASE_URL = ApiClient.BASE_URL;
    public static final String API_HOST = ApiClient.API_HOST;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> params = new LinkedHashMap<>();
    private final StringBuilder url = new StringBuilder();
    private String base;
    private String method = "POST";

    public static Observable<JsonObject> request(boolean flag, String hostKey, String path, Map<String, ?> params) {
        return Observable.fromCallable(() -> JsonParser.parseString(
                ApiClient.call("POST", ApiClient.url(hostKey, path), params)).getAsJsonObject());
    }

    public static Observable<JsonObject> post(boolean flag, String hostKey, String path, Map<String, ?> params) {
        return request(flag, hostKey, path, params);
    }

    public static Observable<JsonObject> get(boolean flag, String hostKey, String path, Map<String, ?> params) {
        return Observable.fromCallable(() -> JsonParser.parseString(
                ApiClient.call("GET", ApiClient.url(hostKey, path), params)).getAsJsonObject());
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
        if (url.length() > 0 && url.charAt(url.length() - 1) != '/' && !part.startsWith("/")) {
            url.append('/');
        }
        url.append(part);
        return this;
    }

    public HttpClient appendUrl(String part) {
        return url(part);
    }

    public HttpClient path(String path) {
        return url(path);
    }

    public HttpClient baseUrl(String base) {
        this.base = base;
        return this;
    }

    public HttpClient host(String host) {
        return baseUrl(host);
    }

    /** A null value is left out. */
    public HttpClient param(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public HttpClient params(Map<String, String> map) {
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

    public <T> void callback(Callback<T> callback) {
        execute(callback);
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final Callback<T> callback) {
        run(ApiClient.typeArgument(callback, Callback.class), new Callback<Object>() {
            @Override
            public void onSuccess(Object o) throws Exception {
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
        run(ApiClient.typeArgument(callback, JsonCallback.class), new Callback<Object>() {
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
        run(String.class, new Callback<Object>() {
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

    private void run(Type type, Callback<Object> callback) {
        final String target = ApiClient.url(ApiClient.HOST,
                base == null ? url.toString() : base + (base.endsWith("/") ? "" : "/") + url);
        EXECUTOR.execute(() -> {
            Object result;
            try {
                result = ApiClient.parse(ApiClient.call(method, target, params), type);
            } catch (Exception e) {
                MAIN.post(() -> callback.onFailed(e.getMessage()));
                return;
            }
            MAIN.post(() -> {
                try {
                    callback.onSuccess(result);
                } catch (Exception e) {
                    Log.e("HttpClient", target, e);
                }
            });
        });
    }

    public static boolean isSuccess(JsonObjectInfo<?> info) {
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
