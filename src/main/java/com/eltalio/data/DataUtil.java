/*
 * Converts a JSON answer's "data" array into CityInfo objects by writing it back to text and
 * reparsing it with Gson.
 */
package com.eltalio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the cities of an answer's "data" list. */
public class DataUtil {

    public static List<CityInfo> convertLimitCityInfo(JSONObject json) {
        // optJSONArray gives null for a missing or non-array "data", which yields an empty list.
        if (json.optJSONArray("data") == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json.optJSONArray("data").toString(), new TypeToken<List<CityInfo>>() {
        }.getType());
    }
}
