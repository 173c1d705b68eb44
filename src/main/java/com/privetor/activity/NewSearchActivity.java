/*
 * Searches the server as the user types and returns the picked hit to the caller. Each edit of the
 * search field sends the whole text, with the category extra, to util/car/search. A success
 * replaces hits and rebuilds the list from each hit's title, so list positions and hits line up
 * one to one. A tap on a row copies four fields of the matching hit into a map, sets it as the
 * result and closes the screen.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.eltalio.data.JsonArrayInfo;
import com.google.gson.JsonObject;
import com.privetor.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searches brands and series by name (category: which screen searches). A picked hit goes back as
 * NewCarSearchMap: brand, brand_name, series ("0" for a brand) and series_name.
 */
public class NewSearchActivity extends NoFragmentActivity {

    /**
     * The last response's hits, in list order, so row n of the list is hits.get(n).
     */
    private final List<JsonObject> hits = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        initTitle("搜索", R.drawable.left_arrow, 0);
        // Without this, icon1 has no listener; the base onClick closes the screen when it is
        // clicked.
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
        list = findViewById(R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> pick(hits.get(position)));
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including clearing the field, so an empty keyword is sent
                // too.
                search(s.toString());
            }
        });
    }

    private void search(String keyword) {
        HttpClient.with(this).url("util/car/search").param("keyword", keyword)
                .param("category", getIntent().getStringExtra("category"))
                .get(new HttpClient.Callback<JsonArrayInfo<JsonObject>>() {
                    @Override
                    public void onSuccess(JsonArrayInfo<JsonObject> info) {
                        hits.clear();
                        // Replaced as a whole: the hits of the previous response are dropped
                        // before the new ones are added.
                        hits.addAll(info.getData());
                        List<String> titles = new ArrayList<>();
                        for (JsonObject hit : hits) {
                            titles.add(hit.get("title").getAsString());
                        }
                        // A new adapter for each response; titles were built from hits in the same
                        // order, which the item click relies on.
                        list.setAdapter(new ArrayAdapter<>(NewSearchActivity.this, R.layout.city_item, titles));
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast(msg);
                    }
                });
    }

    private void pick(JsonObject hit) {
        HashMap<String, String> map = new HashMap<>();
        // Each of the four keys must be in the hit: Gson's get returns null for a missing key, and
        // getAsString on that would throw.
        for (String key : new String[]{"brand", "brand_name", "series", "series_name"}) {
            map.put(key, hit.get(key).getAsString());
        }
        setResult(RESULT_OK, new Intent().putExtra("NewCarSearchMap", map));
        finish();
    }
}
