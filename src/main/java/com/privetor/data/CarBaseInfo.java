/*
 * Holds one car listing as parsed from JSON, with the private field names matching the JSON keys.
 * Apart from setFavorite_count, the class only exposes getters. Nested types carry the
 * sub-objects: the model level, the new-car price, small label and video holders, and the analysis
 * block with its chart labels in a string-keyed map. The class and every nested type shown
 * implement Serializable, because Java serialization writes all non-transient fields of the object
 * graph.
 */
package com.privetor.data;

import com.privetor.data.loan.LoanInfo;

import java.io.Serializable;
import java.util.Map;

/** A car for sale as the detail, the comparison list and the car-state analysis read it (Gson field names). */
public class CarBaseInfo implements Serializable {
    /**
     * The ids come as text, like getCity's city id, and stay text here.
     */
    private String id;
    private String title;
    private String brand_id;
    private String brand_name;
    private String series_id;
    private String series_name;
    private String model_id;
    private String model_name;
    private String city;
    private String cityName;
    private double price;
    private String tel;
    private String source_name;
    private String shared_url;
    private String pic_url;
    /**
     * May be missing from the JSON; getPicUrls then returns an empty array instead of null, so
     * callers can loop without a check.
     */
    private String[] picUrls;
    private String url;
    private String car_source;
    private String seller_type;
    private int imStatus;
    private String eval_price;
    private double vpr;
    private String register_date;
    private String update_time;
    /**
     * Kept as the text the server sent, like the dates and eval_price; nothing in this class
     * parses it.
     */
    private String mile_age;
    private int favorite_count;
    private boolean booking_buy_car;
    /**
     * These start as empty holders, so a car whose JSON omits these keys still returns an object,
     * with null contents, from the getters.
     */
    private ModelInfo modelInfo = new ModelInfo();
    private NewCarPriceBean newCarPriceBean = new NewCarPriceBean();
    /**
     * Unlike the two holders above, carAnalysis and loan have no default and stay null when the
     * JSON omits them, so callers must check before reading.
     */
    private AnalysisInfo carAnalysis;
    private LoanInfo loan;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getModel_name() {
        return model_name;
    }

    /** The city id, as a numeric string. */
    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    /** In 万. */
    public double getPrice() {
        return price;
    }

    public String getTel() {
        return tel;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getShared_url() {
        return shared_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String[] getPicUrls() {
        return picUrls == null ? new String[0] : picUrls;
    }

    public String getUrl() {
        return url;
    }

    public String getCar_source() {
        return car_source;
    }

    public String getSeller_type() {
        return seller_type;
    }

    /** 1: the seller can be reached by IM. */
    public int getImStatus() {
        return imStatus;
    }

    public String getEval_price() {
        return eval_price;
    }

    public double getVpr() {
        return vpr;
    }

    public String getRegister_date() {
        return register_date;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getMile_age() {
        return mile_age;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    /**
     * The only setter of the class, so the favourite count is the one value that can change in
     * place after parsing.
     */
    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public boolean isBooking_buy_car() {
        return booking_buy_car;
    }

    public ModelInfo getModelInfo() {
        return modelInfo;
    }

    public NewCarPriceBean getNewCarPriceBean() {
        return newCarPriceBean;
    }

    public AnalysisInfo getCarAnalysis() {
        return carAnalysis;
    }

    /** The loan offer for this car, if any. */
    public LoanInfo getLoan() {
        return loan;
    }

    public static class ModelInfo implements Serializable {
        private String level;

        public String getLevel() {
            return level;
        }
    }

    public static class NewCarPriceBean implements Serializable {
        /**
         * Text here, unlike the double price of the car itself.
         */
        private String price;

        public String getPrice() {
            return price;
        }
    }

    public static class NewCarPriceLabel implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class VideoInfo implements Serializable {
        private String thumbs;

        public String getThumbs() {
            return thumbs;
        }
    }

    /** A label of the radar chart: HTML with font tags. */
    public static class ChartTitle implements Serializable {
        private String title;
        private String sub_title;

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }
    }

    /** The car-state analysis: values, their ranks among similar cars and the chart percentages. */
    public static class AnalysisInfo implements Serializable {
        /**
         * Each rank field is an int, while the matching percent field stays the string that was
         * sent. costPerLevel is a text label kept beside the numeric costPer.
         */
        private int costPer;
        private String costPerLevel;
        private int rankCostPer;
        private int maintainValue;
        private int rankMaintainValue;
        private String percentMaintainValue;
        private String mileage;
        private int rankMileage;
        private String percentMileage;
        private String carAge;
        private int rankCarAge;
        private String percentCarAge;
        private String price;
        private int rankPrice;
        private String percentPrice;
        /**
         * Each value is one radar-chart label. Map.get returns null for a key the JSON did not
         * send.
         */
        private Map<String, ChartTitle> chartTitles;
        private String analysisContent;
        private boolean hasProblem;
        private String problemContent;

        public int getCostPer() {
            return costPer;
        }

        public String getCostPerLevel() {
            return costPerLevel;
        }

        public int getRankCostPer() {
            return rankCostPer;
        }

        public int getMaintainValue() {
            return maintainValue;
        }

        public int getRankMaintainValue() {
            return rankMaintainValue;
        }

        public String getPercentMaintainValue() {
            return percentMaintainValue;
        }

        public String getMileage() {
            return mileage;
        }

        public int getRankMileage() {
            return rankMileage;
        }

        public String getPercentMileage() {
            return percentMileage;
        }

        public String getCarAge() {
            return carAge;
        }

        public int getRankCarAge() {
            return rankCarAge;
        }

        public String getPercentCarAge() {
            return percentCarAge;
        }

        public String getPrice() {
            return price;
        }

        public int getRankPrice() {
            return rankPrice;
        }

        public String getPercentPrice() {
            return percentPrice;
        }

        public Map<String, ChartTitle> getChartTitles() {
            return chartTitles;
        }

        public String getAnalysisContent() {
            return analysisContent;
        }

        /**
         * Named getHasProblem rather than isHasProblem. Gson reads the field directly, so the
         * getter name does not affect parsing.
         */
        public boolean getHasProblem() {
            return hasProblem;
        }

        public String getProblemContent() {
            return problemContent;
        }
    }
}
