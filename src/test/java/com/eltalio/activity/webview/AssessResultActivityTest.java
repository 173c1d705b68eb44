/*
 * Checks the web valuation report screen, using a car built by the helper of the other
 * AssessResultActivityTest. For a model the backend knows, the valuation is pushed into the page
 * through a javascript: URL and stored in preferences, and both buttons become clickable. The left
 * button opens a filtered list and the right one a sell flow behind the login. For a model with no
 * valuation, a toast appears and the buttons stay off.
 */
package com.eltalio.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.eltalio.data.SellCarInfo;
import com.eltalio.data.SubscribeInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AssessResultActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Builds the car with that helper, keeping 22 fixed and varying only the model id: 111 has a
     * valuation on the backend and 999 does not.
     */
    private static AssessResultActivity start(int modelId) {
        return TestSupport.start(AssessResultActivity.class, com.eltalio.activity.AssessResultActivityTest.car(22, modelId));
    }

    @Test
    public void theWebReportGetsTheValuationAndEnablesItsButtons() {
        AssessResultActivity activity = start(111);
        assertEquals("估值报告", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The left button becoming clickable marks the valuation as arrived, so the checks below
        // see the finished page.
        TestSupport.waitFor(() -> activity.leftButton.isClickable());
        // The result reaches the page by calling showEval with the valuation JSON through a
        // javascript: URL.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:showEval({\"dealer_buy_price\":\"13.94\""));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("eval_records", "").contains("2020年6月"));

        activity.leftButton.performClick();
        assertEquals("11", ((SubscribeInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("subscribeInfo")).getSeriesId());
        activity.rightButton.performClick();
        // With no login, the right button starts the login screen; the package prefix is stripped
        // before the name is compared.
        assertEquals(".module.login.FlashLoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().replace("com.ralrevel.toc", ""));
        TestSupport.logIn();
        // After logging in, the same click goes to the sell flow, which receives the car's city in
        // sellCarInfo.
        activity.rightButton.performClick();
        assertEquals("成都", ((SellCarInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("sellCarInfo")).getCityName());

        activity.findViewById(R.id.maiche_more_data).performClick();
        // Advances the main looper clock 400 ms so that whatever the more-data click posts with a
        // delay has run before the panel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, activity.slideLayout.getVisibility());
    }

    @Test
    public void aFailedValuationLeavesTheButtonsOff() {
        AssessResultActivity activity = start(999);
        TestSupport.waitFor(() -> "暂无该车型的估值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.rightButton.isClickable());
    }
}
