package com.eltalio.fragment.accuratedingjia;

import com.eltalio.fragment.CarHistoryOrderFragment;

/** The accurate-pricing orders (the order list of CarHistoryOrderFragment on their own path). */
public class AcurateOrderHistoryFragment extends CarHistoryOrderFragment {
    public AcurateOrderHistoryFragment() {
        ordersPath = "api/inception/accurate_pricing_authorized/";
    }
}
