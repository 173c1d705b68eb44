/*
 * Drives a three-step pick over server lists, with the fields brand and series marking the level:
 * both null at the brands, brand set at its series, both set at its models. Each load replaces the
 * rows and sets its level only on success, while loadBrands clears both fields before its request.
 * Arguments or a search hit can pre-pick a brand and series by chaining the brand, series and
 * model requests. Back steps up one level by reloading the list above.
 */
package com.privetor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eltalio.data.JsonArrayInfo;
import com.google.gson.JsonObject;
import com.privetor.activity.R;
import com.privetor.component.CarSelectorListener;
import com.privetor.data.ModelInfo;
import com.privetor.net.HttpClient;
import com.privetor.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a brand, then one of its series, then one of its models (carSelectLevel 2 stops at the
 * series). With enableNoLimit each list starts with a "no limit" row that ends the pick at the
 * level above. The pick goes to the listener as extras: brandId, brandName, seriesId,
 * series_name, modelInfo, or noLimit with the name of what was picked.
 */
public class CarSelectorFragment extends Fragment {

    private CarSelectorListener listener;
    private TextView path;
    private ListView list;
    /**
     * Holds the no-limit String and then JsonObject or ModelInfo items, in the same order as the
     * adapter's names, so a tapped position indexes it directly.
     */
    private final List<Object> rows = new ArrayList<>();
    private JsonObject brand;
    private JsonObject series;
    private boolean enableNoLimit;
    /**
     * Only 2 changes behaviour; any other value, 0 included when absent, goes on to models.
     */
    private int carSelectLevel;

    public void setListener(CarSelectorListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_selector, container, false);
        path = view.findViewById(R.id.tv_path);
        list = view.findViewById(R.id.list);
        list.setOnItemClickListener((parent, v, position, id) -> onRowClick(rows.get(position)));
        Bundle args = requireArguments();
        enableNoLimit = args.getBoolean("enableNoLimit");
        carSelectLevel = args.getInt("carSelectLevel");
        // Ids default to 0, which pre-picks nothing unless a list item has id 0.
        loadBrands(args.getInt("brandId", 0), args.getInt("seriesId", 0));
        return view;
    }

    private boolean stopsAtSeries() {
        return carSelectLevel == 2;
    }

    private <T> void load(String url, HttpClient.Callback<JsonArrayInfo<T>> callback) {
        HttpClient.with(this).url(url).get(callback);
    }

    private void show(String title, String noLimit, List<?> items) {
        rows.clear();
        List<String> names = new ArrayList<>();
        if (enableNoLimit) {
            // When enabled the no-limit row is position 0, so real items start at 1.
            rows.add(noLimit);
            names.add(noLimit);
        }
        for (Object item : items) {
            rows.add(item);
            // Only the model level holds ModelInfo; brands and series are raw JSON objects read by
            // their name key.
            names.add(item instanceof ModelInfo ? ((ModelInfo) item).getName() : ((JsonObject) item).get("name").getAsString());
        }
        path.setText(title);
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.city_item, names));
    }

    private void failed(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear scan returning the first match or null; an id missing from the list picks nothing.
     */
    private static JsonObject byId(List<JsonObject> items, int id) {
        for (JsonObject o : items) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** The brands, then the brand (and series) given, if any. */
    private void loadBrands(int brandId, int seriesId) {
        // Cleared before the request, so during the wait and after a failure the fragment counts
        // as at the brands.
        brand = null;
        series = null;
        load("util/car/brand_list", new HttpClient.Callback<JsonArrayInfo<JsonObject>>() {
            @Override
            public void onSuccess(JsonArrayInfo<JsonObject> info) {
                // list is nulled in onDestroyView, so replies after that are dropped.
                if (list == null) return;
                show("选择品牌", getString(R.string.no_brand_limit), info.getData());
                JsonObject given = byId(info.getData(), brandId);
                if (given != null) {
                    loadSeries(given, seriesId);
                }
            }

            @Override
            public void onFailed(String msg) {
                failed(msg);
            }
        });
    }

    private void loadSeries(JsonObject picked, int seriesId) {
        load("util/car/series_list?brand=" + picked.get("id").getAsString(), new HttpClient.Callback<JsonArrayInfo<JsonObject>>() {
            @Override
            public void onSuccess(JsonArrayInfo<JsonObject> info) {
                if (list == null) return;
                // Set on success only, so a failed request keeps the previous level.
                brand = picked;
                series = null;
                show(name(brand), "不限车系", info.getData());
                JsonObject given = byId(info.getData(), seriesId);
                // At level 2 a given series is only looked up, not opened, since series is the
                // last step.
                if (given != null && !stopsAtSeries()) {
                    loadModels(given);
                }
            }

            @Override
            public void onFailed(String msg) {
                failed(msg);
            }
        });
    }

    private void loadModels(JsonObject picked) {
        load("util/car/model_list?series=" + picked.get("id").getAsString(), new HttpClient.Callback<JsonArrayInfo<ModelInfo>>() {
            @Override
            public void onSuccess(JsonArrayInfo<ModelInfo> info) {
                if (list == null) return;
                series = picked;
                show(name(brand) + " " + name(series), "不限车型", info.getData());
            }

            @Override
            public void onFailed(String msg) {
                failed(msg);
            }
        });
    }

    private static String name(JsonObject o) {
        return o.get("name").getAsString();
    }

    private void onRowClick(Object row) {
        // With brand null every JsonObject row is a brand.
        if (row instanceof JsonObject && brand == null) {
            loadSeries((JsonObject) row, 0);
        } else if (row instanceof JsonObject && !stopsAtSeries()) {
            loadModels((JsonObject) row);
        } else {
            HashMap<String, Serializable> result = new HashMap<>();
            // A tapped series row at level 2 is the series; otherwise it is the current one, null
            // at the brand and series lists.
            JsonObject pickedSeries = row instanceof JsonObject ? (JsonObject) row : series;
            result.put("brandId", brand == null ? 0 : brand.get("id").getAsInt());
            result.put("brandName", brand == null ? "" : name(brand));
            result.put("seriesId", pickedSeries == null ? 0 : pickedSeries.get("id").getAsInt());
            result.put("series_name", pickedSeries == null ? "" : name(pickedSeries));
            if (row instanceof ModelInfo) {
                result.put("modelInfo", (ModelInfo) row);
            } else {
                // noLimit names the narrowest thing picked: the series at the models or on a
                // level-2 series tap, the brand at the series, else the tapped no-limit text
                // itself. E.g. no-limit at brand A's series gives brandId A, seriesId 0,
                // series_name "" and noLimit A's name.
                result.put("noLimit", pickedSeries != null ? name(pickedSeries) : brand != null ? name(brand) : (String) row);
            }
            listener.onSelected(result);
        }
    }

    /** A search hit: the series' models, or the brand's series. */
    public void setSearchMap(Map<String, Serializable> map) {
        if (map == null) return;
        int brandId = StringUtil.toInt(map.get("brand"));
        int seriesId = StringUtil.toInt(map.get("series"));
        // A brand id of 0 or below leaves the current list as it is.
        if (brandId > 0) {
            loadBrands(brandId, seriesId);
        }
    }

    /** Back goes up one level; at the brands the screen closes. */
    public boolean handleBackPressed() {
        // At the models, back reloads the current brand's series and clears series on success.
        if (series != null) {
            loadSeries(brand, 0);
            return true;
        }
        if (brand != null) {
            loadBrands(0, 0);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Marks the view gone for pending request callbacks.
        list = null;
        super.onDestroyView();
    }
}
