package com.eltalio.data;

/** The banner of the maintenance lookup: its picture and the sample report it opens. */
public class MaintenanceTopBannerInfo {
    private String image_url;
    private String example_report;

    public String getImage_url() {
        return image_url;
    }

    public String getExample_report() {
        return example_report;
    }
}
