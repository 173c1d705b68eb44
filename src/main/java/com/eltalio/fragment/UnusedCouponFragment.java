package com.eltalio.fragment;

/** The coupons still to use (status "1"), listed as the used ones are. */
public class UnusedCouponFragment extends HaveUsedCouponFragment {
    public UnusedCouponFragment() {
        status = "1";
        emptyText = "您还没有未使用的优惠券";
        stamp = 0;
    }
}
