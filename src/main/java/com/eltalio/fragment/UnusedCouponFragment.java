package com.eltalio.fragment;

/**
 * The coupons still to use (status "1"), listed as the used ones are. As the pager's first page it
 * is shown before it is attached, so it loads when it starts.
 */
public class UnusedCouponFragment extends HaveUsedCouponFragment {
    public UnusedCouponFragment() {
        status = "1";
        emptyText = "您还没有未使用的优惠券";
        stamp = 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isAdded() || !isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onLazyLoad() {
        loadCoupons(true);
    }
}
