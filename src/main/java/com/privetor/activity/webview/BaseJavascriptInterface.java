package com.privetor.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.privetor.activity.GetAllCityActivity;
import com.privetor.util.CarFilterUtils;
import com.privetor.util.JsonUtil;

/**
 * The page's way to open the app's screens: jumpWithData({"type": ..., "data": {...}}).
 * Type "city" opens the city picker (request 100), "car" the car picker down to the model
 * (request 101); their results go back to the page's callback. Any other type opens data.url.
 */
public class BaseJavascriptInterface {
    private static final int REQUEST_CITY = 100;
    private static final int REQUEST_MODEL = 101;

    protected final Activity activity;

    public BaseJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void jumpWithData(String json) {
        String type = JsonUtil.getString(json, "type");
        String data = JsonUtil.getString(json, "data");
        activity.runOnUiThread(() -> {
            if ("city".equals(type)) {
                activity.startActivityForResult(new Intent(activity, GetAllCityActivity.class).putExtra("getAll", false), REQUEST_CITY);
            } else if ("car".equals(type)) {
                activity.startActivityForResult(new Intent().setClassName(activity, "com.privetor.activity.CarSelectorActivity")
                        .putExtra("category", "default").putExtra("carSelectLevel", 3), REQUEST_MODEL);
            } else if (data != null && JsonUtil.getString(data, "url") != null) {
                CarFilterUtils.openWebPage(JsonUtil.getString(data, "url"), activity, "", false);
            }
        });
    }
}
