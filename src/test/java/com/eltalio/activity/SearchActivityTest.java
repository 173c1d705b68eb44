/*
 * Exercises the search screen, always opened for the buy category, against the test backend. Typed
 * text brings fuzzy hits, and a picked hit is kept in the buy search history and opens the
 * filtered car list for the city. Opened from the car selector, the search key instead returns the
 * first hit as the activity result. Two tests cover timing and blanks: late hits for a superseded
 * keyword must not overwrite newer ones, and a keyword of only spaces brings the hint list back
 * and starts nothing.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.data.DataLoader;
import com.eltalio.data.SubscribeInfo;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.Backend;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Every test opens the screen through here, so each one searches the buy category, and the
     * history read later is the buy list.
     */
    private static SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent.putExtra("category", "buy")).setup().get();
    }

    /** Fuzzy hits for "宝马"; picking one keeps it in the history and opens the car list, which shows that series' cars in the city. */
    @Test
    public void pickingAHitOpensTheCarListOfTheCity() {
        SearchActivity activity = open(new Intent().putExtra("city", "上海"));
        ListView hot = activity.findViewById(R.id.lv_search);
        // Waits for the hot-search list so the screen has finished its first load before the
        // keyword is typed.
        TestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        ((EditText) activity.findViewById(R.id.et_search)).setText("宝马");
        ListView fuzzy = activity.findViewById(R.id.lv_fuzzy);
        // The backend fixture gives three hits for this keyword; position 1 is clicked, so the
        // expected ids below belong to the second hit.
        TestSupport.waitFor(() -> fuzzy.getAdapter() != null && fuzzy.getAdapter().getCount() == 3);
        assertEquals("宝马3系", fuzzy.getAdapter().getItem(1).toString());
        fuzzy.performItemClick(null, 1, 1);

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterCarListActivity.class.getName(), list.getComponent().getClassName());
        // The flag tells the car list it was opened from search. The filter carries the city id
        // resolved from the city name passed in, plus the series id of the hit.
        assertEquals("search", list.getStringExtra("flag"));
        SubscribeInfo filter = (SubscribeInfo) list.getSerializableExtra("subscribeInfo");
        assertEquals("3", filter.getCityId());
        assertEquals("21", filter.getSeriesId());
        // The picked hit should now head the stored buy history.
        assertEquals("宝马3系", DataLoader.getInstance(activity).getSearchInfo("buy").get(0).getTitle());

        // Builds the car list from the intent itself, so it reads exactly the extras the search
        // screen set.
        FilterCarListActivity cars = Robolectric.buildActivity(FilterCarListActivity.class, list).setup().get();
        assertEquals("宝马3系", ((TextView) cars.findViewById(R.id.title)).getText().toString());
        ListView rows = cars.findViewById(R.id.car_list);
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        // Each row is a single TextView: the title, a line break, then price and city separated by
        // two spaces.
        assertEquals("宝马3系 2019款 325Li M运动套装\n24.8万  上海", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        rows.performItemClick(null, 0, 0);
        // Clicking the only row starts the detail screen with the car id as a string extra.
        assertEquals("1002", shadowOf(cars).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void fromTheCarSelectorTheSearchKeyReturnsTheFirstHit() {
        // fromCarSelector changes what the search key does: it returns a result instead of opening
        // a list.
        SearchActivity activity = open(new Intent().putExtra("fromCarSelector", true));
        EditText edit = activity.findViewById(R.id.et_search);
        edit.setText("雅阁");
        ListView fuzzy = activity.findViewById(R.id.lv_fuzzy);
        TestSupport.waitFor(() -> fuzzy.getAdapter() != null && fuzzy.getAdapter().getCount() == 1);
        // Sends the search action straight to the field, as the keyboard's search key would, once
        // the single hit has arrived.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries a serializable map that holds the series id and name of the first hit
        // under these keys.
        Map<?, ?> map = (Map<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra("CarSearchMap");
        assertEquals("31", map.get("series"));
        assertEquals("雅阁", map.get("series_name"));
    }

    /** The hits of an older keyword that answer late don't replace those of the keyword typed since. */
    @Test
    public void lateHitsOfAnOlderKeywordAreDropped() throws Exception {
        CountDownLatch asked = new CountDownLatch(1), late = new CountDownLatch(1);
        // Overrides the fuzzy-search handler. The request for the one-character keyword signals
        // that it arrived and then blocks until it is released. Any other keyword answers at once
        // with a single hit titled with the keyword followed by 车.
        backend.on("api/lib/util/car/fuzzy_search", req -> {
            if ("宝".equals(req.param("keyword"))) {
                asked.countDown();
                late.await();
            }
            JsonObject hit = new JsonObject();
            hit.addProperty("title", req.param("keyword") + "车");
            return Backend.ok(Collections.singletonList(hit));
        });
        SearchActivity activity = open(new Intent());
        EditText edit = activity.findViewById(R.id.et_search);
        edit.setText("宝");
        ListView fuzzy = activity.findViewById(R.id.lv_fuzzy);
        // The longer keyword is typed only once the first request is known to be in flight, so the
        // older answer is certain to arrive second.
        TestSupport.waitFor(() -> asked.getCount() == 0);
        edit.setText("宝马");
        // The newer keyword's hit is shown while the older request is still blocked.
        TestSupport.waitFor(() -> fuzzy.getAdapter() != null && "宝马车".equals(fuzzy.getAdapter().getItem(0).toString()));
        // Releases the older request, then pumps the main looper for two seconds, idling every 20
        // ms, so any late callback it posts gets run before the final check.
        late.countDown();
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("宝马车", fuzzy.getAdapter().getItem(0).toString());
    }

    /** A keyword of blanks searches nothing: the hints come back, the hits are gone, the search key picks nothing. */
    @Test
    public void anEmptyKeywordSearchesNothing() {
        SearchActivity activity = open(new Intent().putExtra("fromHome", true));
        EditText edit = activity.findViewById(R.id.et_search);
        edit.setText("宝马");
        ListView fuzzy = activity.findViewById(R.id.lv_fuzzy);
        TestSupport.waitFor(() -> fuzzy.getAdapter() != null && fuzzy.getAdapter().getCount() == 3);
        // Only blanks, so the keyword counts as empty.
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The fuzzy list leaves the view tree altogether while the hint list is back, so a lookup
        // by its id returns null.
        TestSupport.waitFor(() -> activity.findViewById(R.id.lv_fuzzy) == null);
        assertNotNull(activity.findViewById(R.id.lv_search));
        // Even with fromHome set, an empty search must neither finish the screen nor start
        // another.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
