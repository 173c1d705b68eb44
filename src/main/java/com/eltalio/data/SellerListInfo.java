/*
 * Holds one dealer of the sellers list as read-only strings: type, detail and picture URLs, name,
 * and the on-sale count and brands, with the count kept as text.
 */
package com.eltalio.data;

/** A dealer of the sellers list. */
public class SellerListInfo {
    private String type;
    private String detail_url;
    private String pic_url;
    private String dealer_name;
    private String onsale_count;
    private String onsale_brands;

    public String getType() {
        return type;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public String getOnsale_count() {
        return onsale_count;
    }

    public String getOnsale_brands() {
        return onsale_brands;
    }
}
