/*
 * Checks that the deal-history page lists the deal strings passed in its intent and closes from
 * its title icon, and that it closes at once when the intent has no model id. Both tests go
 * through start, which always passes the same two-entry list, so only the model id changes between
 * them.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MoreDealHistoryActivityTest {

    /**
     * setup runs create, start and resume, so a finish called in any of them shows in isFinishing.
     */
    private static MoreDealHistoryActivity start(String modelId) {
        Intent intent = new Intent().putExtra("model_id", modelId)
                .putExtra("deal_history", new ArrayList<>(Arrays.asList("2019款 12.5万 2024-03", "2018款 10.8万 2024-02")));
        return Robolectric.buildActivity(MoreDealHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheDealsOfTheModel() {
        MoreDealHistoryActivity activity = start("111");
        assertFalse(activity.isFinishing());
        assertEquals("更多成交记录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        // The adapter keeps the order it was given: two entries, with the second string at
        // position 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2018款 10.8万 2024-02", list.getAdapter().getItem(1));
        // Clicking icon1, the title bar's icon, must finish the page.
        activity.findViewById(R.id.icon1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutModelId() {
        // The deal list is still passed here, so the missing model id alone is what makes the page
        // finish.
        assertTrue(start(null).isFinishing());
    }
}
