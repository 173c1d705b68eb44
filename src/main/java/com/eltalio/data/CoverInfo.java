package com.eltalio.data;

/** The splash cover: its picture, the page a tap opens, and the ad monitor to call once shown. */
public class CoverInfo {
    private String picUrl;
    private String url;
    private String title;
    private String ad_monitor_url;

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAd_monitor_url() {
        return ad_monitor_url;
    }
}
