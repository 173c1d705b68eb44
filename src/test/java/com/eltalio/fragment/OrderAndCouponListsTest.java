/*
 * Tests the order history and coupon list fragments, each hosted in a bare FragmentActivity and
 * run against the test backend. The order lists page in ten rows at a time when a scroll ends at
 * the last row. They ask only once while a page loads and try again after a failure. Deletes work
 * by order number; an empty result shows the empty view, and a failed load shows the error view
 * with its reload button. The coupon lists load when made visible and show an amount or a free
 * mark for each coupon, or the server's message when logged out.
 */
package com.eltalio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalio.activity.R;
import com.eltalio.fragment.accuratedingjia.AcurateOrderHistoryFragment;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class OrderAndCouponListsTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Adds the fragment synchronously with commitNow, then advances the looper 200 ms so the
     * delayed first load has been sent before the test waits on it.
     */
    static <F extends Fragment> F show(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the order lists load 200 ms after they show
        return fragment;
    }

    /** Lays the list out scrolled to its last row and ends the scroll there, as a fling would. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // Scrolling alone lays nothing out in a RecyclerView that is never drawn, so it is
        // measured and laid out at 480 by 800 by hand to bind the last rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // dispatchOnScrollStateChanged is not public, so reflection reports the scroll as idle;
        // that end-of-scroll signal is what asks for the next page.
        Method idle = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        idle.setAccessible(true);
        idle.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The net hint disappears once a load has finished, so its GONE state marks the fragment as
     * loaded.
     */
    private static boolean loaded(Fragment f) {
        return f.getView().findViewById(R.id.net_hint).getVisibility() == View.GONE;
    }

    @Test
    public void carHistoryOrdersLoadPageByPageAndDelete() throws Exception {
        CarHistoryOrderFragment fragment = show(new CarHistoryOrderFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        // The first page holds 10 orders and the second brings the total to 12; a third scroll
        // finds nothing more and shows a toast.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        // Scrolls back to the top and down again so the last row, position 11, has a view holder
        // to click.
        list.scrollToPosition(0);
        scrollToEnd(list);
        list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());
        // Deleting VH012 through the fragment is expected to fail here, while VH001 below succeeds
        // and brings the count to 10.
        fragment.deleteOrder("VH012");
        TestSupport.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));

        fragment.deleteOrder("VH001");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // refresh reloads from the first page; laying out again binds row 0 so its VIN can be
        // read.
        fragment.refresh();
        TestSupport.waitFor(() -> loaded(fragment));
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("VIN：LSVAB2BM000123451", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_vin)).getText().toString());
    }

    /** A next page that failed loads when the end of the list is reached again. */
    @Test
    public void aFailedNextPageLoadsOnTheNextTry() throws Exception {
        CarHistoryOrderFragment fragment = show(new CarHistoryOrderFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        backend.stop();
        scrollToEnd(list);
        // With the backend down, the page request fails. After the restart the same scroll must
        // ask for page 2 again, so the failed page was not counted as loaded.
        TestSupport.waitFor(() -> "网络开小差了，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        backend.restart();
        scrollToEnd(list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    /** Reaching the end again while the next page loads asks for no other page. */
    @Test
    public void theEndReachedTwiceWhileAPageLoadsAsksOnce() throws Exception {
        List<String> pages = new CopyOnWriteArrayList<>();
        // Records each requested page number and serves the fixture orders in slices of ten: page
        // 1 gives indexes 0 to 9, and page 2 gives index 10 up to the end, which is 11 for 12
        // orders.
        backend.on("api/inception/vehicle_history/vehicle_history_query_authorized/get_order_list", req -> {
            int page = Integer.parseInt(req.param("page"));
            pages.add("" + page);
            JsonArray all = Backend.data("orders").getAsJsonObject().getAsJsonArray("vehicle_history"), out = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                out.add(all.get(i));
            }
            return out;
        });
        CarHistoryOrderFragment fragment = show(new CarHistoryOrderFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        // The second scroll comes while page 2 is still loading; the recorded pages show it asked
        // for nothing more.
        scrollToEnd(list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("[1, 2]", pages.toString());
    }

    @Test
    public void anEmptyListShowsTheEmptyViewAndAFailedLoadTheErrorView() {
        AcurateOrderHistoryFragment fragment = show(new AcurateOrderHistoryFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Both fixture orders are deleted, then refresh loads an empty list, which shows the
        // no-record view.
        fragment.deleteOrder("AC001");
        fragment.deleteOrder("AC002");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        fragment.refresh();
        TestSupport.waitFor(() -> loaded(fragment));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_no_record).getVisibility());

        backend.stop();
        // A failed refresh shows the bad-network view and hides the no-record view.
        fragment.refresh();
        TestSupport.waitFor(() -> fragment.getView().findViewById(R.id.bad_network).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rl_no_record).getVisibility());
        backend.restart();
        // The reload button inside the error view retries the load.
        TestSupport.click(fragment.getView().findViewById(R.id.bad_network).findViewById(R.id.reload));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2); // a new backend holds both orders again
    }

    @Test
    public void usedCouponsShowFreeOrTheAmountAndTheExpiry() {
        TestSupport.logIn();
        HaveUsedCouponFragment fragment = show(new HaveUsedCouponFragment());
        // The coupon lists load only once marked visible to the user, so the hint is set after the
        // fragment is shown.
        fragment.setUserVisibleHint(true);
        ListView list = TestSupport.listIn(fragment.getView());
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3); // the header and two coupons
        // Position 1 is the first coupon after the header and shows name, amount and expiry.
        // Position 2 is the free coupon, which shows the free block and hides the amount block.
        View amount = list.getAdapter().getView(1, null, list);
        assertEquals("已用抵扣券", ((TextView) amount.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10", ((TextView) amount.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("有效期至 2030-06-30", ((TextView) amount.findViewById(R.id.tv_date)).getText().toString());
        View free = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, free.findViewById(R.id.ll_free).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.ll_money).getVisibility());
    }

    @Test
    public void loggedOutCouponListGetsTheServersMessage() {
        // Nobody is logged in, so the message the server returns is shown as a toast.
        show(new StaleCouponFragment()).setUserVisibleHint(true);
        TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
