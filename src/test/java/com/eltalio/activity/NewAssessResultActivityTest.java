/*
 * Covers the valuation result page opened with a BaseAssessInfo extra: its buy and sell tabs and
 * their prices, the condition buttons, the saved history, sharing, the sellers link, a closable
 * banner, the extra that picks the sell tab, a missing extra and a refused valuation. car builds
 * the same car every time, and only the model id changes: "111" gets a valuation from the test
 * backend and "999" is refused. The tests reach into the activity's viewPager and fragments fields
 * to wait for the pages and read their views.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltalio.data.BaseAssessInfo;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NewAssessResultActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * A fixed car registered in 2020-06 with a mileage of 3; going by the comment in the first
     * test, mileage is counted in units of 10,000 km.
     */
    static BaseAssessInfo car(String model) {
        BaseAssessInfo info = new BaseAssessInfo();
        info.setProv("22");
        info.setCity("22");
        info.setBrand("1");
        info.setSeries("11");
        info.setModel(model);
        info.setModelName("奥迪A4L 2019款 40 TFSI 进取型");
        info.setRegDate("2020-06");
        info.setMile("3");
        return info;
    }

    private static String price(View page) {
        return ((TextView) page.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void signedValuationShowsBothReportsAndTheSellers() {
        NewAssessResultActivity activity = TestSupport.start(NewAssessResultActivity.class, new Intent().putExtra("assessInfo", car("111")));
        // Polls until the pager is built and the share icon icon2 is showing before any page is
        // read.
        TestSupport.waitFor(() -> activity.viewPager != null && activity.findViewById(R.id.icon2).getVisibility() == View.VISIBLE);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("买车查价", tabs.getTabAt(0).getText().toString());
        assertEquals("卖车估值", tabs.getTabAt(1).getText().toString());
        View buy = activity.fragments.get(0).getView();
        View sell = activity.fragments.get(1).getView();
        // Runs 400 ms of queued main-looper work before the prices are read; the condition change
        // below needs the same wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // 30.58 new, 4 years at -15 %, 3 (10,000 km) at -1 % each; a dealer pays 90 % of that
        assertEquals("15.48", price(buy));
        // The dealer price works from the unrounded buy price: 15.484 × 0.9 = 13.936, shown as
        // 13.94, whereas the rounded 15.48 × 0.9 would give 13.93.
        assertEquals("13.94", price(sell));
        // Picking excellent condition recalculates only the buy page's price.
        buy.findViewById(R.id.rb_excellent).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("16.25", price(buy));
        // The history saved under assess_history holds the first, normal-condition price.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("assess_history", "").contains("15.48"));

        activity.findViewById(R.id.icon2).performClick();
        // The share icon opens a dialog titled "share to".
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        TestSupport.waitFor(() -> buy.findViewById(R.id.see_all).getVisibility() == View.VISIBLE);
        buy.findViewById(R.id.see_all).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasySellerActivity.class.getName(), all.getComponent().getClassName());
        // The sellers page receives the car's series "11" in its loadMap.
        assertEquals("11", ((Map<?, ?>) all.getSerializableExtra("loadMap")).get("series"));

        TestSupport.waitFor(() -> activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        // Closing the banner is remembered, so a second result page for the same car starts with
        // the banner gone.
        activity.findViewById(R.id.close).performClick();
        NewAssessResultActivity again = TestSupport.start(NewAssessResultActivity.class, new Intent().putExtra("assessInfo", car("111")));
        TestSupport.waitFor(() -> again.viewPager != null);
        assertEquals(View.GONE, again.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void sellTabIsChosenByTheExtra() {
        NewAssessResultActivity activity = TestSupport.start(NewAssessResultActivity.class, new Intent().putExtra("assessInfo", car("111")).putExtra("selectSell", true));
        TestSupport.waitFor(() -> activity.viewPager != null);
        // With selectSell set, the pager opens on item 1, the sell tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void withoutAssessInfoItFinishesAtOnce() {
        // (Android skips onStart of an activity that finished in onCreate)
        assertTrue(Robolectric.buildActivity(NewAssessResultActivity.class).create().get().isFinishing());
    }

    @Test
    public void aRefusedValuationShowsTheMessageAndTheFailure() {
        NewAssessResultActivity activity = TestSupport.start(NewAssessResultActivity.class, new Intent().putExtra("assessInfo", car("999")));
        // A refused valuation shows the server's message as a toast and then the bad_network
        // failure view.
        TestSupport.waitFor(() -> "暂无该车型的估值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bad_network).getVisibility());
    }
}
