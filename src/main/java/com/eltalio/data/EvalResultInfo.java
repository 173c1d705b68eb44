package com.eltalio.data;

/** The prices of a valuation (in 10,000 yuan): what a dealer pays for the car, and what it sells it for. */
public class EvalResultInfo {
    private String dealer_buy_price;
    private String dealer_price;

    public String getDealer_buy_price() {
        return dealer_buy_price;
    }

    public String getDealer_price() {
        return dealer_price;
    }
}
