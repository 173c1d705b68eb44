/*
 * Read-only order record with no constructor or setters, so its fields are filled reflectively, as
 * by a JSON mapper, or keep their defaults of null and false.
 */
package com.privetor.data;

/** A maintenance-record order; quered: the VIN's report exists already (reportUrl, updateTime). */
public class MtncOrder {
    private boolean quered;
    private String reportUrl;
    private String updateTime;
    private String order_id;
    /**
     * Kept as text, not parsed to a number.
     */
    private String price;
    private String vin;

    public boolean isQuered() {
        return quered;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPrice() {
        return price;
    }

    public String getVin() {
        return vin;
    }
}
