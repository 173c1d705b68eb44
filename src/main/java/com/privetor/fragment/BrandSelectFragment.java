/*
 * Two-level list that first shows brands fetched from the server, then a chosen brand's series
 * with their price span, and routes a series tap to its page. The field brand marks the level:
 * null while brands show, the chosen brand while its series show, and it is only set when a load
 * succeeds. The view registers on EventBus when created and unregisters when destroyed, and
 * callbacks arriving after that find list null and do nothing.
 */
package com.privetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltalio.data.JsonArrayInfo;
import com.google.gson.JsonObject;
import com.privetor.activity.R;
import com.privetor.event.AppEvent;
import com.privetor.net.HttpClient;
import com.ralrevel.toc.helper.RouteHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * New-car prices by brand: the brands, then a brand's series with their guide-price span; a
 * series opens its page. A brand picked elsewhere (argument or event NewCarSearchMap: brand,
 * brand_name) opens its series.
 */
public class BrandSelectFragment extends Fragment {

    private TextView path;
    private ListView list;
    /**
     * Items behind the rows now shown, in adapter order, so a tapped position maps straight to its
     * item.
     */
    private final List<JsonObject> rows = new ArrayList<>();
    private JsonObject brand;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_selector, container, false);
        path = view.findViewById(R.id.tv_path);
        list = view.findViewById(R.id.list);
        list.setOnItemClickListener((parent, v, position, id) -> onRowClick(rows.get(position)));
        // Paired with unregister in onDestroyView, so events only reach a live view.
        EventBus.getDefault().register(this);
        // requireArguments throws if none were given; a missing map, brand, or brand "0" falls
        // back to the full brand list.
        if (!showBrandOf((HashMap<String, String>) requireArguments().getSerializable("NewCarSearchMap"))) {
            loadBrands();
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent.Type event) {
        // The data rides on the shared enum constant, so it is whatever was last set on
        // NEW_CAR_SELECTED_BRAND.
        if (event == AppEvent.Type.NEW_CAR_SELECTED_BRAND && !showBrandOf(event.getData())) {
            loadBrands();
        }
    }

    private boolean showBrandOf(HashMap<String, String> map) {
        if (map == null || map.get("brand") == null || "0".equals(map.get("brand"))) {
            return false;
        }
        // Builds the id and name object that the series request and later row taps read, as if the
        // brand had been tapped.
        JsonObject picked = new JsonObject();
        picked.addProperty("id", map.get("brand"));
        picked.addProperty("name", map.get("brand_name"));
        loadSeries(picked);
        return true;
    }

    private void show(String title, List<JsonObject> items, String detailKey) {
        rows.clear();
        rows.addAll(items);
        List<String> names = new ArrayList<>();
        for (JsonObject o : items) {
            // With a detail key the row reads name, two spaces, then the detail, e.g. name X and
            // price_range Y give "X  Y"; a row lacking that key throws.
            names.add(o.get("name").getAsString() + (detailKey == null ? "" : "  " + o.get(detailKey).getAsString()));
        }
        path.setText(title);
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.city_item, names));
    }

    private void loadBrands() {
        HttpClient.with(this).url("util/car/brand_list").get(new HttpClient.Callback<JsonArrayInfo<JsonObject>>() {
            @Override
            public void onSuccess(JsonArrayInfo<JsonObject> info) {
                // list is null once the view is destroyed, so a late reply is dropped.
                if (list == null) return;
                brand = null;
                show("选择品牌", info.getData(), null);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void loadSeries(JsonObject picked) {
        HttpClient.with(this).url("util/car/series_list").param("brand", picked.get("id").getAsString())
                .get(new HttpClient.Callback<JsonArrayInfo<JsonObject>>() {
                    @Override
                    public void onSuccess(JsonArrayInfo<JsonObject> info) {
                        if (list == null) return;
                        // Set only on success, so a failed series load leaves the screen and level
                        // as they were.
                        brand = picked;
                        show(picked.get("name").getAsString(), info.getData(), "price_range");
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
    }

    private void onRowClick(JsonObject row) {
        if (brand == null) {
            loadSeries(row);
            return;
        }
        RouteHelper.open(requireActivity(), new Intent()
                .putExtra("series", row.get("id").getAsString())
                .putExtra("series_name", row.get("name").getAsString())
                .putExtra("brand", brand.get("id").getAsString())
                .putExtra("brandName", brand.get("name").getAsString())
                .putExtra("last_class_name", "HomeFragment"));
    }

    /** Back from a brand's series returns to the brands. */
    public boolean handleBackPressed() {
        // At the brands back is not consumed and the host handles it.
        if (brand == null) {
            return false;
        }
        // brand turns null only when the brand list arrives, so a second back before then reloads
        // again.
        loadBrands();
        return true;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        list = null;
        super.onDestroyView();
    }
}
