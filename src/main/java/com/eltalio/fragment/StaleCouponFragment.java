package com.eltalio.fragment;

import com.eltalio.activity.R;

/** The expired coupons (status "3"), listed as the used ones are. */
public class StaleCouponFragment extends HaveUsedCouponFragment {
    public StaleCouponFragment() {
        status = "3";
        emptyText = "您还没有已过期的优惠券";
        stamp = R.drawable.app_quan_stale;
    }
}
