package com.eltalio.fragment;

import com.eltalio.data.EvalResultInfo;

/** The sell-price report of a valuation: as the buy report, with what a dealer pays for the car. */
public class SellCarReportFragment extends BuyCarReportFragment {

    @Override
    protected String reportType() {
        return "2";
    }

    @Override
    protected String reportPrice(EvalResultInfo result) {
        return result.getDealer_buy_price();
    }
}
