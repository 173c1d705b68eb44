package com.privetor.data;

import java.io.Serializable;

/** A city where violations can be looked up; a list shows it by its city name. */
public class IllegalQueryInfo implements Serializable {
    private String provName;
    private String cityName;

    public IllegalQueryInfo(String provName, String cityName) {
        this.provName = provName;
        this.cityName = cityName;
    }

    public String getProvName() {
        return provName;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public String toString() {
        return cityName;
    }
}
