package com.privetor.activity;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevel.toc.application.Car300App;

import java.util.HashMap;

/** Maps kept in the app's preferences as JSON (such as the last car-search filters, "directMap"). */
class DataCache {

    /** The map stored under key, or null when there is none. */
    static Object loadMap(String key) {
        String json = PreferenceManager.getDefaultSharedPreferences(Car300App.appContext()).getString(key, null);
        try {
            return json == null ? null : new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
