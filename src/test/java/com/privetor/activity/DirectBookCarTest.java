/*
 * Checks the car-search filter screen from the cached "directMap" preference through its pickers
 * to the result it returns, and then its reset. The JSON cached before launch fills the rows,
 * where stored codes appear as labels. Each row click starts a picker whose result the test hands
 * back by hand with receiveResult, in the order price, years, brand and color. Submit then packs
 * every filter as a string extra in the activity's result intent. The title-bar reset icon clears
 * the rows to their "no limit" labels.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.data.TwoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

/** Editing the car-search filters: the rows from the cached directMap, their pickers, reset and submit. */
@RunWith(RobolectricTestRunner.class)
public class DirectBookCarTest {

    /**
     * Reads a TextView's current text by id; every row assertion in this file goes through it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a filter row and returns the intent it started, so the test can both inspect the
     * picker's extras and send a result back to that same request.
     */
    private static Intent pick(DirectBookCarActivity activity, int row) {
        TestSupport.click(activity.findViewById(row));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsFromTheCacheTakeTheirPickersResultsAndSubmit() {
        // The activity reads its initial filters from this preference when it starts, so the
        // commit has to land before buildActivity; the stored codes ("0-3", "2", "6") appear below
        // as labels rather than raw values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("directMap",
                "{\"cityName\":\"上海\",\"brand_id\":\"1\",\"series_id\":\"11\",\"brandName\":\"奥迪\",\"series_name\":\"奥迪A4L\","
                        + "\"mile_age\":\"0-3\",\"price\":\"10-20\",\"gear_type\":\"2\",\"ds\":\"6\",\"color\":\"白色\"}").commit();
        DirectBookCarActivity activity = Robolectric.buildActivity(DirectBookCarActivity.class).setup().get();
        assertEquals("上海", text(activity, R.id.adv_city));
        assertEquals("奥迪A4L", text(activity, R.id.adv_car));
        assertEquals("3万公里以内", text(activity, R.id.car_mile));
        assertEquals("自动", text(activity, R.id.car_speed));
        assertEquals("国六", text(activity, R.id.car_standard));

        // The price picker gets the current range as the attach value of a TwoInfo "select" extra,
        // so it opens on "10-20".
        Intent price = pick(activity, R.id.lin_car_price);
        assertEquals("10-20", ((TwoInfo) price.getSerializableExtra("select")).getAttach());
        // The picker is built from the very intent the filter screen started, so it sees the same
        // extras.
        BookCarContainsCustomItemActivity picker = Robolectric.buildActivity(BookCarContainsCustomItemActivity.class, price).setup().get();
        ((EditText) picker.findViewById(R.id.et_min)).setText("8");
        picker.findViewById(R.id.tv_custom_ok).performClick();
        // Only a minimum of 8 was typed and no maximum: the row shows "8万以上", and on submit the
        // price goes out as "8-0", with 0 as the open upper end.
        shadowOf(activity).receiveResult(price, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("8万以上", text(activity, R.id.car_price));

        Intent year = pick(activity, R.id.lin_car_year);
        BookCarContainsCustomItemActivity years = Robolectric.buildActivity(BookCarContainsCustomItemActivity.class, year).setup().get();
        ((ListView) years.findViewById(R.id.list)).performItemClick(null, 2, 0);
        shadowOf(activity).receiveResult(year, Activity.RESULT_OK, shadowOf(years).getResultIntent());
        assertEquals("1-3年", text(activity, R.id.car_year));

        Intent car = pick(activity, R.id.lin_car);
        // The brand picker is asked for level 2; its answer carries the brand name under "noLimit"
        // and the id as an int, and the id is submitted as the string "2".
        assertEquals(2, car.getIntExtra("carSelectLevel", 0));
        shadowOf(activity).receiveResult(car, Activity.RESULT_OK, new Intent().putExtra("noLimit", "宝马").putExtra("brandId", 2));
        Intent color = pick(activity, R.id.lin_car_color);
        assertEquals("选择颜色", color.getStringExtra("title"));
        shadowOf(activity).receiveResult(color, Activity.RESULT_OK, new Intent().putExtra("selected", "黑色"));

        // Submitting sends every filter as a string extra. The city leaves as an id ("3"), not a
        // name. Series is "0" after the new brand because the answer carried no series. Mileage
        // and gear keep their cached codes because their rows were never touched.
        TestSupport.click(activity.findViewById(R.id.text_submit));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("3", result.getStringExtra("city"));
        assertEquals("2", result.getStringExtra("brand"));
        assertEquals("0", result.getStringExtra("series"));
        assertEquals("8-0", result.getStringExtra("price"));
        assertEquals("1-3", result.getStringExtra("year"));
        assertEquals("0-3", result.getStringExtra("mile"));
        assertEquals("2", result.getStringExtra("gear"));
        assertEquals("黑色", result.getStringExtra("color"));
        assertEquals("宝马", result.getStringExtra("carName"));

        // The title bar's second icon resets every row to its unfiltered label.
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.icon2));
        assertEquals("全国", text(activity, R.id.adv_city));
        assertEquals("不限", text(activity, R.id.car_price));
        assertEquals("不限品牌", text(activity, R.id.adv_car));
    }
}
