/*
 * Coupon record whose id and name can be changed after creation while amount, end date and type
 * are read-only; all values are strings. It is Serializable, which lets BuyCouponInfo.ListInfo,
 * itself Serializable, hold one.
 */
package com.privetor.data;

import java.io.Serializable;

/** A coupon of the user; type "1" is a free one, others take minus_price off. */
public class MyCouponBean implements Serializable {
    private String coupon_id;
    private String name;
    private String minus_price;
    private String end_date;
    private String type;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as stored text; nothing here parses it.
     */
    public String getMinus_price() {
        return minus_price;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getType() {
        return type;
    }
}
