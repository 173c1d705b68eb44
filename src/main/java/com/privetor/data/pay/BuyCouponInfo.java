/*
 * Groups coupons offered for a purchase as ListInfo items, each pairing a coupon with an index;
 * the outer class holds no state.
 */
package com.privetor.data.pay;

import com.privetor.data.MyCouponBean;

import java.io.Serializable;

/** The coupons offered for a purchase. */
public class BuyCouponInfo {

    /** One offered coupon and its place in the offer. */
    public static class ListInfo implements Serializable {
        private String name;
        private int position;
        private MyCouponBean couponInfo;

        /**
         * Leaves every field null or 0; only name and position can be set later, so getCouponInfo
         * stays null.
         */
        public ListInfo() {
        }

        public ListInfo(MyCouponBean couponInfo, int position) {
            this.couponInfo = couponInfo;
            // The name is copied once, so a later setName here does not follow the coupon; a null
            // coupon throws at this line.
            this.name = couponInfo.getName();
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public MyCouponBean getCouponInfo() {
            return couponInfo;
        }
    }
}
