package com.eltalio.data;

import java.util.List;

/** A comparison: the cars and the categories of rows. */
public class CarCmpInfo {
    private List<SingleCarCmpInfo> carInfos;
    private List<String> categoryList;

    public List<SingleCarCmpInfo> getCarInfos() {
        return carInfos;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }
}
