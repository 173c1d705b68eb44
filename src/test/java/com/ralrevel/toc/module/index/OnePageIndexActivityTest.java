/*
 * Tests a privacy consent page. Declining shows a notice dialog, leaves the page open and records
 * nothing. The description text carries two clickable links, the second opening a page whose URL
 * the local backend answers with 200. Agreeing stores privacy_agreed as true, returns RESULT_OK
 * and finishes.
 */
package com.ralrevel.toc.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.eltalio.activity.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OnePageIndexActivityTest {
    /**
     * Needed by the second test, which fetches the privacy page URL over HTTP.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    @Test
    public void disagreeShowsTheNoticeAndStays() {
        OnePageIndexActivity activity = Robolectric.buildActivity(OnePageIndexActivity.class).setup().get();
        TestSupport.click(activity.findViewById(R.id.tv_no_agree));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您需要阅读并同意《隐私政策》方可使用本软件", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        // The default is false, so this only shows that no true value was stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("privacy_agreed", false));
    }

    @Test
    public void agreeRecordsConsentAndReturnsOk() throws Exception {
        OnePageIndexActivity activity = Robolectric.buildActivity(OnePageIndexActivity.class).setup().get();
        TextView desc = activity.findViewById(R.id.tv_desc);
        // Collects every ClickableSpan across the full description text.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link is the one the test expects to open the privacy page.
        links[1].onClick(desc);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").endsWith("/h5pages/H5pages/cappPrivacyPolicy"));
        // A real HTTP request to the started URL, so the page address must point at the running
        // backend.
        assertEquals(200, ((HttpURLConnection) new URL(page.getStringExtra("url")).openConnection()).getResponseCode());

        TestSupport.click(activity.findViewById(R.id.tv_go_main));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("privacy_agreed", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
