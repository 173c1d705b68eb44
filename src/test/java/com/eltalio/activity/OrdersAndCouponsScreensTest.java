/*
 * Tests the order list's tabs and its reload on payment broadcasts, the coupon list's used tab,
 * and that pages opened from a notification start the hub when they close but not when a rotation
 * recreates them. page reaches a pager's page through the tag FragmentPagerAdapter gives its
 * fragments, which lets the helpers read lists inside pages that the activities do not expose.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltalio.activity.webview.SimpleWebViewActivity;
import com.eltalio.api.ApiClient;
import com.example.umengsocial.BroadcastManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OrdersAndCouponsScreensTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /** The page of a FragmentPagerAdapter, by the tag it gives its fragments. */
    static View page(FragmentActivity activity, int pagerId, int position) {
        // The tag is "android:switcher:<pager id>:<position>", and findFragmentByTag returns null
        // for a page the adapter has not created yet, so the page must exist before this is
        // called.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position).getView();
    }

    private static RecyclerView orders(MyOrderActivity activity, int tab) {
        return page(activity, R.id.MyOrder_viewpagerID, tab).findViewById(R.id.recyclerview);
    }

    @Test
    public void ordersOpenOnTheChosenTabAndAPaymentRefreshesIt() throws Exception {
        // The "acc" flag picks the order tab, which the test expects at pager item 1; "fromNotify"
        // marks the page as opened from a notification.
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("flag", "acc").putExtra("fromNotify", "notify")).setup();
        MyOrderActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.MyOrder_viewpagerID);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("车史定价", tabs.getTabAt(2).getText().toString());
        TestSupport.waitFor(() -> pager.getCurrentItem() == 1);
        // Runs 200 ms of main-looper work so the pager's page for item 1 exists before orders
        // looks it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.waitFor(() -> orders(activity, 1).getAdapter().getItemCount() == 2);

        // Deletes order AC001 straight on the backend, so the two rows on screen stay stale until
        // the page reloads.
        ApiClient.call("POST", ApiClient.url(ApiClient.baseUrl, "api/inception/accurate_pricing_authorized/delete_order"),
                Collections.singletonMap("orders", "AC001"));
        // A failed payment result must not reload: the list still shows two rows after the looper
        // is drained.
        BroadcastManager.sendBroadcast(BroadcastManager.PAY_RESULT, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, orders(activity, 1).getAdapter().getItemCount());
        // A successful payment result reloads the list, which now has one order left.
        BroadcastManager.sendBroadcast(BroadcastManager.PAY_RESULT, true);
        TestSupport.waitFor(() -> orders(activity, 1).getAdapter().getItemCount() == 1);

        activity.finish();
        // Closing a page opened from a notification starts NaviActivity, which the next started
        // activity shows.
        controller.pause().stop().destroy();
        assertEquals(NaviActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page a notification opened leads on to the hub when it closes, not when a rotation recreates it. */
    @Test
    public void aRotationOfAPageFromANotificationOpensNoHub() {
        // Each of the four pages is opened as if from a notification and then recreated; the
        // assert message names the page that started something.
        for (Class<? extends Activity> page : Arrays.asList(MyOrderActivity.class, MyCouponActivity.class,
                CarDetailActivity.class, SimpleWebViewActivity.class)) {
            // The extras cover what each page needs: an id for the car detail and a url for the
            // web page.
            Robolectric.buildActivity(page, new Intent().putExtra("fromNotify", "notify").putExtra("id", "1001")
                    .putExtra("url", backend.url() + "page/new_car_season")).setup().recreate();
            assertNull(page.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void couponsShowTheUsedOnesOnTheirTabAndBackCloses() {
        // Logs in before the coupon page is built, so it loads with a user.
        TestSupport.logIn();
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.Coupon_viewpagerID);
        // Switches to tab 1, the used coupons, and idles so that page's fragment exists before
        // page looks it up.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView used = (ListView) ((ViewGroup) ((ViewGroup) page(activity, R.id.Coupon_viewpagerID, 1))
                .getChildAt(0)).getChildAt(1); // the RefreshLayout's list
        // The used tab's list is filled from the backend on another thread, hence the poll for its
        // three rows.
        TestSupport.waitFor(() -> used.getAdapter().getCount() == 3); // the header and two coupons
        // icon1 is the title bar's back icon; clicking it must finish the page.
        TestSupport.click(activity.findViewById(R.id.icon1));
        assertTrue(activity.isFinishing());
    }
}
