/*
 * Robolectric tests that host the video car list fragment, created with category "video", in a
 * bare FragmentActivity and drive it against the rule's local backend. The first test follows the
 * whole path: a first page of ten rows, a second page loaded by scrolling, a tap that opens
 * VideoActivity for a result, and the floating button's popup that picks a file through
 * MatisseActivity. That file is then handed to VideoSellCarActivity, whose OK result reloads the
 * list. The second test starts with the backend down, checks the failure view and toast, then
 * restarts the backend and reloads.
 */
package com.ralrevel.toc.module.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalio.activity.R;
import com.gengqiquan.library.RefreshLayout;
import com.ralrevel.matisse.ui.MatisseActivity;
import com.ralrevel.toc.module.video.VideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class VideoSellCarListFragmentTest {
    /**
     * The rule's backend answers the fragment's requests; the failure test stops and restarts it
     * through this field.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * setup() brings the activity to resumed, and commitNow attaches the fragment synchronously,
     * so its views exist on return; the data arrives later, which is why callers poll with
     * waitFor.
     */
    private static FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoSellCarListFragment.Companion.newInstance("video")).commitNow();
        return activity;
    }

    /**
     * Counts the cars in the RefreshLayout adapter's own list, not the RecyclerView item count;
     * the test expects the item count to be one higher after returning from the video page (13
     * against 12 cars).
     */
    private static int rows(RefreshLayout layout) {
        return layout.getAdapter().getList().size();
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFeedPageByPageOpensTheVideoAndPublishesThroughTheVideoScreen() {
        FragmentActivity activity = host();
        RefreshLayout layout = activity.findViewById(R.id.rl_video_list);
        // Polls until the first page of ten cars has been bound.
        TestSupport.waitFor(() -> rows(layout) == 10);
        RecyclerView list = layout.getRecyclerView();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("#二手车  2019款 宝马3系 320Li", text(first, R.id.tv_model));
        assertEquals("#零售价  22.8万", text(first, R.id.tv_price));
        assertEquals("南京", text(first, R.id.dt_location));

        // Scrolling far past the end triggers the next page; the total of 12 means the second page
        // adds two cars.
        list.scrollBy(0, 100_000);
        TestSupport.waitFor(() -> rows(layout) == 12);

        ShadowActivity shadow = shadowOf(activity);
        // After the long scroll, row 1 has no laid-out holder; scrolling back and idling lays it
        // out, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = shadow.getNextStartedActivityForResult().intent;
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The position extra is the adapter position of the tapped row, here 1.
        assertEquals(1, video.getIntExtra("position", -1));
        // back from the video page the list is the feed's again: 12 cars
        shadow.receiveResult(video, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, list.getAdapter().getItemCount());

        // The publishing path below runs with a logged-in user.
        TestSupport.logIn();
        // the floating button (the cards hold an iv_video too)
        TestSupport.click(((ViewGroup) layout.getParent()).getChildAt(1));
        // Popup item id 2 is the entry the test expects to open the Matisse picker.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(2, 0);
        // The started intent is kept because receiveResult needs that same intent to route the
        // result back to the fragment.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/Movies/car.mp4");
        // The result carries one path under Matisse's selection key; the next assertions show the
        // fragment forwards it unchanged, together with its category.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        shadowOf(Looper.getMainLooper()).idle();
        Intent publish = shadow.getNextStartedActivityForResult().intent;
        assertEquals(VideoSellCarActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("/sdcard/Movies/car.mp4", publish.getStringExtra("videoPath"));
        assertEquals("video", publish.getStringExtra("category"));

        // An OK result from the publish screen reloads the list back to a single first page of
        // ten.
        shadow.receiveResult(publish, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> rows(layout) == 10);
    }

    @Test
    public void aFailedPageShowsTheFailureViewAndReloadFetchesAgain() {
        // The backend is stopped before the fragment exists, so its very first fetch fails.
        backend.stop();
        FragmentActivity activity = host();
        // The failure view may not be in the tree yet, so the test waits for it rather than
        // asserting at once.
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_bad_network) != null);
        View failure = activity.findViewById(R.id.tv_bad_network);
        // Visibility is checked on the failure view's parent container, which is what is shown and
        // hidden.
        assertEquals(View.VISIBLE, ((View) failure.getParent()).getVisibility());
        String msg = ShadowToast.getTextOfLatestToast();
        assertEquals(true, msg != null && !msg.isEmpty());

        // The backend is back before the reload tap, so this fetch succeeds and the container is
        // hidden again.
        backend.restart();
        activity.findViewById(R.id.reload).performClick();
        RefreshLayout layout = activity.findViewById(R.id.rl_video_list);
        TestSupport.waitFor(() -> rows(layout) == 10);
        assertEquals(View.GONE, ((View) failure.getParent()).getVisibility());
    }
}
