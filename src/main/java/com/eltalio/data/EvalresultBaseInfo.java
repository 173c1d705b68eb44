/*
 * Holds a valuation report as serializable fields that are set and read one by one through plain
 * getters and setters. Every value except the price label is a String, so prices, year and ids
 * travel as text and stay null until set; no setter checks or converts its input. The result is
 * stored as raw JSON in evalResultStr, so a reader must decode it into an EvalResultInfo before
 * using the dealer prices.
 */
package com.eltalio.data;

import com.privetor.data.CarBaseInfo;

import java.io.Serializable;

/** A valuation report as both report tabs show it: the result (evalResultStr, an EvalResultInfo's JSON),
  * the condition factors, the model, the new-car price and what a share of it carries. */
public class EvalresultBaseInfo implements Serializable {
    /**
     * Raw JSON text; a malformed string is only noticed when a reader parses it.
     */
    private String evalResultStr;
    /**
     * The four share fields are independent; nothing here requires them to be set together.
     */
    private String shareImg;
    private String shareUrl;
    private String shareTitle;
    private String shareText;
    /**
     * The four factor strings are stored side by side with no relation enforced; an unset one is
     * simply null, with no fallback to defaultFactor.
     */
    private String defaultFactor;
    private String excellentFactor;
    private String goodFactor;
    private String normalFactor;
    /**
     * price and newCarPrice are separate text values; any comparison or arithmetic needs parsing
     * by the caller, which must also handle null.
     */
    private String price;
    private String year;
    private String dischargeStandard;
    /**
     * model_id is a String here, while SellCarInfo keeps modelId as an int, so moving it across
     * needs Integer.parseInt and fails on non-numeric text.
     */
    private String model_id;
    private String seriesName;
    private String brandName;
    private String newCarPrice;
    private String stop_make;
    /**
     * The only non-String field; serializing this object also writes this label object.
     */
    private CarBaseInfo.NewCarPriceLabel new_car_price_label;

    public String getEvalResultStr() {
        return evalResultStr;
    }

    public void setEvalResultStr(String evalResultStr) {
        this.evalResultStr = evalResultStr;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getDefaultFactor() {
        return defaultFactor;
    }

    public void setDefaultFactor(String defaultFactor) {
        this.defaultFactor = defaultFactor;
    }

    public String getExcellentFactor() {
        return excellentFactor;
    }

    public void setExcellentFactor(String excellentFactor) {
        this.excellentFactor = excellentFactor;
    }

    public String getGoodFactor() {
        return goodFactor;
    }

    public void setGoodFactor(String goodFactor) {
        this.goodFactor = goodFactor;
    }

    public String getNormalFactor() {
        return normalFactor;
    }

    public void setNormalFactor(String normalFactor) {
        this.normalFactor = normalFactor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDischargeStandard() {
        return dischargeStandard;
    }

    public void setDischargeStandard(String dischargeStandard) {
        this.dischargeStandard = dischargeStandard;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(String newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public String getStop_make() {
        return stop_make;
    }

    public void setStop_make(String stop_make) {
        this.stop_make = stop_make;
    }

    public CarBaseInfo.NewCarPriceLabel getNew_car_price_label() {
        return new_car_price_label;
    }

    public void setNew_car_price_label(CarBaseInfo.NewCarPriceLabel new_car_price_label) {
        this.new_car_price_label = new_car_price_label;
    }
}
