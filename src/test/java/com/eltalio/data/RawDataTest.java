/*
 * Parses the built-in province and city tables as JSON arrays and checks their sizes, the first
 * province, and that the prov_id of each city appears among the provinces.
 */
package com.eltalio.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class RawDataTest {
    @Test
    public void provinceAndCityTablesReadAsJson() {
        JsonArray provinces = JsonParser.parseString(RawData.PROVINCE).getAsJsonArray();
        JsonArray cities = JsonParser.parseString(RawData.CITY).getAsJsonArray();
        assertEquals(31, provinces.size());
        assertEquals(370, cities.size());
        JsonObject first = provinces.get(0).getAsJsonObject();
        assertEquals("3", first.get("prov_id").getAsString());
        assertEquals("上海", first.get("prov_name").getAsString());
        // every city names a province of the table
        java.util.Set<String> ids = new java.util.HashSet<>();
        provinces.forEach(p -> ids.add(p.getAsJsonObject().get("prov_id").getAsString()));
        // A city whose province id is missing from the set fails on its own assertion.
        cities.forEach(c -> assertEquals(true, ids.contains(c.getAsJsonObject().get("prov_id").getAsString())));
    }
}
