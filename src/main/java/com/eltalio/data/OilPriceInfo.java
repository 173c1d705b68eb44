package com.eltalio.data;

import java.util.Map;

/** The oil prices of a province: grade to price, and when they were updated. */
public class OilPriceInfo {
    private Map<String, String> priceMap;
    private String updateTime;

    public Map<String, String> getPriceMap() {
        return priceMap;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
