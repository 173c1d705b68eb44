/*
 * Turns the two embedded JSON tables of RawData into lookups. The tables are parsed together on
 * the first public call and kept as lists of JsonObject. Each lookup scans the city list in table
 * order and takes the first match. Unknown ids or names give null for text, 0 for numbers, and two
 * "0" strings from getCityAndProvId. The list methods build fresh objects, sorted by a key, on
 * every call.
 */
package com.privetor.data;

import com.eltalio.data.RawData;
import com.eltalio.data.TwoInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The province and city tables (RawData): lookups by id and by name. */
public class Data {

    private static List<JsonObject> provinces;
    private static List<JsonObject> cities;

    /**
     * Synchronized and guarded by provinces alone, so concurrent first calls parse only once;
     * cities is filled right after, in the same block.
     */
    private static synchronized void init() {
        if (provinces == null) {
            provinces = read(RawData.PROVINCE);
            cities = read(RawData.CITY);
        }
    }

    private static List<JsonObject> read(String json) {
        List<JsonObject> list = new ArrayList<>();
        // Each table must be a JSON array of objects; anything else makes getAsJsonArray or
        // getAsJsonObject throw.
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject city(int cityId) {
        init();
        for (JsonObject c : cities) {
            // Linear scan where the first row with this id wins, so a duplicate id later in the
            // table is never returned.
            if (c.get("city_id").getAsInt() == cityId) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject city(String cityName) {
        init();
        for (JsonObject c : cities) {
            // Exact, case-sensitive match on the full name, so a name with extra spaces finds
            // nothing.
            if (c.get("city_name").getAsString().equals(cityName)) {
                return c;
            }
        }
        return null;
    }

    /** The provinces ordered by their short name, so that their index letters run A to Z. */
    public static List<ProvinceInfo> getProvinces() {
        init();
        List<ProvinceInfo> list = new ArrayList<>();
        for (JsonObject p : provinces) {
            ProvinceInfo info = new ProvinceInfo();
            info.setProvinceName(p.get("prov_name").getAsString());
            info.setSld(p.get("sld").getAsString());
            list.add(info);
        }
        // Plain String comparison on sld, so the order follows character codes.
        Collections.sort(list, (a, b) -> a.getSld().compareTo(b.getSld()));
        return list;
    }

    /** Every city of the table, ordered by initial. */
    public static List<CityInfo> getCities() {
        init();
        List<CityInfo> list = new ArrayList<>();
        for (JsonObject c : cities) {
            list.add(cityInfo(c));
        }
        // Collections.sort is stable, so cities that share an initial keep their table order.
        Collections.sort(list, (a, b) -> a.getInitial().compareTo(b.getInitial()));
        return list;
    }

    public static String getCityName(int cityId) {
        JsonObject c = city(cityId);
        return c == null ? null : c.get("city_name").getAsString();
    }

    /** 0 for an unknown city. */
    public static int getCityID(String cityName) {
        JsonObject c = city(cityName);
        return c == null ? 0 : c.get("city_id").getAsInt();
    }

    public static String getCityProvinceName(int cityId) {
        JsonObject c = city(cityId);
        return c == null ? null : c.get("prov_name").getAsString();
    }

    public static int getCityProvinceID(int cityId) {
        JsonObject c = city(cityId);
        return c == null ? 0 : c.get("prov_id").getAsInt();
    }

    /** main: the province id, attach: the city id ("0" and "0" for an unknown city). */
    public static TwoInfo getCityAndProvId(String cityName) {
        JsonObject c = city(cityName);
        return c == null ? new TwoInfo("0", "0")
                : new TwoInfo(c.get("prov_id").getAsString(), c.get("city_id").getAsString());
    }

    public static CityInfo getCityInfo(String cityName) {
        JsonObject c = city(cityName);
        return c == null ? null : cityInfo(c);
    }

    private static CityInfo cityInfo(JsonObject c) {
        CityInfo info = new CityInfo();
        info.setId(c.get("city_id").getAsInt());
        info.setCityName(c.get("city_name").getAsString());
        info.setProvinceId(c.get("prov_id").getAsInt());
        info.setProvinceName(c.get("prov_name").getAsString());
        info.setInitial(c.get("initial").getAsString());
        return info;
    }
}
