/*
 * Loads the offers page against the test backend and checks which offers open when tapped: an
 * offer with an http link opens AdWebviewActivity with that link, while one without it starts
 * nothing.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
    public void listsTheOffersAndOpensOnlyAnHttpLink() {
        OnePaymentActivity activity = Robolectric.buildActivity(OnePaymentActivity.class).setup().get();
        // The list is nested inside the refresh layout, and listIn reaches it there.
        ListView list = TestSupport.listIn(activity.findViewById(R.id.refresh));
        // two running offers and the footer
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.getAdapter().getView(1, null, list).performClick();
        // Row 1's click starts nothing, so the next started activity is null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWebviewActivity.class.getName(), opened.getComponent().getClassName());
        // The opened page receives the offer's link in the "url" extra.
        assertEquals("https://partner.example.com/offer1", opened.getStringExtra("url"));
    }
}
