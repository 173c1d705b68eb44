/*
 * Lets the user pick a province and then a city for a violation query, and returns the choice to
 * the caller as the "prov" and "cityName" result extras. The "map" extra drives the screen: only
 * provinces that are keys in it are listed, and its value lists fill the city drawer. A letter
 * slide bar scrolls the province list. Tapping one of four named municipalities returns at once,
 * and any other province opens the drawer of its entries. A tap in that drawer returns the chosen
 * entry.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.privetor.adapter.ProvinceAdapter;
import com.privetor.component.SlideBar;
import com.privetor.data.Data;
import com.privetor.data.IllegalQueryInfo;
import com.privetor.data.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetIllegalQueryCityActivity extends NoFragmentActivity {
    @BindView(R.id.prov_list)
    ListView provList;
    @BindView(com.eltalio.activity.R.id.slideBar)
    SlideBar slideBar;
    @BindView(com.eltalio.activity.R.id.city_list)
    ListView cityList;
    @BindView(com.eltalio.activity.R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Keyed by province name, compared with ProvinceInfo.getProvinceName(). Each value is the list
     * of entries shown in the city drawer for that province. Set once in onCreate and read again
     * on every province tap.
     */
    private Map<String, List<IllegalQueryInfo>> cityMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city);
        initTitle("选择城市", R.drawable.left_arrow, 0);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        cityMap = (Map<String, List<IllegalQueryInfo>>) intent.getSerializableExtra("map");
        List<ProvinceInfo> temp = new ArrayList<>();
        for (ProvinceInfo info : Data.getProvinces()) {
            // Keeps the order of Data.getProvinces() and drops each province that has no key in
            // the map. For example, a map with only two province keys gives a two-row list.
            if (cityMap.keySet().contains(info.getProvinceName())) {
                temp.add(info);
            }
        }
        final ProvinceAdapter provAdapter = new ProvinceAdapter(this, temp);
        provList.setAdapter(provAdapter);
        // Locked closed so a swipe cannot open the drawer before a province has filled it.
        // openDrawer in onProvItemClick still works while the drawer is locked.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocks after every close, so only the next province tap can open the drawer
                // again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(MotionEvent event, String letter) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Handling both DOWN and MOVE keeps the list following the finger as it
                        // drags along the bar. UP and other actions are ignored.
                        int pos = provAdapter.getPositionForLetter(letter);
                        provList.setSelection(pos);// 选择到首字母出现的位置
                        break;
                    default:
                        break;
                }
            }
        });
        // Letters come from the filtered adapter, so the bar offers only initials of provinces
        // that are actually listed.
        slideBar.setLetters(provAdapter.getLetters());
    }

    @OnClick(com.eltalio.activity.R.id.icon1)
    void back() {
        finish();
    }
    @OnItemClick(R.id.prov_list)
    void onProvItemClick(int pos){
        // Reads through the adapter, which holds the filtered list, so pos indexes that list and
        // not Data.getProvinces().
        String prov=((ProvinceInfo)provList.getAdapter().getItem(pos)).getProvinceName();
        // These four get no city step. The province name is returned as both province and city.
        if (prov.equals("上海") || prov.equals("北京") || prov.equals("天津") || prov.equals("重庆")) {
            finishWithResult(prov, prov);
        } else {
            // ArrayAdapter shows each IllegalQueryInfo through its toString() in the city_item
            // layout.
            cityList.setAdapter(new ArrayAdapter(this, R.layout.city_item, cityMap.get(prov)));
            drawerLayout.openDrawer(cityList);
            // Unlocked only after opening, so the user can swipe the drawer shut. onDrawerClosed
            // then locks it again.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @OnItemClick(com.eltalio.activity.R.id.city_list)
    void onCityItemClick(int pos) {
        // The province comes from the entry itself, not from the province row that was tapped.
        IllegalQueryInfo info=(IllegalQueryInfo)cityList.getAdapter().getItem(pos);
        finishWithResult(info.getProvName(), info.getCityName());
    }

    /**
     * Sets RESULT_OK with both extras before finish() so the caller receives them in its result
     * callback.
     */
    private void finishWithResult(String prov, String cityName) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("prov", prov);
        resultIntent.putExtra("cityName", cityName);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
