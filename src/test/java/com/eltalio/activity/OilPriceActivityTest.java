/*
 * Checks the fuel price page. The page reads its province from the "OilPriceActivity" preference,
 * loads that province's prices from the test backend, lets the user pick another province through
 * GetProvActivity and saves the pick back under the same key. A province the backend has no prices
 * for ends in a toast with the server's message.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.privetor.activity.GetProvActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OilPriceActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * commit stores the province synchronously, so it is in place when onCreate reads it; setup
     * then runs create through resume.
     */
    private static OilPriceActivity start(String savedProv) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("OilPriceActivity", savedProv).commit();
        return Robolectric.buildActivity(OilPriceActivity.class).setup().get();
    }

    @Test
    public void showsTheSavedProvincesPricesAndLoadsThePickedOne() {
        OilPriceActivity activity = start("北京");
        ListView list = activity.findViewById(R.id.lv_prices);
        // Three price rows for the saved province; the title and update time come from the same
        // answer.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("北京今日油价", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("更新时间：2024-06-01", ((TextView) activity.findViewById(R.id.tv_updatetime)).getText().toString());

        activity.findViewById(R.id.ll_prov).performClick();
        // The province picker is started for a result, and receiveResult hands "prov" back as if
        // the user had chosen it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GetProvActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("prov", "四川"));
        // Waits until the label, the row count and the first row's text2 price all reflect the new
        // province. text2 is checked for null first, and getView(0, null, list) builds a fresh row
        // from the adapter's current data.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3
                && "四川".equals(((TextView) activity.findViewById(R.id.tv_prov)).getText().toString())
                && list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2) != null
                && "7.95元/升".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2)).getText().toString()));
        // The picked province replaces the saved one, so the next visit opens on it.
        assertEquals("四川", PreferenceManager.getDefaultSharedPreferences(activity).getString("OilPriceActivity", ""));
    }

    @Test
    public void aProvinceWithoutPricesShowsTheServersMessage() {
        start("西藏");
        // The toast names the province that has no prices.
        TestSupport.waitFor(() -> "暂无西藏的油价".equals(ShadowToast.getTextOfLatestToast()));
    }
}
