package com.privetor.activity;

import com.eltalio.data.CarCmpInfo;
import com.eltalio.data.CarInfo;
import com.eltalio.data.DataLoader;
import com.eltalio.data.SingleCarCmpInfo;
import com.eltalio.data.RestResult;
import com.privetor.util.StringUtil;
import com.ralrevel.toc.application.Car300App;

import java.util.List;

/**
 * The comparison of the cars (api/lib/car_compare): the rows by category, "0" all of them, "1"
 * only those that differ. What the picked cars already know of their sellers (phone, page,
 * source) fills the columns the answer leaves empty. Synchronous: call it off the main thread.
 */
class CarCmpRepository {

    static RestResult getCarCmpResult(String ids, List<CarInfo> carInfos, String diffMode) {
        RestResult result = DataLoader.getInstance(Car300App.appContext()).getCarCmpResult(ids, carInfos, diffMode);
        if (!result.isSuccess()) {
            return result;
        }
        try {
            CarCmpInfo info = (CarCmpInfo) result.getData();
            for (int i = 0; i < info.getCarInfos().size() && i < carInfos.size(); i++) {
                SingleCarCmpInfo car = info.getCarInfos().get(i);
                CarInfo picked = carInfos.get(i);
                if (StringUtil.isEmpty(car.getTel())) car.setTel(picked.getTel());
                if (StringUtil.isEmpty(car.getUrl())) car.setUrl(picked.getUrl());
                if (StringUtil.isEmpty(car.getCarSource())) car.setCarSource(picked.getCarSource());
            }
            return result;
        } catch (Exception e) {
            return new RestResult(false, null, DataLoader.NET_ERROR);
        }
    }
}
