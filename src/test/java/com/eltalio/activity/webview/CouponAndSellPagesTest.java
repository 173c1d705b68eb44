/*
 * Covers the coupon and sell web screens by calling their JavaScript bridge objects directly, as
 * the page scripts would, and by feeding URLs to their WebViewClients. Claiming a coupon logs in
 * first, then opens the success page with a tel parameter added to its URL. The success page
 * routes by coupon type, and the sell success page maps each button label to a screen. A back link
 * from a plain web page closes the sell success page and then the page itself. The topic page gets
 * its data once the page finishes and opens only cars still for sale.
 */
package com.eltalio.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.eltalio.activity.CarDetailActivity;
import com.eltalio.activity.MaintenanceQueryActivity;
import com.eltalio.activity.MyCouponActivity;
import com.eltalio.activity.NaviActivity;
import com.eltalio.activity.R;
import com.eltalio.data.DataLoader;
import com.eltalio.event.EventBusEvents;
import com.privetor.activity.NewCarPriceActivity;
import com.ralrevel.toc.module.login.FlashLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CouponAndSellPagesTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Pops the next started activity and returns its class name, so successive calls see
     * successive starts.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void claimingLogsInFirstThenOpensTheSuccessPageOnce() {
        String page = backend.url() + "page/coupon_activity?activity_id=1";
        ReceiveCouponActivity activity = TestSupport.start(ReceiveCouponActivity.class, new Intent().putExtra("success_url", page));
        // The claim page loads straight from the success_url extra.
        assertEquals(page, WebPagesTest.web(activity).getLastLoadedUrl());
        ReceiveCouponActivity.LoginBridge bridge = (ReceiveCouponActivity.LoginBridge) WebPagesTest.web(activity).getJavascriptInterface("getCouponJS");
        // Calling the bridge while logged out should start the login screen for a result instead
        // of claiming.
        bridge.login(backend.url() + "page/coupon_success?activity_id=1", "1");
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FlashLoginActivity.class.getName(), login.getComponent().getClassName());
        // Cleared so that the next started activity read below is the success page, not the login
        // intent.
        shadowOf(activity).clearNextStartedActivities();

        TestSupport.logIn();
        // Logs in first, then feeds back the login result; the screen then claims and opens the
        // success page with the tel parameter appended.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> "您已领取成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceiveCouponSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(backend.url() + "page/coupon_success?activity_id=1&tel=13800000000", success.getStringExtra("success_url"));

        ShadowToast.reset();
        // A second claim for the same activity id must start nothing. With the backend stopped,
        // the third claim ends in the network toast, and the null check below covers both.
        bridge.login(backend.url() + "page/coupon_success?activity_id=1", "1"); // claimed already: nothing opens
        backend.stop();
        bridge.login(backend.url() + "page/coupon_success?activity_id=1", "1");
        TestSupport.waitFor(() -> "网络开小差了，请您检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        backend.start();
    }

    @Test
    public void successPageRoutesEachCouponType() {
        ReceiveCouponSuccessActivity activity = TestSupport.start(ReceiveCouponSuccessActivity.class,
                new Intent().putExtra("success_url", backend.url() + "page/coupon_success?activity_id=1&tel=1"));
        // When it loads, the success page calls getNewData in the page instead of reloading its
        // URL.
        assertEquals("javascript:getNewData()", WebPagesTest.web(activity).getLastLoadedUrl());
        ReceiveCouponSuccessActivity.BusinessJsBridge business = (ReceiveCouponSuccessActivity.BusinessJsBridge)
                WebPagesTest.web(activity).getJavascriptInterface("jumpToBusiness");
        // Type 2 posts a sticky JUMP_TO_ASSESS event and opens the navigation screen. Removing the
        // sticky event here both checks it and keeps it off the default bus for later tests.
        business.onCouponClick("2");
        assertEquals(EventBusEvents.AppEvent.JUMP_TO_ASSESS, EventBus.getDefault().removeStickyEvent(EventBusEvents.AppEvent.class));
        assertEquals(NaviActivity.class.getName(), started(activity));
        // Type 3 opens the maintenance query, and the my-coupon bridge below opens the coupon
        // list.
        business.onCouponClick("3");
        assertEquals(MaintenanceQueryActivity.class.getName(), started(activity));
        ((ReceiveCouponSuccessActivity.MyCouponBridge) WebPagesTest.web(activity).getJavascriptInterface("jumpToMyCoupon")).onButtonClick();
        assertEquals(MyCouponActivity.class.getName(), started(activity));
    }

    @Test
    public void sellSuccessButtonsOpenTheirScreensAndDoneCloses() {
        SellCarSuccessActivity activity = TestSupport.start(SellCarSuccessActivity.class,
                new Intent().putExtra("city", "上海").putExtra("success_url", "sell_success.html?from=sell"));
        // The query part of success_url is dropped and the rest is loaded from the bundled assets.
        assertEquals("file:///android_asset/sell_success.html", WebPagesTest.web(activity).getLastLoadedUrl());
        SellCarSuccessActivity.SellSuccessJsBridge bridge = (SellCarSuccessActivity.SellSuccessJsBridge)
                WebPagesTest.web(activity).getJavascriptInterface("sellSuccessJS");
        // Each label the page sends picks a screen. The used-car label opens the main screen on
        // carFragment and stores the passed city as that tab's city. The floor-price label opens a
        // web page at the server's floor-price path, the new-car-price label opens its own screen,
        // and the done label finishes.
        bridge.onButtonClick("淘二手车");
        Intent cars = shadowOf(activity).getNextStartedActivity();
        assertEquals("carFragment", cars.getStringExtra("showFragment"));
        assertEquals("上海", PreferenceManager.getDefaultSharedPreferences(activity).getString("CarFragmentCity", ""));
        bridge.onButtonClick("底价买新车");
        assertEquals(DataLoader.getServerURL() + "/api/lib/buy_car/floor_price_buy_car", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        bridge.onButtonClick("新车底价");
        assertEquals(NewCarPriceActivity.class.getName(), started(activity));
        bridge.onButtonClick("完成");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backToThePreviousPageClosesTheSellSuccessPageThenItself() {
        // The sell success page is started first and stays alive while the plain web page opens
        // over it.
        SellCarSuccessActivity sold = TestSupport.start(SellCarSuccessActivity.class, new Intent().putExtra("success_url", "sell_success.html"));
        SimpleWebViewActivity page = TestSupport.start(SimpleWebViewActivity.class, new Intent().putExtra("url", backend.url() + "page/sell"));
        // The client consumes a back_previous_page link in the custom scheme. It finishes the sell
        // success page at once but this page only after a delay, which the 500 ms looper advance
        // lets run.
        assertTrue(WebPagesTest.web(page).getWebViewClient().shouldOverrideUrlLoading(page.findViewById(R.id.webview),
                "che300://open/native/back_previous_page"));
        assertTrue(sold.isFinishing());
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.isFinishing());
    }

    @Test
    public void topicPageGetsItsDataAndOpensCarsStillForSale() throws Exception {
        SubjectDetailActivity activity = TestSupport.start(SubjectDetailActivity.class, new Intent().putExtra("id", "1").putExtra("city", "北京"));
        ShadowWebView web = WebPagesTest.web(activity);
        WebView view = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/subject_detail.html", web.getLastLoadedUrl());
        // onPageFinished is called by hand because the shadow WebView runs no page. The screen
        // answers by passing four quoted arguments, the last being the server URL, into
        // getSubjectDetail.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertEquals("javascript:getSubjectDetail(\"1\",\"1\",\"1\",\"" + DataLoader.getServerURL() + "\")", web.getLastLoadedUrl());
        // The bundled page builds car links as car_detail/ followed by the id, which is the form
        // the client intercepts below.
        assertTrue(WebPagesTest.asset("subject_detail.html").contains("'car_detail/' + car.id"));

        // A car_detail link is resolved asynchronously before anything opens. Car 1001 opens the
        // detail screen marked fromSub, while 1006 only gives the off-sale toast.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/car_detail/1001");
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent car = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("fromSub", car.getStringExtra("subFlag"));
        web.getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/car_detail/1006");
        TestSupport.waitFor(() -> "该车源已下架".equals(ShadowToast.getTextOfLatestToast()));
    }
}
