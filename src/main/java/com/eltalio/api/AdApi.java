package com.eltalio.api;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The splash ads' server: its requests (sent with the WebView's user agent), their signature, the
 * impression and click monitor, and the ad events (1 request, 2 response, 3 shown, 4 clicked).
 */
public class AdApi {

    public static final String CUSTOMER_NAME = "eltalio";
    public static final String SPACE_ID = "open_page";
    public static final String SUCCESS_CODE = "200";
    public static final String LINK_TYPE_IMPRESSION = "1";
    public static final String LINK_TYPE_CLICK = "2";
    /** Host keys of ApiClient. */
    public static final String AD_HOST = "ad_host";
    public static final String MONITOR_HOST = "monitor_host";

    private static String userAgent = "";

    public static void setUserAgent(String agent) {
        userAgent = agent == null ? "" : agent;
    }

    /** A POST of params to path on host; emits the parsed answer. */
    public static Observable<JsonElement> request(String host, String path, Map<String, String> params) {
        return Observable.fromCallable(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            Request.Builder request = new Request.Builder().url(ApiClient.url(host, path)).post(form.build());
            if (!userAgent.isEmpty()) {
                request.header("User-Agent", userAgent);
            }
            try (Response response = ApiClient.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return JsonParser.parseString(response.body().string());
            }
        });
    }

    /** The signature of params: timestamp, and sign = the digest of their values in key order and the timestamp. */
    public static Map<String, String> getSignParams(HashMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (String value : new TreeMap<>(params).values()) {
            text.append(value);
        }
        return ApiClient.sign(text.toString());
    }

    /** params with what the monitor host asks of every call. */
    public static Map<String, String> buildParams(HashMap<String, String> params, String host) {
        params.put("customer_name", CUSTOMER_NAME);
        params.put("space_id", SPACE_ID);
        params.put("os", "1");
        return params;
    }

    /** Reports an ad event to the monitor; the answer is not read. */
    public static void reportEvent(Activity activity, String adId, String event, String adType, String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ad_id", adId);
        params.put("event", event);
        params.put("ad_type", adType);
        params.put("position", position);
        request(MONITOR_HOST, "/api/advertise/event", buildParams(params, MONITOR_HOST))
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> { }, error -> android.util.Log.w("AdApi", "event " + event + ": " + error));
    }
}
