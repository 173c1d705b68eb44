package com.privetor.activity;

import com.eltalio.api.ApiClient;
import com.eltalio.data.CarCmpInfo;
import com.eltalio.data.CarInfo;
import com.eltalio.data.SingleCarCmpInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.eltalio.data.RestResult;
import com.privetor.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comparison of the cars (api/lib/car_compare): the rows by category, "0" all of them, "1"
 * only those that differ. What the picked cars already know of their sellers (phone, page,
 * source) fills the columns the answer leaves empty. Synchronous: call it off the main thread.
 */
class CarCmpRepository {

    static RestResult getCarCmpResult(String ids, List<CarInfo> carInfos, String diffMode) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        params.put("diff", diffMode);
        try {
            JsonObject body = JsonParser.parseString(ApiClient.call("POST", ApiClient.url(ApiClient.HOST, "api/lib/car_compare"), params))
                    .getAsJsonObject();
            String msg = body.has("msg") ? body.get("msg").getAsString() : "";
            if (!body.has("code") || body.get("code").getAsInt() != 1) {
                return new RestResult(false, null, msg);
            }
            CarCmpInfo info = new Gson().fromJson(body.get("data"), CarCmpInfo.class);
            for (int i = 0; i < info.getCarInfos().size() && i < carInfos.size(); i++) {
                SingleCarCmpInfo car = info.getCarInfos().get(i);
                CarInfo picked = carInfos.get(i);
                if (StringUtil.isEmpty(car.getTel())) car.setTel(picked.getTel());
                if (StringUtil.isEmpty(car.getUrl())) car.setUrl(picked.getUrl());
                if (StringUtil.isEmpty(car.getCarSource())) car.setCarSource(picked.getCarSource());
            }
            return new RestResult(true, info, msg);
        } catch (Exception e) {
            return new RestResult(false, null, "网络开小差了，请检查网络！");
        }
    }
}
