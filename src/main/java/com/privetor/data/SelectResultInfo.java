package com.privetor.data;

/** A car series matching the new-car filter: its price span (万) and how many models match. */
public class SelectResultInfo {
    private int series_id;
    private String series_name;
    private String lowest_price;
    private String highest_price;
    private int count;

    public int getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getLowest_price() {
        return lowest_price;
    }

    public String getHighest_price() {
        return highest_price;
    }

    public int getCount() {
        return count;
    }
}
