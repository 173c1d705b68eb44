package com.eltalio.data;

import java.util.List;

/** A comparison: the cars and the categories of rows; items holds each category's rows. */
public class CarCmpInfo {
    private List<SingleCarCmpInfo> carInfos;
    private List<String> categoryList;
    private List<List<Item>> items;

    public List<SingleCarCmpInfo> getCarInfos() {
        return carInfos;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public List<List<Item>> getItems() {
        return items;
    }

    /** One row: what is compared and each car's value, in the cars' order. */
    public static class Item {
        private String name;
        private List<String> values;

        public String getName() {
            return name;
        }

        public List<String> getValues() {
            return values;
        }
    }
}
