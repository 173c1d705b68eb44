package com.eltalio.data;

import java.io.Serializable;

/** A city of the city tables (RawData) or of a city list the backend serves. */
public class CityInfo implements Serializable {
    private String city_id;
    private String city_name;
    private String prov_id;
    private String prov_name;

    public String getCityId() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvId() {
        return prov_id;
    }

    public void setProv_id(String prov_id) {
        this.prov_id = prov_id;
    }

    public String getProvName() {
        return prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }
}
