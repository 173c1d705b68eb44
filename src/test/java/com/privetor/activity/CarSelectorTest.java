/*
 * Walks the brand, series and model picker against the test backend. Each level shows a list whose
 * items are strings. shows() waits until the list has the expected count and first item. Choosing
 * at the last requested level finishes with RESULT_OK, passing the ids, the names and the
 * ModelInfo. The tests also cover starting at a given brand with a "no limit" row, recreating the
 * activity, and handing a search hit back through the activity result.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.privetor.data.ModelInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import support.TestSupport;

/** Picking a brand, series and model, with the "no limit" rows and the search. */
@RunWith(RobolectricTestRunner.class)
public class CarSelectorTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Waiting on both count and first item tells one level's list from the next, since the same
     * list view is reused.
     */
    private static ListView shows(Activity activity, String first, int count) {
        ListView list = activity.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
                && first.equals(list.getAdapter().getItem(0)));
        return list;
    }

    @Test
    public void picksBrandSeriesAndModelAndReturnsThem() {
        // carSelectLevel 3 goes brand, series, model. Back returns from models to series, and the
        // second pick is redone to show that still works.
        CarSelectorActivity activity = TestSupport.start(CarSelectorActivity.class, new Intent().putExtra("category", "default").putExtra("carSelectLevel", 3));
        shows(activity, "奥迪", 4).performItemClick(null, 0, 0);
        shows(activity, "奥迪A4L", 2).performItemClick(null, 0, 0);
        shows(activity, "2019款 40 TFSI 进取型", 2);
        activity.onBackPressed();
        shows(activity, "奥迪A4L", 2).performItemClick(null, 0, 0);
        // Model row 1 returns model 112, along with brand 1 and series 11 from the earlier picks.
        shows(activity, "2019款 40 TFSI 进取型", 2).performItemClick(null, 1, 0);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, result.getIntExtra("brandId", 0));
        assertEquals("奥迪", result.getStringExtra("brandName"));
        assertEquals(11, result.getIntExtra("seriesId", 0));
        assertEquals("奥迪A4L", result.getStringExtra("series_name"));
        assertEquals(112, ((ModelInfo) result.getSerializableExtra("modelInfo")).getId());
    }

    @Test
    public void noLimitRowsAndTheSearchHit() {
        // With brandId given and enableNoLimit set, the list opens at the series level with the
        // no-limit row first. Picking it returns the brand's name under "noLimit".
        CarSelectorActivity activity = TestSupport.start(CarSelectorActivity.class, new Intent().putExtra("enableNoLimit", true).putExtra("category", "default")
                .putExtra("carSelectLevel", 2).putExtra("brandId", 2));
        shows(activity, "不限车系", 3).performItemClick(null, 0, 0);
        assertEquals("宝马", shadowOf(activity).getResultIntent().getStringExtra("noLimit"));
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("brandId", 0));

        // recreated (a rotation): the one restored list still answers
        ActivityController<CarSelectorActivity> turned = Robolectric.buildActivity(CarSelectorActivity.class, new Intent(activity, CarSelectorActivity.class)
                .putExtra("enableNoLimit", true).putExtra("category", "default").putExtra("carSelectLevel", 2).putExtra("brandId", 2)).setup();
        shows(turned.get(), "不限车系", 3);
        // After recreation only one fragment may exist, and its list must still return a result.
        turned.recreate();
        shows(turned.get(), "不限车系", 3).performItemClick(null, 0, 0);
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
        assertEquals("宝马", shadowOf(turned.get()).getResultIntent().getStringExtra("noLimit"));

        CarSelectorActivity searching = TestSupport.start(CarSelectorActivity.class, new Intent().putExtra("category", "default").putExtra("carSelectLevel", 3));
        // icon2 opens the search and names the caller as "carSelector".
        TestSupport.click(searching.findViewById(com.eltalio.activity.R.id.icon2));
        Intent search = shadowOf(searching).getNextStartedActivity();
        assertEquals("carSelector", search.getStringExtra("last_class_name"));
        NewSearchActivity finder = Robolectric.buildActivity(NewSearchActivity.class, search).setup().get();
        ((EditText) finder.findViewById(R.id.et_search)).setText("雅");
        // One hit, which carries series "31" in the result map.
        shows(finder, "雅阁", 1).performItemClick(null, 0, 0);
        HashMap<String, String> hit = (HashMap<String, String>) shadowOf(finder).getResultIntent().getSerializableExtra("NewCarSearchMap");
        assertEquals("31", hit.get("series"));
        // Handing the hit back to the selector jumps straight to that series' model list.
        shadowOf(searching).receiveResult(search, Activity.RESULT_OK, shadowOf(finder).getResultIntent());
        shows(searching, "2018款 230TURBO 舒适版", 2);
    }
}
