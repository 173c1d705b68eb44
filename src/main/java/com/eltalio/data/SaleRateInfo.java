/*
 * Holds one entry of the sale-cycle list read-only; the id is a String, while the model, city,
 * series and brand ids are ints and read as 0 when absent.
 */
package com.eltalio.data;

/** A car of the user's sale-cycle list. */
public class SaleRateInfo {
    private String id;
    private int modelId;
    private int cityId;
    private int seriesId;
    private int brandId;
    private String modelName;
    /**
     * regDate and mileAge stay as unparsed text.
     */
    private String regDate;
    private String mileAge;

    public String getId() {
        return id;
    }

    public int getModelId() {
        return modelId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getBrandId() {
        return brandId;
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
