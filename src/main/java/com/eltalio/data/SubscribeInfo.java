/*
 * Holds a car-list filter as string ids and names, serializable so the whole object can be carried
 * as one value. setProvinceCode and setCityCode only forward to setProvId and setCityId, so each
 * pair writes one field and the last call wins. Ids stay strings and are never parsed here.
 */
package com.eltalio.data;

import java.io.Serializable;

/**
 * A car-list filter (the "subscribeInfo" extra of the car list): brand, series, province and city,
 * under the setter names of both its callers (setProvId/setProvinceCode, setCityId/setCityCode).
 */
public class SubscribeInfo implements Serializable {
    /**
     * name is separate from brandName and seriesName; nothing here builds it from them.
     */
    private String name;
    private String brandId;
    private String brandName;
    private String seriesId;
    private String seriesName;
    /**
     * provId and cityId each have one getter, whichever setter name filled them.
     */
    private String provId;
    private String cityId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getProvId() {
        return provId;
    }

    public void setProvId(String provId) {
        this.provId = provId;
    }

    /**
     * An override of setProvId also changes what this alias does.
     */
    public void setProvinceCode(String provinceCode) {
        setProvId(provinceCode);
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityCode(String cityCode) {
        setCityId(cityCode);
    }
}
