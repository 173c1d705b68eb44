/*
 * Checks the new-car price screens: the filter results list, the two-tab price screen with brand
 * and condition tabs, and a model's configuration web page. Results come from SelectResultActivity
 * fed a "map" of filter strings; each row opens a web page whose URL ends in its series id. On the
 * price screen, the condition tab builds that map from clicked buttons, while the brand tab walks
 * from brand to series and also accepts answers from a search screen. The configuration screen
 * loads a URL built from a BaseAssessInfo's fields against the backend rule's base URL.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltalio.data.BaseAssessInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import support.TestSupport;

/** New-car prices: by brand, by condition and the filter results; the configuration page of a model. */
@RunWith(RobolectricTestRunner.class)
public class NewCarTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * A null map starts the screen with no "map" extra at all, which makes it finish.
     */
    private static SelectResultActivity results(HashMap<String, String> map) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectResultActivity.class);
        return Robolectric.buildActivity(SelectResultActivity.class, map == null ? intent : intent.putExtra("map", map)).setup().get();
    }

    @Test
    public void filterResultsListTheMatchingSeriesAndOpenTheirPage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("level", "2");
        map.put("price", "10-40");
        SelectResultActivity activity = results(map);
        ListView list = activity.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Level "2" and price "10-40" match four series in the backend's data; each row's price
        // line shows the range in 万.
        assertEquals(4, list.getAdapter().getCount());
        TextView price = list.getAdapter().getView(0, null, list).findViewById(R.id.price);
        assertEquals("厂商指导价: 30.58-38.68万", price.getText().toString());
        // Clicking a result opens the series page, with the series id as the last query parameter.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("series_page?series=11"));
    }

    @Test
    public void noMatchToastsAndNoMapFinishes() {
        HashMap<String, String> map = new HashMap<>();
        map.put("price", "100-0");
        SelectResultActivity activity = results(map);
        // The adapter is set even when nothing matches, so its appearance marks the answer's
        // arrival before the toast is checked.
        TestSupport.waitFor(() -> ((ListView) activity.findViewById(R.id.list)).getAdapter() != null);
        assertEquals("无符合条件车型", ShadowToast.getTextOfLatestToast());
        assertTrue(results(null).isFinishing());
    }

    @Test
    public void brandTabAndConditionTabWithTheSearchOnTheFirstOnly() {
        // The "filter" select extra opens the pager on page 1, the condition tab, where the search
        // icon is hidden.
        NewCarPriceActivity activity = Robolectric.buildActivity(NewCarPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCarPriceActivity.class).putExtra("select", "filter")).setup().get();
        ViewPager pager = activity.findViewById(com.eltalio.activity.R.id.viewpager);
        View search = activity.findViewById(com.eltalio.activity.R.id.icon2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, search.getVisibility());
        assertEquals("新车报价", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The price button gives "10-20" and the level button "2" in the map passed to the results
        // screen.
        activity.findViewById(R.id.price_20).performClick();
        activity.findViewById(R.id.level_car).performClick();
        activity.findViewById(R.id.tv_search).performClick();
        HashMap<String, String> map = (HashMap<String, String>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("map");
        assertEquals("10-20", map.get("price"));
        assertEquals("2", map.get("level"));

        // Going back to page 0, the brand tab, shows the search icon again.
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, search.getVisibility());
        ListView brands = activity.findViewById(R.id.list);
        TestSupport.waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 4);
        // The first click on a brand replaces the list with that brand's series, whose rows read
        // name, two spaces, then the price range; a second click at the same position opens that
        // series' page.
        brands.performItemClick(null, 1, 0);
        TestSupport.waitFor(() -> "宝马3系  33.99-33.99万".equals(brands.getAdapter().getItem(0)));
        brands.performItemClick(null, 1, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("series_page?series=22"));

        // The search screen answers with a "NewCarSearchMap"; the same request is answered twice
        // here.
        search.performClick();
        Intent searching = shadowOf(activity).getNextStartedActivity();
        HashMap<String, String> brand = new HashMap<>();
        brand.put("brand", "3");
        brand.put("brand_name", "本田");
        brand.put("series", "0");
        // Series "0" means only a brand was chosen, so the screen shows the brand name in its path
        // line instead of opening a page.
        shadowOf(activity).receiveResult(searching, Activity.RESULT_OK, new Intent().putExtra("NewCarSearchMap", brand));
        TestSupport.waitFor(() -> "本田".equals(((TextView) activity.findViewById(R.id.tv_path)).getText().toString()));
        // A real series id opens that series' page at once.
        brand.put("series", "32");
        shadowOf(activity).receiveResult(searching, Activity.RESULT_OK, new Intent().putExtra("NewCarSearchMap", brand));
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("series_page?series=32"));
    }

    @Test
    public void configurationPageOfTheAssessedModel() {
        // Model, mileage and registration date go into the URL as they are, and the city id "1"
        // comes out as a region name.
        BaseAssessInfo info = new BaseAssessInfo();
        info.setModel("111");
        info.setMile("3.2");
        info.setRegDate("2019-05");
        info.setCity("1");
        CarConfigureActivity activity = Robolectric.buildActivity(CarConfigureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarConfigureActivity.class).putExtra("info", info)).setup().get();
        assertEquals(backend.url() + "modelConfigure/modelConfigure/new_simple_c?modelId=111&mile=3.2&regDate=2019-05&region=北京",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
