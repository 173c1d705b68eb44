/*
 * The optional 全国 entry followed by Data.getCities() forms one list, which is both the adapter's
 * data and the lookup for clicks, so a clicked position maps straight to the city returned. The
 * SlideBar's letters come from the adapter, and touching one scrolls to that letter's first
 * position.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.privetor.adapter.CityAdapter;
import com.privetor.component.SlideBar;
import com.privetor.data.CityInfo;
import com.privetor.data.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city of the table, "全国" on top when "getAll" is true. Returns "cityName" and the
 * city as "cityInfo" with RESULT_OK.
 */
public class GetAllCityActivity extends NoFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);
        initTitle("选择城市", R.drawable.left_arrow, 0);
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
        List<CityInfo> cities = new ArrayList<>();
        // The extra defaults to true, so a caller that passes nothing gets the 全国 row; its initial
        // "#" puts it in a group of its own.
        if (getIntent().getBooleanExtra("getAll", true)) {
            CityInfo all = new CityInfo();
            all.setCityName("全国");
            all.setInitial("#");
            cities.add(all);
        }
        cities.addAll(Data.getCities());
        ListView list = findViewById(R.id.cityList);
        CityAdapter adapter = new CityAdapter(this, cities);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            CityInfo city = cities.get(position);
            // The cast picks the Parcelable overload of putExtra, so CityInfo has to implement
            // Parcelable.
            setResult(RESULT_OK, new Intent().putExtra("cityName", city.getCityName()).putExtra("cityInfo", (android.os.Parcelable) city));
            finish();
        });
        SlideBar slideBar = findViewById(com.eltalio.activity.R.id.slideBar);
        slideBar.setOnTouchLetterChangeListenner((MotionEvent event, String letter) -> {
            int pos = adapter.getPositionForLetter(letter);
            // A negative position means no city has that letter, and the list stays where it is.
            if (pos >= 0) {
                list.setSelection(pos);
            }
        });
        // The bar shows only the letter groups the adapter actually has.
        slideBar.setLetters(adapter.getLetters());
    }
}
