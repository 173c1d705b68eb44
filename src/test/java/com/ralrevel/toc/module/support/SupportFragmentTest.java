/*
 * Tests the support tab: a list of four sections loaded from the backend, the first being hot
 * services with three items, each holding a grid of tools or services. Taps lead to a web page
 * built from the backend base URL, a second-level shop list carrying the service detail, or a
 * calculator page. Other tests cover a failed load with its error view and reload, and a rebuilt
 * view (leave and pop back) that shows the data or the error of a reload made before it. The tall
 * h1600dp screen lets all four sections lay out as children, which getChildAt relies on.
 */
package com.ralrevel.toc.module.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalio.activity.R;
import com.eltalio.activity.webview.CalculatorOrLowestPriceActivity;
import com.eltalio.activity.webview.SimpleWebViewActivity;
import com.eltalio.data.support.SupportDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SupportFragmentTest {

    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();
    /**
     * Set by showTab; leaveAndComeBack and tap use it, so showTab must run first in each test.
     */
    private FragmentActivity activity;

    /**
     * commitNow attaches the fragment synchronously, so the list view can be found at once; its
     * items still arrive asynchronously.
     */
    private RecyclerView showTab() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SupportFragment()).commitNow();
        return activity.findViewById(R.id.rv_support_list);
    }

    /** Opens another page over the tab and comes back, which builds the tab's view again. */
    private RecyclerView leaveAndComeBack() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Running the pending replace and then popping immediately destroys and recreates the
        // tab's view, so the returned RecyclerView is a new instance.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        return activity.findViewById(R.id.rv_support_list);
    }

    /** The shown grid item (a tool or a service, before a hot service of that name) titled text. */
    private View item(RecyclerView list, String text) {
        // Only laid-out children are searched; within one section the first matching grid item
        // wins.
        for (int s = list.getChildCount() - 1; s >= 0; s--) {
            RecyclerView grid = list.getChildAt(s).findViewById(R.id.rv_list);
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                View v = grid.getChildAt(i);
                // Item layouts use either tv_text or tv_title for their label; whichever exists is
                // read.
                TextView t = v.findViewById(v.findViewById(R.id.tv_text) != null ? R.id.tv_text : R.id.tv_title);
                if (text.equals(t.getText().toString())) {
                    return v;
                }
            }
        }
        // Fails the test when no laid-out item carries the text.
        throw new AssertionError("no item " + text);
    }

    private Intent tap(View item) {
        item.performClick();
        // The click may start its activity only after async work; peek waits without consuming,
        // and the get below consumes it so the next tap sees only its own start.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheIndexAndOpensWhatATapLeadsTo() {
        RecyclerView list = showTab();
        // The polls stop at four sections; idling then lets the nested grids lay out before their
        // children are read.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("热门服务", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((RecyclerView) list.getChildAt(0).findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("保养维修", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        Intent shop = tap(item(list, "洗车"));
        assertEquals(SimpleWebViewActivity.class.getName(), shop.getComponent().getClassName());
        // The URL is the backend base followed by h5/shop/3, so it depends on the base the backend
        // reports.
        assertEquals(backend.url() + "h5/shop/3", shop.getStringExtra("url"));

        Intent shops = tap(item(list, "小保养"));
        assertEquals(SupportSecondListActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals("小保养", shops.getStringExtra("title"));
        // The shop detail travels as a serializable extra holding two shops.
        assertEquals(2, ((SupportDetail) shops.getSerializableExtra("service_detail")).getShop_list().size());
        // Building the second screen from the same intent shows it takes its title and list solely
        // from those extras.
        SupportSecondListActivity second = Robolectric.buildActivity(SupportSecondListActivity.class, shops).setup().get();
        assertEquals("小保养", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals(2, ((RecyclerView) second.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        Intent tool = tap(item(list, "轻卡估值"));
        assertEquals(CalculatorOrLowestPriceActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(backend.url() + "h5/tool/truck", tool.getStringExtra("url"));
    }

    @Test
    public void aNetworkErrorShowsTheErrorViewAndReloadRecovers() {
        // Stopped before the tab exists, so the first load fails.
        backend.stop();
        RecyclerView list = showTab();
        TestSupport.waitFor(() -> activity.findViewById(R.id.reload) != null);
        // On failure the list is hidden and the network_error string is shown as a toast.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        backend.start();
        activity.findViewById(R.id.reload).performClick();
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 4);
        // The reload button's container is hidden once the list is back.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.reload).getParent()).getVisibility());
    }

    @Test
    public void theServicesShowAgainWhenTheTabIsBuiltAgain() {
        RecyclerView first = showTab();
        TestSupport.waitFor(() -> first.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = leaveAndComeBack();
        shadowOf(Looper.getMainLooper()).idle();
        // Asserted after only idling the looper, with no polling for a new load.
        assertEquals(4, list.getChildCount());
        assertEquals("热门服务", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aReloadThatFailsAfterTheTabIsBuiltAgainShowsItsErrorView() {
        backend.stop();
        showTab();
        TestSupport.waitFor(() -> activity.findViewById(R.id.reload) != null);
        // This reload also fails, and its result reaches the tab only after the view has been
        // rebuilt.
        activity.findViewById(R.id.reload).performClick();
        RecyclerView list = leaveAndComeBack();
        TestSupport.waitFor(() -> list.getVisibility() == View.GONE);
        // The rebuilt view, not the old one, must show the failure: list hidden and bad_network
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bad_network).getVisibility());

        backend.start();
        activity.findViewById(R.id.reload).performClick();
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 4);
    }
}
