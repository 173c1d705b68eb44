package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.Backend;
import support.TestSupport;

/** New-car prices: the filter results. */
@RunWith(RobolectricTestRunner.class)
public class NewCarTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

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
        assertEquals(4, list.getAdapter().getCount());
        TextView price = list.getAdapter().getView(0, null, list).findViewById(R.id.price);
        assertEquals("厂商指导价: 30.58-38.68万", price.getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("series_page?series=11"));
    }

    @Test
    public void noMatchToastsAndNoMapFinishes() {
        HashMap<String, String> map = new HashMap<>();
        map.put("price", "100-0");
        SelectResultActivity activity = results(map);
        TestSupport.waitFor(() -> ((ListView) activity.findViewById(R.id.list)).getAdapter() != null);
        assertEquals("无符合条件车型", ShadowToast.getTextOfLatestToast());
        assertTrue(results(null).isFinishing());
    }
}
