/*
 * Receives the car detail answer requested by CarDetailActivity.loadCarDetail on the main thread
 * and writes it into the activity's package fields. onNext casts the item to a Gson JsonObject,
 * and parseCarDetail reads its "success" member and parses carInfo and cityName from it. It then
 * drives the activity: fragment, action buttons, a possible second loan-city request, browse
 * history, favorite check and analytics. onError and an unparsable answer both end with the bottom
 * bar hidden and a hint that offers reload.
 */
package com.eltalio.activity;

import android.view.View;

import com.privetor.data.CarBaseInfo;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.HtmlPrefetcher;
import com.eltalio.util.JsonUtil;
import com.eltalio.util.StringUtil;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import rx.Subscriber;

class CarDetailSubscriber extends Subscriber<Object> {
    /**
     * Fields such as carInfo, cityName and netHintView are read and written directly, so this
     * class has to stay in the activity's package.
     */
    final CarDetailActivity carActivity;

    CarDetailSubscriber(CarDetailActivity activity) {
        carActivity = activity;
    }

    @Override
    public void onNext(Object carDetails) {
        parseCarDetail((JsonObject) carDetails);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Network failure: the bad-network hint replaces the loading hint, and its reload leads
        // back to loadCarDetail.
        carActivity.netHintView.showBadNetwork();
        carActivity.lin_bottom.setVisibility(View.GONE);
    }

    public void parseCarDetail(JsonObject carDetails){
        try {
            // The "success" member holds the car object itself; its JSON text is parsed twice,
            // into CarBaseInfo and into a JSONObject for cityName.
            String str = carDetails.get("success").toString();
            carActivity.carInfo = JsonUtil.parseObject(str, CarBaseInfo.class);
            if (carActivity.subFlag != null && carActivity.subFlag.equals("fromSub") && carActivity.carInfo != null) {
                AnalyticsUtil.getInstance().trackFromSubscription(carActivity.carInfo.getBrand_name(), carActivity.carInfo.getSeries_name());
            }
            try {
                JSONObject jsonObject = new JSONObject(str);
                carActivity.cityName = jsonObject.getString("cityName");
            } catch (Exception ex) {
                // A missing cityName becomes the empty string rather than null, so the loan-city
                // result is not dropped by its null check.
                carActivity.cityName = "";
            }
            carActivity.lin_bottom.setVisibility(View.GONE);
            // The first loan-city answer may have been dropped while cityName was null; an empty
            // list triggers a new request now that cityName is set.
            if (carActivity.cityList == null || carActivity.cityList.size() == 0) {
                carActivity.loadLoanCities();
            }

            if (carActivity.carInfo != null) {
                carActivity.showBasicInfo();
                AnalyticsUtil.getInstance().trackSeriesView(carActivity.carInfo.getSeries_name());
                carActivity.dataLoader.saveCity("CarBasicInfoActivityCity", carActivity.carInfo.getCityName());
                carActivity.showActionButtons(); // 显示底部操作按钮
                // Browse history and the favorite check run off the main thread; history is
                // skipped when the screen was opened with judgeFlag
                // "car_detail_from_look_history".
                new Thread(() -> {
                    if (!"car_detail_from_look_history".equals(carActivity.judgeFlag)) {
                        carActivity.dataLoader.addBrowseHistory(carActivity.carInfo);
                    }
                    // 等待车源id可用后再检查收藏状态
                    while (!StringUtil.isNotEmpty(carActivity.carId)) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ex) {
                        }
                    }
                    // Visitors get no favorite check, so the icon keeps its unselected state.
                    if (carActivity.isLoggedIn()) {
                        carActivity.checkFavorite(carActivity.carId, false);
                    }
                }).start();

                // When present, the new-car price string is parsed as a float and formatted;
                // otherwise an empty string goes to analytics.
                if (carActivity.carInfo.getNewCarPriceBean().getPrice() != null) {
                    AnalyticsUtil.getInstance().trackCarDetail(carActivity.carInfo.getCityName(), carActivity.carInfo.getBrand_name(), StringUtil.getLevelName(carActivity.carInfo.getModelInfo().getLevel()),
                            carActivity.carInfo.getSeries_name(), HtmlPrefetcher.formatPrice((float) (carActivity.carInfo.getPrice())) + "万", HtmlPrefetcher.formatPrice(Float.parseFloat(carActivity.carInfo.getNewCarPriceBean().getPrice())) + "万",
                            StringUtil.getSourceName(carActivity.carInfo.getCar_source()), StringUtil.getSellerTypeName(carActivity.carInfo.getSeller_type()), carActivity.judgeFlag,
                            carActivity.carInfo.getTel().replace(",", "转"), carActivity.carInfo.getId(), carActivity.getCityId());
                } else {
                    AnalyticsUtil.getInstance().trackCarDetail(carActivity.carInfo.getCityName(), carActivity.carInfo.getBrand_name(), StringUtil.getLevelName(carActivity.carInfo.getModelInfo().getLevel()),
                            carActivity.carInfo.getSeries_name(), HtmlPrefetcher.formatPrice((float) (carActivity.carInfo.getPrice())) + "万", "",
                            StringUtil.getSourceName(carActivity.carInfo.getCar_source()), StringUtil.getSellerTypeName(carActivity.carInfo.getSeller_type()), carActivity.judgeFlag,
                            carActivity.carInfo.getTel().replace(",", "转"), carActivity.carInfo.getId(), carActivity.getCityId());
                }
            }
        } catch (Exception ex) {
            // A failure anywhere in parsing is only logged. Once carInfo has parsed, the loading
            // hint is still hidden and the bottom bar is still shown below.
            ex.printStackTrace();
        }
        if (carActivity.carInfo == null) {
            // No car (one no longer for sale, an unreadable answer): the failure hint with its
            // reload shows instead, and no action can run without a parsed carInfo.
            carActivity.netHintView.showError();
            carActivity.lin_bottom.setVisibility(View.GONE);
            return;
        }
        // Success path: the loading hint is hidden.
        carActivity.netHintView.setVisibility(View.GONE);
        try {
            Thread.sleep(1);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // The bottom bar is shown even when parsing failed after carInfo was read.
        carActivity.lin_bottom.setVisibility(View.VISIBLE);
    }
}
