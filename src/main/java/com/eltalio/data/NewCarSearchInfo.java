/*
 * Holds one hot-search entry as three read-only strings: brand, series and display title.
 */
package com.eltalio.data;

/** A hot search. */
public class NewCarSearchInfo {
    private String brand;
    private String series;
    private String title;

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }

    public String getTitle() {
        return title;
    }
}
