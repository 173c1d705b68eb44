package com.privetor.data;

/** A down-payment offer: its picture and the partner's page. */
public class OnePaymentInfo {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
