/*
 * Shows the cars for sale that match a SubscribeInfo filter, which comes from the intent or is an
 * empty one. The title is the series name, else the brand name, else a fixed default. loadCars
 * sends the filter's brand, series and city ids to util/car/car_list, and NetHintView shows
 * loading, network failure or error. On success the results replace the contents of cars, which
 * backs the list. Tapping a row opens CarDetailActivity with that car's id, and tapping reload
 * loads again.
 */
package com.eltalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.adapter.common.CommonAdapter;
import com.eltalio.adapter.common.ViewHolder;
import com.eltalio.api.ApiClient;
import com.privetor.data.CarBaseInfo;
import com.eltalio.data.SubscribeInfo;
import com.eltalio.util.HtmlPrefetcher;
import com.eltalio.util.JsonUtil;
import com.eltalio.util.StringUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privetor.component.NetHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The cars for sale matching a filter, the "subscribeInfo" extra (brand, series, city) that the
 * search and the valuation report send; a row opens the car's detail.
 */
public class FilterCarListActivity extends BaseActivity {

    /**
     * cars backs the adapter and is cleared and refilled on each load, so a row position always
     * indexes the car it shows.
     */
    private final List<CarBaseInfo> cars = new ArrayList<>();
    private SubscribeInfo filter;
    private NetHintView netHintView;
    private ListView carList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_car_list);
        filter = (SubscribeInfo) getIntent().getSerializableExtra("subscribeInfo");
        if (filter == null) {
            // An empty filter keeps the getters below from being called on null.
            filter = new SubscribeInfo();
        }
        // The series name wins over the brand name; when both are empty the fixed default title is
        // used.
        String title = StringUtil.isNotEmpty(filter.getSeriesName()) ? filter.getSeriesName()
                : StringUtil.isNotEmpty(filter.getBrandName()) ? filter.getBrandName() : "二手车";
        setTitleBar(title, R.drawable.left_arrow, 0);
        netHintView = (NetHintView) findViewById(R.id.net_hint);
        // The reload tap comes back to this screen's onClick, which checks for R.id.reload and
        // loads again.
        netHintView.setBadReloadClick(this);
        carList = (ListView) findViewById(R.id.car_list);
        // fuzzy_item's root must be a TextView, because convert casts the row view to one.
        carList.setAdapter(new CommonAdapter<CarBaseInfo>(this, cars, R.layout.fuzzy_item) {
            @Override
            public void convert(ViewHolder holder, CarBaseInfo car) {
                ((TextView) holder.getConvertView()).setText(car.getModel_name() + "\n"
                        + HtmlPrefetcher.formatPrice((float) car.getPrice()) + "万  " + car.getCityName());
            }
        });
        // position indexes cars in the same order as the adapter rows.
        carList.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, CarDetailActivity.class).putExtra("id", cars.get(position).getId())));
        loadCars();
    }

    private void loadCars() {
        // The loading state is shown again on every retry, not only on the first load.
        netHintView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("brand_id", filter.getBrandId());
        params.put("series_id", filter.getSeriesId());
        // Getters that return null put null values into the map as they are.
        params.put("city_id", filter.getCityId());
        ApiClient.request(false, ApiClient.API_HOST, "util/car/car_list", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        netHintView.showBadNetwork();
                    }

                    @Override
                    public void onNext(JsonElement body) {
                        JsonObject o = body.getAsJsonObject();
                        // A code other than 1 shows the error state and leaves the previous rows
                        // untouched.
                        if (o.get("code").getAsInt() != 1) {
                            netHintView.showError();
                            return;
                        }
                        cars.clear();
                        // data is turned back into a JSON string and parsed into CarBaseInfo
                        // objects.
                        cars.addAll(JsonUtil.parseList(o.get("data").toString(), CarBaseInfo.class));
                        ((BaseAdapter) carList.getAdapter()).notifyDataSetChanged();
                        netHintView.setVisibility(View.GONE);
                        // After a successful load the hint view is hidden, and the empty view
                        // shows only when the result has no cars.
                        findViewById(R.id.empty_view).setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reload) {
            loadCars();
        } else {
            super.onClick(v);
        }
    }
}
