package com.eltalio.data;

/** A search hit or history entry: its title and the brand and series it stands for. */
public class CarSearchInfo {
    private String title;
    private String brandId;
    private String seriesId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public String toString() {
        return title;
    }
}
