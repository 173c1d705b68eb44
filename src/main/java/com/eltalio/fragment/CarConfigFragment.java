/*
 * Fetches the car's configuration once per created view and shows it as plain strings in a
 * ListView. The request runs on the io scheduler and its callbacks run on the main thread. There
 * they append to the list that backs the adapter and notify it.
 */
package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.eltalio.activity.R;
import com.eltalio.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The configuration of the car of the "LineID" argument, one "name：value" row each (api/lib/util/car/car_config). */
public class CarConfigFragment extends Fragment {

    /**
     * Backs the adapter directly, so rows added here appear after notifyDataSetChanged.
     */
    private final List<String> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fuzzy_list, container, false);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.fuzzy_item, rows);
        list.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", requireArguments().getString("LineID"));
        ApiClient.request(false, ApiClient.API_HOST, "api/lib/util/car/car_config", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request adds one row with the network-failure text, so the list
                        // shows the failure instead of staying blank.
                        rows.add(getString(R.string.network_loading_fail));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(JsonElement body) {
                        JsonObject o = body.getAsJsonObject();
                        // A code other than 1 means the server refused, and its msg becomes the
                        // only row added.
                        if (o.get("code").getAsInt() != 1) {
                            rows.add(o.get("msg").getAsString());
                        } else {
                            // Each element of data becomes one row, with name and value joined by
                            // a full-width colon: {"name":"A","value":"B"} gives "A：B".
                            for (JsonElement row : o.getAsJsonArray("data")) {
                                rows.add(row.getAsJsonObject().get("name").getAsString() + "：" + row.getAsJsonObject().get("value").getAsString());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
        return list;
    }
}
