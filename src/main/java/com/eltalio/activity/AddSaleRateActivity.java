/*
 * Loads the car models once on create and fills two lists that run in parallel, ids and names, so
 * that a row of the single-choice list and the same index in both lists describe one model.
 * Tapping the bottom bar checks the chosen model, the city, the registration date and the mileage.
 * It then posts them with the stored phone to api/sale_rate/add. Both requests go through
 * request() and are answered by an Answer, which turns a reply into onAnswer or into a toast.
 */
package com.eltalio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.eltalio.api.ApiClient;
import com.eltalio.data.Data;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privetor.net.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Adds a car to the user's sale-cycle list ("addSaleRateActivityType" 0: a new entry): its model
 * (picked from the list), city, registration date and mileage; RESULT_OK once it is added.
 */
public class AddSaleRateActivity extends NoFragmentActivity {

    /**
     * modelIds and modelNames are appended in the same loop, so index i of each is the same model;
     * onClick reads modelIds at the checked row's position.
     */
    private final List<String> modelIds = new ArrayList<>();
    private final List<String> modelNames = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sale_rate);
        setTitleBar("添加卖车周期", R.drawable.left_arrow, 0);
        ((EditText) findViewById(R.id.et_city)).setText(dataLoader.getInitCity());
        list = (ListView) findViewById(R.id.list);
        // The adapter wraps modelNames itself, so names added later only need notifyDataSetChanged
        // to show.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, modelNames));
        findViewById(R.id.bottom).setOnClickListener(this);
        request("api/sale_rate/models", new HashMap<>()).subscribe(new Answer() {
            @Override
            void onAnswer(JsonObject body) {
                for (JsonElement model : body.getAsJsonArray("data")) {
                    modelIds.add(model.getAsJsonObject().get("id").getAsString());
                    modelNames.add(model.getAsJsonObject().get("name").getAsString());
                }
                ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Shared by both requests of the screen: always API_HOST, with false as the first argument,
     * composed with ThreadUtil.ioToMain().
     */
    private static Observable<JsonElement> request(String path, HashMap<String, String> params) {
        return ApiClient.request(false, ApiClient.API_HOST, path, params)
                .compose(ThreadUtil.ioToMain());
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty in the checks of
     * onClick.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.bottom) {
            super.onClick(v);
            return;
        }
        // INVALID_POSITION when no row is checked, which is also the case while the model list has
        // not loaded yet.
        int position = list.getCheckedItemPosition();
        // A result of 0 is taken as an unknown city by the checks below.
        int cityId = Data.getCityID(text(R.id.et_city));
        // The checks run in order and stop at the first failure, so only one toast is shown per
        // tap.
        if (position == ListView.INVALID_POSITION) {
            showToast("请选择车型");
        } else if (cityId == 0) {
            showToast("请输入正确的城市");
        } else if (text(R.id.et_reg_date).isEmpty() || text(R.id.et_mile).isEmpty()) {
            showToast("请填写上牌时间和行驶里程");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("tel", getUserInfo().getTel());
            // position is valid here because INVALID_POSITION was ruled out and rows come from
            // modelNames, which has the same length.
            params.put("model_id", modelIds.get(position));
            params.put("city_id", String.valueOf(cityId));
            params.put("reg_date", text(R.id.et_reg_date));
            params.put("mile", text(R.id.et_mile));
            request("api/sale_rate/add", params).subscribe(new Answer() {
                @Override
                void onAnswer(JsonObject body) {
                    // RESULT_OK tells the opening screen that a new entry was added.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /** A backend answer: onAnswer when its code is 1, else its msg as a toast. */
    private abstract class Answer extends Subscriber<JsonElement> {
        abstract void onAnswer(JsonObject body);

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // With RxJava's subscribe, an exception thrown in onNext, such as a reply without
            // "code", also ends here with this one message.
            showToast(getString(R.string.network_loading_fail));
        }

        @Override
        public void onNext(JsonElement body) {
            JsonObject o = body.getAsJsonObject();
            // A code of 1 is the only accepted answer; any other code shows the backend's msg
            // instead.
            if (o.get("code").getAsInt() == 1) {
                onAnswer(o);
            } else {
                showToast(o.get("msg").getAsString());
            }
        }
    }
}
