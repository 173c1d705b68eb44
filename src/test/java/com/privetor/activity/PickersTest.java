/*
 * Checks the province and city pickers: each builds a ListView of choices and returns the clicked
 * one as result extras. The row and click helpers read a row's text from a fresh adapter view and
 * click it with its position also passed as the id. The province picker has an alphabet bar that
 * moves the selection. The limited city picker takes its cities from an extra and adds a footer
 * row. The violation picker lists a map's provinces and opens a drawer of cities, except for a
 * province with a single city, which returns at once.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.privetor.data.CityInfo;
import com.privetor.data.Data;
import com.privetor.data.IllegalQueryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import support.TestSupport;

/** The province and city pickers: each lists its choices and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Assumes each row view is a TextView, as it is in these pickers.
     */
    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    static void click(ListView list, int position) {
        // Passing the position as the id matters for pickers that look rows up by id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void provincePickerListsAllProvincesAndReturnsThePick() {
        // With "getAll" true the list starts with a whole-country row, giving 32 rows in all.
        GetProvActivity activity = TestSupport.start(GetProvActivity.class, new Intent().putExtra("getAll", true));
        ListView list = activity.findViewById(R.id.prov_list);
        assertEquals("全国", row(list, 0));
        assertEquals(32, list.getAdapter().getCount());
        assertEquals("安徽", row(list, 1));
        // the A-Z bar: touching its bottom jumps to the last letter's first province
        View bar = activity.findViewById(com.eltalio.activity.R.id.slideBar);
        long now = SystemClock.uptimeMillis();
        // A touch one pixel above the bar's bottom lands on its last letter and selects that
        // letter's first province.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
        assertEquals("浙江", row(list, list.getSelectedItemPosition()));
        click(list, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned "prov" is exactly the clicked row's text.
        assertEquals(row(list, 3), shadowOf(activity).getResultIntent().getStringExtra("prov"));
    }

    @Test
    public void allCityPickerReturnsNameAndCity() {
        GetAllCityActivity activity = TestSupport.start(GetAllCityActivity.class, new Intent().putExtra("getAll", false));
        ListView list = activity.findViewById(R.id.cityList);
        // With "getAll" false the row count equals the city list exactly, so no extra row is
        // added.
        assertEquals(Data.getCities().size(), list.getAdapter().getCount());
        click(list, 0);
        Intent result = shadowOf(activity).getResultIntent();
        CityInfo city = result.getParcelableExtra("cityInfo");
        assertEquals(row(list, 0), result.getStringExtra("cityName"));
        // The returned CityInfo carries the same id Data gives for its name.
        assertEquals(Data.getCityID(city.getCityName()), city.getId());
    }

    @Test
    public void limitedCityPickerReturnsTheCityAndIgnoresTheFooter() {
        ArrayList<CityInfo> cities = new ArrayList<>(Arrays.asList(Data.getCityInfo("南京"), Data.getCityInfo("北京")));
        LimitedCityActivity activity = TestSupport.start(LimitedCityActivity.class, new Intent().putExtra("limitedCities", cities));
        ListView list = activity.findViewById(R.id.cityList);
        // Two cities put the footer at position 2; clicking it returns nothing and keeps the
        // screen open.
        click(list, 2);
        assertFalse(activity.isFinishing());
        click(list, 1);
        assertEquals("北京", shadowOf(activity).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void limitedCityPickerWithoutCitiesSaysSo() {
        // An empty list of limited cities shows a toast asking the user to check the network.
        TestSupport.start(LimitedCityActivity.class, new Intent().putExtra("limitedCities", new ArrayList<CityInfo>()));
        assertEquals("无法获得城市列表，请检查网络。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void violationCityPickerOffersTheMapsProvincesThenTheirCities() {
        HashMap<String, List<IllegalQueryInfo>> map = new HashMap<>();
        map.put("江苏", new ArrayList<>(Arrays.asList(new IllegalQueryInfo("江苏", "南京"), new IllegalQueryInfo("江苏", "苏州"))));
        map.put("北京", new ArrayList<>(Arrays.asList(new IllegalQueryInfo("北京", "北京"))));
        GetIllegalQueryCityActivity activity = TestSupport.start(GetIllegalQueryCityActivity.class, new Intent().putExtra("map", map));
        ListView provinces = activity.findViewById(R.id.prov_list);
        // One row per province key in the map.
        assertEquals(2, provinces.getAdapter().getCount());
        assertEquals("北京", row(provinces, 0));
        // A province with several cities unlocks the drawer and fills it with that province's
        // cities, in the map's order.
        click(provinces, 1);
        DrawerLayout drawer = activity.findViewById(com.eltalio.activity.R.id.drawer_layout);
        ListView cities = activity.findViewById(com.eltalio.activity.R.id.city_list);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(cities));
        assertEquals("南京", cities.getAdapter().getItem(0).toString());
        // Picking a city returns both the province and the city name.
        click(cities, 1);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("江苏", result.getStringExtra("prov"));
        assertEquals("苏州", result.getStringExtra("cityName"));
    }

    @Test
    public void violationCityPickerReturnsAMunicipalityAtOnce() {
        HashMap<String, List<IllegalQueryInfo>> map = new HashMap<>();
        map.put("北京", new ArrayList<>(Arrays.asList(new IllegalQueryInfo("北京", "北京"))));
        GetIllegalQueryCityActivity activity = TestSupport.start(GetIllegalQueryCityActivity.class, new Intent().putExtra("map", map));
        // With only one city, clicking the province returns that city without opening the drawer.
        click(activity.findViewById(R.id.prov_list), 0);
        assertEquals("北京", shadowOf(activity).getResultIntent().getStringExtra("cityName"));
    }
}
