package com.eltalio.data;

/** The coupon activity: show "1" shows the popup, url is its page. */
public class CouponBean {
    private String url;
    private String show;

    public String getUrl() {
        return url;
    }

    public String getShow() {
        return show;
    }
}
