/*
 * Drives the multi-choice picker page with a title and an earlier choice in its intent, then reads
 * back its rows and the result it returns. Each row is a TwoInfo whose main text is the option and
 * whose other text is its tick state, and row joins them as "option:state" to keep the asserts
 * short. The colour options come from the test backend that the rule serves, so that test waits
 * for them. The fuel options are present right after setup, so that test asserts at once.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.eltalio.data.TwoInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MoreSelectActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * title picks which option set the page shows; select is the earlier choice, which starts
     * ticked.
     */
    private static MoreSelectActivity open(String title, String select) {
        return Robolectric.buildActivity(MoreSelectActivity.class,
                new Intent().putExtra("title", title).putExtra("select", select)).setup().get();
    }

    private static String row(ListView list, int i) {
        TwoInfo info = (TwoInfo) list.getAdapter().getItem(i);
        return info.getMain() + ":" + info.getOther();
    }

    /** The colours of the cars for sale, the earlier choice ticked; ticking "no limit" clears the rest. */
    @Test
    public void coloursFromTheBackendAndNoLimitExcludesTheRest() {
        MoreSelectActivity activity = open("选择颜色", "黑色");
        ListView list = activity.findViewById(R.id.list);
        // Six rows, the no-limit row first and five options after it; the backend answers on
        // another thread, so the test polls until they arrive.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals("不限:no_check", row(list, 0));
        assertEquals("黑色:check", row(list, 2));
        // Ticking row 1 and then row 0 (no limit) must clear every other tick, including black at
        // row 2, which began ticked.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        assertEquals("不限:check", row(list, 0));
        assertEquals("黑色:no_check", row(list, 2));
        // Ticking row 4 after no limit leaves only that option chosen, so the result carries grey
        // alone.
        list.performItemClick(null, 4, 4);
        // bottom is the confirm button; it sets RESULT_OK with the chosen options in the
        // "selected" extra.
        activity.findViewById(R.id.bottom).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("灰色", shadowOf(activity).getResultIntent().getStringExtra("selected"));
    }

    @Test
    public void withoutATitleThePageCloses() {
        assertTrue(open(null, "").isFinishing());
    }

    @Test
    public void fuelTypesWithoutAChoiceStartAtNoLimit() {
        MoreSelectActivity activity = open("选择燃油类型", "");
        ListView list = activity.findViewById(R.id.list);
        assertEquals("不限:check", row(list, 0));
        // Ticking row 2 and then unticking it leaves nothing chosen, so the page falls back to the
        // no-limit row, which is also what it returns.
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 2, 2);
        assertEquals("不限:check", row(list, 0));
        activity.findViewById(R.id.bottom).performClick();
        assertEquals("不限", shadowOf(activity).getResultIntent().getStringExtra("selected"));
    }
}
