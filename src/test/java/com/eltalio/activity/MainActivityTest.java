/*
 * Robolectric tests for the splash screen. It loads the start settings and shows an ad or a cover
 * image with a skip countdown, then opens NaviActivity (the hub) or a web page. On a first launch
 * it opens the guide instead. The splash has a real-time Timer fallback, so launch() cancels it
 * through reflection between postResume and visible. With that done, the main-looper clock driven
 * by idleFor alone decides the countdown. StartRoutes.last holds what the backend received, such
 * as ad reports and devices, and the tests wait on it.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltalio.activity.webview.SimpleWebViewActivity;
import com.eltalio.data.DataLoader;
import com.eltalio.util.AppUtil;
import com.google.gson.JsonObject;
import com.ralrevel.toc.module.index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Timer;

import backend.Backend;
import backend.StartRoutes;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The backend serves the start routes, and StartRoutes.last records what they were sent.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Starts the splash. Its 5 s fallback runs on a real-time Timer, which a loaded machine can
     * reach before the ad answers: the tests of the ad and cover paths stop it (the fallback has its
     * own test).
     */
    private static MainActivity launch(ActivityController<MainActivity> controller) throws Exception {
        // Runs the lifecycle only up to postResume, so the fallback can be cancelled before the
        // activity is made visible.
        controller.create().start().resume().postResume();
        stopFallback(controller.get());
        return controller.visible().get();
    }

    /**
     * Reads the private "timer" field through reflection and cancels it; this fails if the field
     * is renamed or not yet set.
     */
    private static void stopFallback(MainActivity activity) throws Exception {
        java.lang.reflect.Field timer = MainActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((Timer) timer.get(activity)).cancel();
    }

    private static void tap(View view) {
        // A single ACTION_DOWN at (12, 34) is all the tap sends; the ad and cover views react to
        // it without an ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
    }

    @Test
    public void splashShowsTheAdCountsDownAndOpensTheHub() throws Exception {
        // Saving the current version marks the app as launched before, so the splash skips the
        // guide that firstLaunchOpensTheGuideAndGoesOnWhenItReturns expects.
        AppUtil.saveCurrentVersion();
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fragment", "CarFragment")));
        TextView adTips = activity.findViewById(R.id.ad_tips);
        TestSupport.waitFor(() -> adTips.getVisibility() == View.VISIBLE);
        assertEquals("示例广告|广告", adTips.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skip).getVisibility());
        // The start response also stores the service phone, which DataLoader then returns.
        assertEquals("400-820-3000", DataLoader.getTel());
        // Showing the ad sends an impression report for ad 9001.
        TestSupport.waitFor(() -> StartRoutes.last.adReports.contains("impression 9001"));

        TextView skip = activity.findViewById(R.id.tv_skip);
        // Each second of main-looper time takes the label down one step, from 4 s to 1 s.
        for (String label : new String[] {"跳过(4s)", "跳过(3s)", "跳过(2s)", "跳过(1s)"}) {
            assertEquals(label, skip.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // 200 ms past the last tick the countdown ends and the hub starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), hub.getComponent().getClassName());
        // The fragment extra given to the splash is handed on to the hub.
        assertEquals("CarFragment", hub.getStringExtra("fragment"));
        assertTrue(activity.isFinishing());
    }

    /** Back during the skip countdown leaves the splash: nothing opens the hub later. */
    @Test
    public void backDuringTheCountdownOpensNoHubLater() throws Exception {
        AppUtil.saveCurrentVersion();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = launch(controller);
        TestSupport.waitFor(() -> activity.findViewById(R.id.skip).getVisibility() == View.VISIBLE);
        // Back is pressed during the countdown and the activity is then destroyed.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Five more seconds of looper time cover the rest of the countdown, and still nothing is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTapOnTheAdOpensItsLandingPageThroughTheHub() throws Exception {
        AppUtil.saveCurrentVersion();
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        TestSupport.waitFor(() -> activity.findViewById(R.id.ad_tips).getVisibility() == View.VISIBLE);
        // The tap is on the image view that shows the ad.
        tap(activity.findViewById(R.id.iv_activity));
        shadowOf(Looper.getMainLooper()).idle();
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), hub.getComponent().getClassName());
        // The hub gets the ad's landing page and the "web" flag rather than opening the page
        // itself.
        assertEquals(backend.url() + "page/new_car_season", hub.getStringExtra("newADSwitchUri"));
        assertEquals("web", hub.getStringExtra("flag"));
        TestSupport.waitFor(() -> StartRoutes.last.adReports.contains("click 9001"));
    }

    @Test
    public void withAdsOffTheCoverShowsAndATapOpensItsPage() throws Exception {
        AppUtil.saveCurrentVersion();
        // The ad setting answers with openPage.show "0", which turns the ad off.
        backend.on("api/advertise/api_sdk", req -> {
            JsonObject off = new JsonObject();
            off.addProperty("show", "0");
            JsonObject data = new JsonObject();
            data.add("openPage", off);
            return Backend.ok(data);
        });
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        // The cover still has its skip countdown, but no ad tips.
        TestSupport.waitFor(() -> activity.findViewById(R.id.skip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_tips).getVisibility());
        tap(activity.findViewById(R.id.iv_activity));
        // A cover tap opens the web page directly, not through the hub, and the splash finishes.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.url() + "page/shanghai_show", page.getStringExtra("url"));
        assertEquals("上海车展", page.getStringExtra("title"));
        assertEquals("main", page.getStringExtra("come"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchOpensTheGuideAndGoesOnWhenItReturns() throws Exception {
        // No version has been saved, so setup() leads to the guide with request code 100; a device
        // registration has already reached the backend.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity.IntentForResult guide = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IndexActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(100, guide.requestCode);
        assertTrue(!StartRoutes.last.devices.isEmpty());

        // A RESULT_OK with no data is enough to go on.
        shadowOf(activity).receiveResult(guide.intent, Activity.RESULT_OK, null);
        // Going on after the guide sends an event report.
        TestSupport.waitFor(() -> StartRoutes.last.adReports.contains("event 1 101"));
        // This test used setup() instead of launch(), so the fallback timer is cancelled here.
        stopFallback(activity);
    }

    @Test
    public void aFailedAdSettingGoesOnToTheHubAfterFiveSeconds() {
        AppUtil.saveCurrentVersion();
        // A failed ad setting gives the splash nothing to show.
        backend.on("api/advertise/api_sdk", req -> Backend.fail("down"));
        // The timer is left running here; its real 5 s fallback is what starts the hub.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(NaviActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No countdown was ever shown.
        assertEquals(View.GONE, activity.findViewById(R.id.skip).getVisibility());
    }
}
