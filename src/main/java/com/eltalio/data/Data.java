package com.eltalio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The city tables of RawData: names, ids and the province of each city. */
public class Data {

    private static final Map<Integer, CityInfo> CITIES_BY_ID = new HashMap<>();
    private static final Map<String, CityInfo> CITIES_BY_NAME = new HashMap<>();

    public static synchronized void init() {
        if (CITIES_BY_ID.isEmpty()) {
            List<CityInfo> cities = new Gson().fromJson(RawData.CITY, new TypeToken<List<CityInfo>>() {
            }.getType());
            for (CityInfo city : cities) {
                CITIES_BY_ID.put(Integer.parseInt(city.getCityId()), city);
                CITIES_BY_NAME.put(city.getCityName(), city);
            }
        }
    }

    /** The city's name, "" for an unknown id. */
    public static String getCityName(int cityId) {
        init();
        CityInfo city = CITIES_BY_ID.get(cityId);
        return city == null ? "" : city.getCityName();
    }

    /** The city's id, 0 for an unknown name. */
    public static int getCityID(String cityName) {
        init();
        CityInfo city = CITIES_BY_NAME.get(cityName);
        return city == null ? 0 : Integer.parseInt(city.getCityId());
    }

    /** The id of the city's province, 0 for an unknown city. */
    public static int getCityProvinceID(int cityId) {
        init();
        CityInfo city = CITIES_BY_ID.get(cityId);
        return city == null ? 0 : Integer.parseInt(city.getProvId());
    }

    /** main: the city's id, attach: its province's id; "0" for an unknown city. */
    public static TwoInfo getCityAndProvId(String cityName) {
        int cityId = getCityID(cityName);
        return new TwoInfo(String.valueOf(cityId), String.valueOf(getCityProvinceID(cityId)));
    }
}
