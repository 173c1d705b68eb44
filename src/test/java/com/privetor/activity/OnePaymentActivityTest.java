/*
 * Checks the list of running offers and its failure state. The list sits inside the "refresh"
 * layout and is found through TestSupport.listIn; two offers plus a footer give three rows.
 * Clicking the first offer opens its link in AdWebviewActivity, and clicking the second opens
 * nothing. With the backend stopped, the layout's second child shows the failure text.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltalio.activity.webview.AdWebviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OnePaymentActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    @Test
    public void listsTheRunningOffersAndOpensAWebLink() {
        OnePaymentActivity activity = Robolectric.buildActivity(OnePaymentActivity.class).setup().get();
        ListView list = TestSupport.listIn(activity.findViewById(com.eltalio.activity.R.id.refresh));
        // two offers running, and the footer
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // This offer has no link, so clicking it starts nothing.
        list.getAdapter().getView(1, null, list).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWebviewActivity.class.getName(), opened.getComponent().getClassName());
        // The offer's link is passed unchanged as the "url" extra.
        assertEquals("https://partner.example.com/offer1", opened.getStringExtra("url"));
    }

    @Test
    public void failedLoadShowsTheFailure() {
        // Stopping the backend makes the first load fail.
        backend.stop();
        OnePaymentActivity activity = Robolectric.buildActivity(OnePaymentActivity.class).setup().get();
        android.widget.FrameLayout refresh = activity.findViewById(com.eltalio.activity.R.id.refresh);
        // The refresh layout's second child is its empty or failure view, which becomes visible
        // only after the load fails.
        android.widget.TextView empty = (android.widget.TextView) refresh.getChildAt(1);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，下拉重试", empty.getText().toString());
    }
}
