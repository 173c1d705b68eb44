/*
 * Lists the cars for sale that match one saved subscription. On create it reads the subscription
 * and the title from the intent, then load posts the phone number and the subscription's key to
 * util/subscribe/cars, with the loading view covering the list until an answer comes. A success
 * hides that view and refills cars and the text rows in the same order, so a tapped row opens the
 * detail of the car at that position. A failure, or a reply that isSuccess rejects, shows the
 * bad-network view, whose reload click calls load again.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltalio.data.JsonArrayInfo;
import com.privetor.component.NetHintView;
import com.privetor.data.CarBaseInfo;
import com.privetor.data.SubscribeInfo;
import com.privetor.net.HttpClient;
import com.privetor.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/** The cars for sale that match a subscription (extras subscribeInfo, title); a car opens its detail. */
public class SubscriptionCarListActivity extends NoFragmentActivity {

    private final List<CarBaseInfo> cars = new ArrayList<>();
    private ListView list;
    private NetHintView netHint;
    /**
     * Must be present in the intent, since load reads its key without a null check.
     */
    private SubscribeInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_error);
        initTitle(getIntent().getStringExtra("title"), R.drawable.left_arrow, 0);
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
        info = (SubscribeInfo) getIntent().getSerializableExtra("subscribeInfo");
        list = findViewById(R.id.list);
        // cars and the adapter's rows share one order, so the clicked position indexes cars
        // directly.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, CarDetailActivity.class)
                .putExtra("id", cars.get(position).getId()).putExtra("subFlag", "fromSub")));
        netHint = findViewById(com.eltalio.activity.R.id.net_hint);
        netHint.setBadReloadClick(v -> load());
        load();
    }

    private void load() {
        // Shown again on each call, so a retry after a failure covers the old list until the new
        // answer arrives.
        netHint.showLoading();
        HttpClient.with(this).url("util/subscribe/cars").param("tel", dataLoader.getPhone()).param("sub_key", info.getSubKey())
                .post(new HttpClient.Callback<JsonArrayInfo<CarBaseInfo>>() {
                    @Override
                    public void onSuccess(JsonArrayInfo<CarBaseInfo> result) {
                        if (!HttpClient.isSuccess(result)) {
                            // A reply that arrived but is not a success takes the same path as a
                            // network failure: the bad-network view and the server's message.
                            onFailed(result.getMsg());
                            return;
                        }
                        netHint.setVisibility(View.GONE);
                        cars.clear();
                        cars.addAll(result.getData());
                        List<String> rows = new ArrayList<>();
                        for (CarBaseInfo car : cars) {
                            // One row per car, on two lines: the model name, then the price in 万
                            // (cast to float for NumberUtil.format), the city and the mileage
                            // followed by 万公里.
                            rows.add(car.getModel_name() + "\n" + NumberUtil.format((float) car.getPrice()) + "万 · "
                                    + car.getCityName() + " · " + car.getMile_age() + "万公里");
                        }
                        // An empty result still reaches setAdapter, so the rows of an earlier load
                        // are cleared and only the toast explains the empty list.
                        if (rows.isEmpty()) {
                            showToast("暂无符合订阅条件的车源");
                        }
                        list.setAdapter(new ArrayAdapter<>(SubscriptionCarListActivity.this, R.layout.city_item, rows));
                    }

                    @Override
                    public void onFailed(String msg) {
                        netHint.showBadNetwork();
                        showToast(msg);
                    }
                });
    }
}
