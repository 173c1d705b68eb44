/*
 * Shows the car series that match filter parameters passed in the "map" extra, fetched from the
 * main API host, and opens the chosen series through RouteHelper. onCreate finishes at once if the
 * map is missing. Otherwise it sets up the list and the hint view and calls loadResults, which the
 * hint's reload control runs again. The request runs on the io scheduler and its callbacks run on
 * the main thread. There the JSON array is parsed into one results list, which backs both the
 * adapter and the item click handler.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.privetor.adapter.baseAdapter.ObjectAdapter;
import com.privetor.adapter.baseAdapter.ViewHolder;
import com.eltalio.api.ApiClient;
import com.privetor.component.NetHintView;
import com.privetor.data.SelectResultInfo;
import com.eltalio.util.AnalyticsUtil;
import com.privetor.util.JsonUtil;
import com.ralrevel.toc.helper.RouteHelper;
import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.List;

public class SelectResultActivity extends NoFragmentActivity {
    /**
     * These are the filter parameters for the request. They also supply "brand" and "brandName" to
     * the series page that is opened.
     */
    HashMap<String, String> params;
    NetHintView netHintView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        // The screen finishes before setContentView, so no views are touched when the map is
        // absent.
        if (params == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_list_error);
        this.initTitleBar("选车结果", R.drawable.left_arrow, 0);
        listView = (ListView) findViewById(R.id.list);
        netHintView = (NetHintView) findViewById(com.eltalio.activity.R.id.net_hint);
        // The activity handles the reload click itself: onClick sends R.id.reload to loadResults.
        netHintView.setBadReloadClick(this);
        loadResults();
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
    }

    private void loadResults() {
        netHintView.showLoading();
        // A copy is passed, so params itself is never handed to the request.
        HashMap<String, String> map = new HashMap<>(params);
        ApiClient.request(true, ApiClient.HOST_MAIN, "util/car_model/model_filter_series_list", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error shows the error state, whose reload control calls
                        // loadResults again.
                        netHintView.showError();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((JsonArray) o);
                    }

                    public void handleResponse(JsonArray o) {
                        // The hint is hidden before parsing. If parsing yields null, the method
                        // returns with the list unchanged and shows no message.
                        netHintView.setVisibility(View.GONE);
                        final List<SelectResultInfo> results = JsonUtil.fromJson(o.toString(), new com.google.gson.reflect.TypeToken<List<SelectResultInfo>>() {});
                        if (results == null) {
                            return;
                        } else if (results.size() == 0) {
                            showToast("无符合条件车型");
                        }
                        // Each row shows the series name, a price range such as "12.5-18" with the
                        // unit appended, and the model count.
                        listView.setAdapter(new ObjectAdapter<SelectResultInfo>(SelectResultActivity.this, results, R.layout.item_select_car_result) {
                            @Override
                            public void bindView(ViewHolder holder, SelectResultInfo item) {
                                ((TextView) holder.getConvertView().findViewById(com.eltalio.activity.R.id.name)).setText(item.getSeries_name());
                                ((TextView) holder.getConvertView().findViewById(R.id.price)).setText(getResources().getString(R.string.direct_price) + ": " + item.getLowest_price() + "-" + item.getHighest_price() + "万");
                                ((TextView) holder.getConvertView().findViewById(R.id.item)).setText(item.getCount() + getResources().getString(R.string.type_car_enabled));
                            }
                        });
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // No header views are added to this list, so the click position
                                // indexes results directly.
                                SelectResultInfo info = results.get(position);
                                Intent in = new Intent();
                                // The numeric series id is sent as a string extra.
                                String series = String.valueOf(info.getSeries_id());
                                String seriesName = info.getSeries_name();
                                in.putExtra("series", series);
                                in.putExtra("series_name", seriesName);
                                in.putExtra("brand", params.get("brand"));
                                in.putExtra("brandName", params.get("brandName"));
                                in.putExtra("last_class_name", "HomeFragment");
                                RouteHelper.open(view.getContext(), in);
                                AnalyticsUtil.getInstance().trackSeriesView("", info.getSeries_name(), "新车底价-条件选车-选车结果");
                                AnalyticsUtil.track("进入本地新车底价车系页", "来源", "新车报价选车结果页");
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalio.activity.R.id.icon1:
                finish();
                break;
            case com.eltalio.activity.R.id.reload:
                loadResults();
                break;
            default:
                break;
        }
    }
}
