package com.eltalio.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.crypt.Crypt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.privetor.config.ServerConfig;
import com.ralrevel.toc.application.Car300App;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * The app's API client: host keys, the Rx requests that emit the parsed response body, and the
 * plain OkHttp calls the other clients (HttpClient, HttpRequestBuilder, HttpRequester) run on.
 * Every host key names the one backend of assets/server.properties (ServerConfig).
 */
public class ApiClient {

    public static final String HOST = "host";
    public static final String HOST_MAIN = "host_main";
    public static final String HOST_API = "host_api";
    public static final String API_HOST = "api_host";
    public static final String DEFAULT_HOST = "default_host";
    public static final String DEFAULT_SERVER = "default_server";
    public static final String LIB_SERVER = "lib_server";
    public static final String SERVER_URL = "server_url";
    public static final String CAR_SERVER = "car_server";
    public static final String BASE_URL = "base_url";
    public static final String MAIN = "main";
    public static final String baseUrl = "base_url";
    /** The key the coupon requests are signed with. */
    public static final String authKey = "android_vest";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** The base URL (ending with "/") of a host key. */
    public static String getHost(String hostKey) {
        return ServerConfig.getHost();
    }

    public static String getServer(String hostKey) {
        return getHost(hostKey);
    }

    public static String getBaseUrl(String hostKey) {
        return getHost(hostKey);
    }

    public static String getUrl(String hostKey) {
        return getHost(hostKey);
    }

    /** A POST of params to path on the host; emits the parsed body. An absolute path is used as it is. */
    public static Observable<JsonElement> request(boolean flag, String hostKey, String path, Map<String, ?> params) {
        return Observable.fromCallable(() -> JsonParser.parseString(call("POST", url(hostKey, path), params)));
    }

    public static Observable<JsonElement> get(boolean flag, String hostKey, String path, Map<String, ?> params) {
        return Observable.fromCallable(() -> JsonParser.parseString(call("GET", url(hostKey, path), params)));
    }

    public static Observable<JsonElement> post(boolean flag, String hostKey, String path, Map<String, ?> params) {
        return request(flag, hostKey, path, params);
    }

    /** The signature params of a signed request: the time and the digest of key and time. */
    public static Map<String, String> sign(String key) {
        Map<String, String> map = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        map.put("timestamp", timestamp);
        map.put("sign", Crypt.getEncryptText(Car300App.appContext(), key + timestamp));
        return map;
    }

    public static String encodeFileName(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }

    public static Request buildRequest(String url, RequestBody body) {
        return new Request.Builder().url(url).post(body).build();
    }

    public static Call newCall(Request request) {
        return CLIENT.newCall(request);
    }

    /** path joined to the host key's base URL, unless it is absolute already. */
    public static String url(String hostKey, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getHost(hostKey) + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Appends part to a fluent request's URL, with one "/" between them. */
    public static void appendPath(StringBuilder url, String part) {
        if (url.length() > 0 && url.charAt(url.length() - 1) != '/' && !part.startsWith("/")) {
            url.append('/');
        }
        url.append(part);
    }

    /** path on base (a base URL; null: the main host), unless path is absolute already. */
    public static String join(String base, String path) {
        return url(HOST, base == null ? path : base + (base.endsWith("/") ? "" : "/") + path);
    }

    /** What enqueue hands the answer to, on the main thread. */
    public interface Delivery {
        void onSuccess(Object body) throws Exception;

        void onFailed(String msg);
    }

    /**
     * Runs call off the main thread, then hands delivery the body parsed into type, or the
     * failure's message, on the main thread; an exception thrown by onSuccess is logged.
     */
    public static void enqueue(String method, String url, Map<String, ?> params, Type type, Delivery delivery) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object result;
            try {
                result = parse(call(method, url, params), type);
            } catch (Exception e) {
                main.post(() -> delivery.onFailed(e.getMessage()));
                return;
            }
            main.post(() -> {
                try {
                    delivery.onSuccess(result);
                } catch (Exception e) {
                    Log.e("ApiClient", url, e);
                }
            });
        });
    }

    /** Runs a GET (params in the query) or a POST (params as a form) and returns the body; throws on a failed answer. */
    public static String call(String method, String url, Map<String, ?> params) throws IOException {
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (e.getValue() != null) u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(u.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(url).post(form.build());
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /** The body parsed into type (a String type keeps it as it is). */
    public static Object parse(String body, Type type) {
        return type == String.class ? body : GSON.fromJson(body, type);
    }

    /** The type argument that callback's class gives the generic type (JsonElement when it gives none). */
    public static Type typeArgument(Object callback, Class<?> generic) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type[] supers = new Type[c.getGenericInterfaces().length + 1];
            supers[0] = c.getGenericSuperclass();
            System.arraycopy(c.getGenericInterfaces(), 0, supers, 1, supers.length - 1);
            for (Type t : supers) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == generic) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : JsonElement.class;
                }
                if (t == generic) {
                    return JsonElement.class;
                }
            }
        }
        return JsonElement.class;
    }

    /** A request to path on the main host, as HttpRequester runs it. */
    public static class ApiRequestBuilder {
        private final String path;
        private final Map<String, String> params = new LinkedHashMap<>();
        private boolean useCache;

        public ApiRequestBuilder(String path) {
            this.path = path;
        }

        public ApiRequestBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public ApiRequestBuilder useCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(url(HOST, path), params, useCache);
        }
    }

    public static class ApiRequest {
        public final String url;
        public final Map<String, String> params;
        public final boolean useCache;

        ApiRequest(String url, Map<String, String> params, boolean useCache) {
            this.url = url;
            this.params = params;
            this.useCache = useCache;
        }
    }
}
