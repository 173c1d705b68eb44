/*
 * Covers the report screen: loading the reasons, choosing one, submitting it, and the confirmation
 * screen that follows, plus the error paths. start builds a fresh screen for a car id.
 * pickAndSubmit taps a reason and then submit without waiting. The backend rule is stopped,
 * restarted and given a failing handler to reach the reload path.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import support.TestSupport;

/** Reporting a listing: the reasons, the submit, the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {
    /**
     * Provides the backend that serves the reasons and takes the reports during each test.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Each call builds a new activity for carId, so a second call for the same id shows what the
     * backend kept from the first report.
     */
    private static TipActivity start(String carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("carId", carId);
        return Robolectric.buildActivity(TipActivity.class, intent).setup().get();
    }

    private static void pickAndSubmit(TipActivity activity, ListView list, int position) {
        // performItemClick with a null view still reaches the list's item listener with the
        // position.
        list.performItemClick(null, position, position);
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.submit));
    }

    @Test
    public void reportsTheChosenReasonThenShowsTheConfirmation() {
        TipActivity activity = start("12345");
        // The reasons come from the backend, and the content becomes visible only once they have
        // loaded.
        TestSupport.waitFor(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("价格不实", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The chosen row shows the selected circle; getCreatedFromResId tells which drawable
        // resource the image came from.
        assertEquals(R.drawable.circle_selected, shadowOf(((ImageView) row.findViewById(R.id.select)).getDrawable()).getCreatedFromResId());
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.submit));
        // The wait ends on either outcome, so a failed submit ends it too. The next line then
        // requires that the confirmation was opened for a result and the screen stayed open.
        TestSupport.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult() != null || activity.isFinishing());
        assertTrue(!activity.isFinishing());
        // A canceled result from the confirmation still closes the report screen.
        shadowOf(activity).receiveResult(new Intent(activity, SubmitResultActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        // the same report again is refused
        TipActivity again = start("12345");
        TestSupport.waitFor(() -> again.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        pickAndSubmit(again, again.findViewById(R.id.list), 1);
        // The refusal arrives from the backend, so the toast is polled for rather than read at
        // once.
        TestSupport.waitFor(() -> "您已举报过该车源".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submitWithoutAReasonAsksForOne() {
        TipActivity activity = start("12345");
        // No reason is picked, and the toast is read right away without any wait.
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.submit));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCarIdClosesTheScreen() {
        // An empty carId closes the screen already during setup.
        assertTrue(start("").isFinishing());
    }

    @Test
    public void failedLoadOffersReload() {
        // With the backend down the reasons cannot load, so the bad-network view should appear.
        backend.stop();
        TipActivity activity = start("12345");
        View reload = activity.findViewById(com.eltalio.activity.R.id.bad_network);
        TestSupport.waitFor(() -> reload.getVisibility() == View.VISIBLE);
        backend.start();
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.reload));
        TestSupport.waitFor(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        // a reply that reports failure offers the reload too
        backend.on("Car_accuse_authorized/accuse_reason", req -> Backend.fail("登录已过期"));
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.reload));
        // isShown requires the view and every ancestor to be visible, not just the view's own
        // visibility flag.
        TestSupport.waitFor(() -> reload.isShown());
    }

    @Test
    public void confirmationShowsAndDoneCloses() {
        // The confirmation needs no extras to show its fixed texts, and tv_pay is its done button.
        SubmitResultActivity activity = Robolectric.buildActivity(SubmitResultActivity.class).setup().get();
        assertEquals("提交成功", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        assertEquals("车源举报", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.tv_pay));
        assertTrue(activity.isFinishing());
    }
}
