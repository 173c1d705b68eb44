/*
 * Builds a fresh map of the app type, version name, channel and device id, read through the app
 * context, so each caller may add its own entries without touching another's.
 */
package com.eltalio.api;

import android.content.Context;

import com.eltalio.util.StringUtil;
import com.ralrevel.toc.application.Car300App;

import java.util.HashMap;
import java.util.Map;

/** The params every app-level request sends. */
public class ParamUtil {

    public static final int DEFAULT = 0;

    /** DEFAULT: the app type, version, channel and device. */
    public static Map<String, String> build(int kind) {
        Context context = Car300App.appContext();
        Map<String, String> params = new HashMap<>();
        params.put("app_type", "android_vest");
        params.put("version", StringUtil.getVersionName(context));
        params.put("app_channel", StringUtil.getChannel(context));
        params.put("device_id", StringUtil.getDeviceId(2, context));
        return params;
    }
}
