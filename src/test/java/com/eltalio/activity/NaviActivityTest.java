/*
 * Exercises the app's hub activity: its six-tab bottom bar, the "fragment" extra that picks the
 * first tab, the double back press that quits, the splash-ad link, the notice, update and coupon
 * dialogs fetched from the test backend, the message dot driven by local broadcasts, the
 * no-network dialog and the signature alert that quits the app. Every test starts the hub through
 * launch, which gives it window focus and drains the main looper, so start-up work has run before
 * anything is asserted. setUp prepares the signature and preferences before each launch, and
 * endAlertThreads stops the extra loopers afterwards. dialogWith and alertSaying find the dialogs
 * the hub opened by a view id or by a message, because the tests have no other handle on them.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.eltalio.activity.webview.AdWebviewActivity;
import com.eltalio.activity.webview.ReceiveCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import support.TestSupport;

/** The hub's tests run inside the 5 s its signature alert gives the app. */
@RunWith(RobolectricTestRunner.class)
public class NaviActivityTest {

    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();
    /**
     * The application context, set in setUp and used by the tests for resources, preferences and
     * system services.
     */
    private Context app;

    @Before
    public void setUp() {
        // Installs the signature the hub checks before any launch, so the check sees it during
        // start-up.
        TestSupport.installPlainSignature();
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so "FirstIntoAPP" already reads "false" when the hub's
        // onCreate looks it up.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("FirstIntoAPP", "false").commit();
    }

    /**
     * The signature alert's thread loops until the process ends: end it (quit and join) before
     * Robolectric's reset, which else now and then waits forever on that looper.
     */
    @After
    public void endAlertThreads() throws InterruptedException {
        // Only loopers other than the main one that do not run on a HandlerThread are quit; the
        // main looper belongs to Robolectric.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            Thread thread = looper.getThread();
            if (looper != Looper.getMainLooper() && !(thread instanceof HandlerThread)) {
                looper.quit();
                // The join is capped at 5000 ms, so a thread that never ends can hold up teardown
                // by no more than five seconds.
                thread.join(5000);
            }
        }
    }

    /** Starts the hub and gives it the window's focus, as a device does once it shows. */
    private static NaviActivity launch(Intent intent) {
        NaviActivity activity = Robolectric.buildActivity(NaviActivity.class, intent).setup()
                .windowFocusChanged(true).get();
        // idle runs every task already posted to the main thread, such as fragment commits and
        // toasts queued during start-up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean shown(NaviActivity activity, String tab) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tab);
        // A tab counts as shown only if its fragment exists, is added and is not hidden, so a
        // hidden tab and a removed one both read as not shown.
        return f != null && f.isAdded() && !f.isHidden();
    }

    /** The showing dialog that holds view id, or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the latest matching dialog that is still showing
        // wins over older ones holding the same view.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static AlertDialog alertSaying(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && text.equals(shadowOf((AlertDialog) d).getMessage().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void pressBack(NaviActivity activity) {
        // A full press needs both the down and the up event; the idle afterwards processes the tab
        // switch or toast that the press posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hub times a second back press with the wall clock. */
    private static void sleep(long millis) {
        try {
            // A real sleep, because advancing Robolectric's looper clock does not move the wall
            // clock the hub compares against.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theBarSwitchesTheSixTabs() {
        NaviActivity activity = launch(new Intent());
        assertTrue(shown(activity, "HomeFragment"));
        TestSupport.click(activity.findViewById(R.id.ll_car));
        assertTrue(shown(activity, "CarFragment"));
        assertFalse(shown(activity, "HomeFragment"));
        // The active tab's label turns orange and the others fall back to foot_color.
        int orange = app.getResources().getColor(R.color.orange);
        assertEquals(orange, ((TextView) activity.findViewById(R.id.tv_car)).getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.foot_color),
                ((TextView) activity.findViewById(R.id.tv_home)).getCurrentTextColor());
        TestSupport.click(activity.findViewById(R.id.foot_assess));
        assertTrue(shown(activity, "QuickAssessFragment"));
        TestSupport.click(activity.findViewById(R.id.rl_foot_support));
        assertTrue(shown(activity, "SupportFragment"));
        TestSupport.click(activity.findViewById(R.id.foot_sell));
        assertTrue(shown(activity, "SellCarFragment"));
        // Opening the sell tab from the bar stores "tab" under the goSell preference.
        assertEquals("tab", PreferenceManager.getDefaultSharedPreferences(app).getString("goSell", ""));
        TestSupport.click(activity.findViewById(R.id.foot_mine));
        assertTrue(shown(activity, "MineFragment"));
        assertEquals(orange, ((TextView) activity.findViewById(R.id.footer_mine_text)).getCurrentTextColor());
        TestSupport.click(activity.findViewById(R.id.ll_home));
        assertTrue(shown(activity, "HomeFragment"));
        assertFalse(shown(activity, "MineFragment"));
    }

    @Test
    public void theFragmentExtraChoosesTheFirstTabAndBackGoesHomeThenQuits() {
        NaviActivity activity = launch(new Intent().putExtra("fragment", "MineFragment"));
        assertTrue(shown(activity, "MineFragment"));
        assertFalse(shown(activity, "HomeFragment"));

        // The first back press on a tab other than home switches to home and shows the press-again
        // warning instead of quitting.
        pressBack(activity);
        assertTrue(shown(activity, "HomeFragment"));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press comes 200 ms of wall-clock time after the first, inside the window, so
        // it finishes the hub.
        sleep(200);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /** A tab name the hub doesn't know shows the default tab; an activity's name closes the hub. */
    @Test
    public void anUnknownTabShowsTheCarsAndAnActivityNameCloses() {
        assertTrue(shown(launch(new Intent().putExtra("fragment", "NewsFragment")), "CarFragment"));
        // A name that is not a tab, as the class comment says, makes the hub finish instead of
        // showing a tab.
        assertTrue(launch(new Intent().putExtra("fragment", "LoginActivity")).isFinishing());
    }

    @Test
    public void theSplashAdsLinkOpensInTheAdPage() {
        String url = backend.url() + "page/new_car_season";
        // With flag "web", the hub opens the newADSwitchUri link in AdWebviewActivity; that page
        // is then built from the started intent to check that its WebView loaded the same url.
        NaviActivity activity = launch(new Intent().putExtra("newADSwitchUri", url).putExtra("flag", "web"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWebviewActivity.class.getName(), page.getComponent().getClassName());
        AdWebviewActivity ad = Robolectric.buildActivity(AdWebviewActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) ad.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aSecondBackAfterTwoSecondsOnlyWarnsAgain() {
        NaviActivity activity = launch(new Intent());
        pressBack(activity);
        // Runs the main looper 2100 ms past the first press; after that, a press 200 ms later must
        // only warn again instead of quitting. Clearing the toasts makes sure the assert sees a
        // fresh warning, not the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        sleep(200);
        pressBack(activity);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theNoticeThenTheUpdateThenTheCouponPopupFromTheBackend() {
        NaviActivity activity = launch(new Intent());
        // The notice is the dialog holding tv_yes, and it arrives from the backend on another
        // thread, so the test polls for it.
        TestSupport.waitFor(() -> dialogWith(R.id.tv_yes) != null);
        Dialog notice = dialogWith(R.id.tv_yes);
        assertEquals("系统公告", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the notice brings up the update dialog right away, so it is read without
        // waiting.
        TestSupport.click(notice.findViewById(R.id.tv_yes));

        Dialog update = dialogWith(R.id.tv_version);
        assertEquals("3.4.7", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("立即更新", ((TextView) update.findViewById(R.id.submit)).getText().toString());
        // Closing the update dialog is what lets the coupon popup (the dialog with iv_receive)
        // come next.
        update.findViewById(R.id.iv_close).performClick();

        TestSupport.waitFor(() -> dialogWith(R.id.iv_receive) != null);
        dialogWith(R.id.iv_receive).findViewById(R.id.iv_receive).performClick();
        Intent claim = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceiveCouponActivity.class.getName(), claim.getComponent().getClassName());
        // Claiming the coupon starts ReceiveCouponActivity with the backend's activity page as
        // success_url.
        assertEquals(backend.url() + "page/coupon_activity?activity_id=1", claim.getStringExtra("success_url"));
    }

    @Test
    public void withoutANoticeTheUpdateShowsAndAFailedCouponCheckShowsNoPopup() {
        // Answers the notice request with code 2000 and an empty data object, so there is no
        // notice to show and the update dialog comes first.
        backend.on("api/app/sys_notice", req -> {
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("code", 2000);
            o.add("data", new com.google.gson.JsonObject());
            return o;
        });
        // A one-element array lets the lambda, which runs on the backend's thread, set a flag that
        // the test polls.
        boolean[] asked = new boolean[1];
        backend.on("api/lib/coupon_activity/check_notify", req -> {
            asked[0] = true;
            return Backend.fail("down");
        });
        launch(new Intent());
        TestSupport.waitFor(() -> dialogWith(R.id.tv_version) != null);
        dialogWith(R.id.tv_version).findViewById(R.id.iv_close).performClick();
        // Waits until the coupon check has reached the backend, then idles so the failure is
        // handled on the main thread before the test asserts there is no popup.
        TestSupport.waitFor(() -> asked[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogWith(R.id.iv_receive));
        assertNull(dialogWith(R.id.tv_yes));
    }

    @Test
    public void aFailedVersionAnswerShowsNoDialog() {
        boolean[] asked = new boolean[1];
        // A failed version answer must leave both the update dialog and the notice dialog unshown.
        backend.on("api/app/version", req -> {
            asked[0] = true;
            return Backend.fail("down");
        });
        launch(new Intent());
        TestSupport.waitFor(() -> asked[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogWith(R.id.tv_version));
        assertNull(dialogWith(R.id.tv_yes));
    }

    @Test
    public void theMessageDotFollowsTheLocalBroadcastsWhenLoggedIn() {
        NaviActivity activity = launch(new Intent());
        View dot = activity.findViewById(R.id.iv_indicator);
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(app);
        // sendBroadcastSync delivers on this thread before returning, so the dot can be checked at
        // once; while logged out, a new message leaves it hidden.
        local.sendBroadcastSync(new Intent("com.privetor.BORADCAST_NEW_MSG")
                .putExtra("BORADCAST_EXTRA_TYPE", "com.privetor.BORADCAST_NEW_MSG"));
        assertEquals(View.GONE, dot.getVisibility());

        TestSupport.logIn();
        local.sendBroadcastSync(new Intent("com.privetor.BORADCAST_NEW_MSG")
                .putExtra("BORADCAST_EXTRA_TYPE", "com.privetor.BORADCAST_NEW_MSG"));
        assertEquals(View.VISIBLE, dot.getVisibility());
        // A read-message broadcast hides the dot again.
        local.sendBroadcastSync(new Intent("com.privetor.BORADCAST_READ_MSG")
                .putExtra("BORADCAST_EXTRA_TYPE", "com.privetor.BORADCAST_READ_MSG"));
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void withoutANetworkTheDialogOffersTheSettingsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the hub see no connection at launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        NaviActivity activity = launch(new Intent());
        AlertDialog dialog = alertSaying("网络连接不可用，请开启网络。");
        assertEquals("没有可用的网络", shadowOf(dialog).getTitle().toString());
        // The positive button is the settings offer; pressing it and idling must leave the hub
        // finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForeignSignatureShowsTheAlertAndQuitsAfterFiveSeconds() {
        NaviActivity activity = launch(new Intent());
        // Waits for the alert shown for a foreign signature.
        TestSupport.waitFor(() -> alertSaying("应用被非法修改，即将退出！请从正规渠道下载本应用。") != null);
        // After 4900 ms of main-looper time the hub is still open; 200 ms more brings it to 5100
        // ms, past the five seconds, and it has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
