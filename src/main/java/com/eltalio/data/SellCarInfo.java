/*
 * Collects the car to sell through setters and exposes it through getters. Each alias setter
 * (setCityCode, setRegisterDate, setMiles) only forwards to its main setter, so both names write
 * the same field. Ids and year bounds are ints that default to 0; the other fields are strings
 * that default to null.
 */
package com.eltalio.data;

import java.io.Serializable;

/** The car a user wants to sell, as a valuation hands it to the sell screen (under both setter names). */
public class SellCarInfo implements Serializable {
    private int brandId;
    private int seriesId;
    private int modelId;
    private int cityId;
    private String cityName;
    private String modelName;
    private String regDate;
    private String mileAge;
    private int minRegYear;
    private int maxRegYear;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Because this routes through setCityId, a subclass that overrides setCityId changes both
     * setter names at once.
     */
    public void setCityCode(int cityCode) {
        setCityId(cityCode);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    /**
     * setRegDate and setRegisterDate share one field, so when both are called only the last value
     * is kept.
     */
    public void setRegisterDate(String registerDate) {
        setRegDate(registerDate);
    }

    public void setMileAge(String mileAge) {
        this.mileAge = mileAge;
    }

    /**
     * Same for setMileAge and setMiles: the later call overwrites the earlier one.
     */
    public void setMiles(String miles) {
        setMileAge(miles);
    }

    /**
     * The year bounds are plain ints with no check that minRegYear is not greater than maxRegYear.
     */
    public void setMinRegYear(int minRegYear) {
        this.minRegYear = minRegYear;
    }

    public void setMaxRegYear(int maxRegYear) {
        this.maxRegYear = maxRegYear;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getModelId() {
        return modelId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getMileAge() {
        return mileAge;
    }
}
