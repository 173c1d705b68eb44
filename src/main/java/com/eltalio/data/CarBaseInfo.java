package com.eltalio.data;

import java.io.Serializable;

/** A car for sale. */
public class CarBaseInfo implements Serializable {
    private String id;
    private String brand_name;
    private String series_name;
    private String model_name;
    private String cityName;
    private String city;
    private String register_date;
    private String mile_age;
    private double price;
    private String tel;
    private String source_name;
    private String shared_url;
    private String pic_url;
    private String url;
    private String car_source;
    private String seller_type;
    private ModelInfo modelInfo;
    private NewCarPriceBean newCarPriceBean;
    private int favorite_count;
    private boolean booking_buy_car;

    public String getId() {
        return id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCity() {
        return city;
    }

    public String getRegister_date() {
        return register_date;
    }

    public String getMile_age() {
        return mile_age;
    }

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

    public String getUrl() {
        return url;
    }

    public String getCar_source() {
        return car_source;
    }

    public String getSeller_type() {
        return seller_type;
    }

    public ModelInfo getModelInfo() {
        return modelInfo;
    }

    public NewCarPriceBean getNewCarPriceBean() {
        return newCarPriceBean;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public boolean isBooking_buy_car() {
        return booking_buy_car;
    }

    public static class ModelInfo implements Serializable {
        private String level;

        public String getLevel() {
            return level;
        }
    }

    public static class NewCarPriceBean implements Serializable {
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
}
