package com.privetor.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eltalio.api.ApiClient;
import com.eltalio.application.AppApplication;
import com.eltalio.data.GetFavoriteResultBean;
import com.eltalio.data.RestResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.privetor.config.ServerConfig;
import com.privetor.task.TaskRunner;
import com.privetor.util.StringUtil;
import com.ralrevel.toc.application.Car300App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's data service: the server addresses, the online settings, the stored values (the one
 * preferences file of the app) and the calls that need the user's phone and device.
 * The synchronous calls (favourites, subscriptions) run on the caller's worker thread.
 */
public class DataLoader {

    private static DataLoader instance;
    private static final OnlineInfo onlineInfo = new OnlineInfo();

    /** The city (and district) the user was located in, when known. */
    public String initCity;
    public String initDis;

    public static synchronized DataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new DataLoader();
        }
        return instance;
    }

    /** The server address without the trailing "/". */
    public static String getServerURL() {
        String host = ServerConfig.getHost();
        return host.substring(0, host.length() - 1);
    }

    /** The open API address, ending with "/". */
    public static String getOpenURL() {
        return ServerConfig.getHost();
    }

    /** The address of the agreement pages, without the trailing "/". */
    public static String getAggrementURL() {
        return getServerURL();
    }

    /** The online settings the splash loaded (api/app/online_params), the defaults until then. */
    public static OnlineInfo getOnlineInfo() {
        OnlineInfo loaded = com.eltalio.data.DataLoader.getHomeOnlineInfo();
        return loaded == null ? onlineInfo : loaded;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String load(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void saveCity(String key, String city) {
        save(Car300App.appContext(), key, city);
    }

    /** The logged-in user's phone, "" when logged out. */
    public String getPhone() {
        return load(Car300App.appContext(), "username", "");
    }

    /**
     * Reports the device (id, push token, phone) to the server once; later calls answer at once.
     * The callback runs on the main thread.
     */
    public void registerDevice(Context context, RegisterCallback callback) {
        if ("true".equals(load(context, "isRegisterDeviceId", "false"))) {
            callback.onResult(true);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("device_id", StringUtil.getDeviceId(2, context));
        params.put("device_token", AppApplication.getDeviceToken());
        params.put("tel", getPhone());
        TaskRunner.runAsync(() -> {
            RestResult result = post("util/device/register", params);
            if (result.isSuccess()) {
                save(context, "isRegisterDeviceId", "true");
            }
            TaskRunner.run(() -> callback.onResult(result.isSuccess()));
        });
    }

    public GetFavoriteResultBean is_collected(String carId) {
        return favorites().is_collected(carId);
    }

    public RestResult addFavorite(String carId, String carTel) {
        return favorites().addFavorite(carId, carTel);
    }

    public RestResult deleteFavorite(String carId) {
        return favorites().deleteFavorite(carId);
    }

    public RestResult addFavoriteComments(String carId, String comments) {
        return favorites().addFavoriteComments(carId, comments);
    }

    /** The favourites are eltalio's DataLoader's calls (same requests, the same user's phone). */
    private static com.eltalio.data.DataLoader favorites() {
        return com.eltalio.data.DataLoader.getInstance(Car300App.appContext());
    }

    /** data: the user's subscriptions, a List of SubscribeInfo. */
    public RestResult getSubScriptionsFromWeb() {
        Map<String, String> params = new HashMap<>();
        params.put("tel", getPhone());
        RestResult result = post("util/subscribe/list", params);
        if (result.isSuccess() && result.getData() instanceof JsonElement) {
            return new RestResult(true, new Gson().fromJson((JsonElement) result.getData(), new TypeToken<List<SubscribeInfo>>() {
            }.getType()), result.getMessage());
        }
        return result;
    }

    public RestResult deleteSubscription(String subKeys) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", getPhone());
        params.put("sub_keys", subKeys);
        return post("util/subscribe/delete", params);
    }

    /** A POST answered by the envelope {status, msg, data}; a failed call gives an unsuccessful result. */
    private static RestResult post(String path, Map<String, String> params) {
        try {
            JsonObject o = JsonParser.parseString(ApiClient.call("POST", ApiClient.url(ApiClient.HOST, path), params))
                    .getAsJsonObject();
            return new RestResult(o.has("status") && o.get("status").getAsBoolean(), o.get("data"),
                    o.has("msg") ? o.get("msg").getAsString() : "");
        } catch (Exception e) {
            return new RestResult(false, null, "网络开小差了，请检查网络！");
        }
    }

    public interface RegisterCallback {
        void onResult(boolean success);
    }
}
