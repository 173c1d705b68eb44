/*
 * Checks the simpler web screens and holds the helpers the other web screen tests share: the
 * shadow of a screen's WebView, its title text and the text of a bundled asset. Each test starts a
 * screen with its extras and checks the URL its WebView loaded. Where the screen talks to its
 * page, the test also checks the bridge object or the javascript: call it makes. Asset checks tie
 * each screen to the function names its bundled page really uses.
 */
package com.eltalio.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.eltalio.data.DataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Every web screen here lays its WebView out under the same id, so one lookup serves all of
     * their tests.
     */
    static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /** The bundled page, which must call what the screen gives it. */
    static String asset(String name) throws Exception {
        // Reads the whole asset through the test application's AssetManager and decodes it as
        // UTF-8; try-with-resources closes the stream.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void maintenanceReportHandsThePageItsJsonAndBackCloses() throws Exception {
        MaintenanceWebViewActivity activity = TestSupport.start(MaintenanceWebViewActivity.class, new Intent().putExtra("json", "{\"vin\":\"LSV\"}"));
        assertEquals("file:///android_asset/maintenance_report.html", web(activity).getLastLoadedUrl());
        assertEquals("维修保养报告", title(activity));
        // The page calls the bridge method by this exact spelling, so renaming either side breaks
        // the page.
        assertTrue(asset("maintenance_report.html").contains("SimpleMtcBridge.jsInitMaintenaceReport()"));
        // The bridge hands the json extra back unchanged for the page to render.
        assertEquals("{\"vin\":\"LSV\"}", ((MaintenanceWebViewActivity.MaintenanceReportBridge) web(activity)
                .getJavascriptInterface("SimpleMtcBridge")).jsInitMaintenaceReport());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Without a json extra, the WebView is hidden and never loads a URL.
        MaintenanceWebViewActivity empty = TestSupport.start(MaintenanceWebViewActivity.class, new Intent());
        assertEquals(View.GONE, empty.findViewById(R.id.webview).getVisibility());
        assertEquals(null, web(empty).getLastLoadedUrl());
    }

    @Test
    public void carImagesShowsCarouselWithTheCar() throws Exception {
        CarImageActivity activity = TestSupport.start(CarImageActivity.class,
                new Intent().putExtra("carId", "1001").putExtra("carSource", "personal").putExtra("imgIndex", "2"));
        assertEquals("车源图片", title(activity));
        assertEquals("file:///android_asset/carousel.html", web(activity).getLastLoadedUrl());
        WebView view = activity.findViewById(R.id.webview);
        // The shadow runs no page, so the page finishing is signalled by hand. The screen then
        // passes car id, source, image index and server URL to showCarImages, whose signature the
        // asset check matches.
        web(activity).getWebViewClient().onPageFinished(view, "file:///android_asset/carousel.html");
        assertEquals("javascript:showCarImages(\"1001\",\"personal\",\"2\",\"" + DataLoader.getServerURL() + "\")", web(activity).getLastLoadedUrl());
        assertTrue(asset("carousel.html").contains("function showCarImages(carId, carSource, imgIndex, server)"));
    }

    @Test
    public void messageDetailLoadsTheUrlUnderThePagesTitle() {
        MessageDetailActivity activity = TestSupport.start(MessageDetailActivity.class, new Intent().putExtra("url", "http://127.0.0.1/page/msg"));
        assertEquals("http://127.0.0.1/page/msg", web(activity).getLastLoadedUrl());
        // The title the chrome client receives from the page replaces the screen's title.
        web(activity).getWebChromeClient().onReceivedTitle(activity.findViewById(R.id.webview), "新消息");
        assertEquals("新消息", title(activity));
    }

    @Test
    public void sellQuestionsAndLowestPriceLoadTheirPages() {
        SellCarQAActivity qa = TestSupport.start(SellCarQAActivity.class, new Intent());
        assertEquals("file:///android_asset/sell.html", web(qa).getLastLoadedUrl());
        // An empty page title leaves the screen's fixed title in place.
        web(qa).getWebChromeClient().onReceivedTitle(qa.findViewById(R.id.webview), "");
        assertEquals("卖车解答", title(qa));

        LowestPriceCarActivity lowest = TestSupport.start(LowestPriceCarActivity.class, new Intent());
        // The lowest-price screen loads the server's floor-price path and exposes the
        // baseJavascript bridge.
        assertEquals(DataLoader.getServerURL() + "/api/lib/buy_car/floor_price_buy_car", web(lowest).getLastLoadedUrl());
        assertNotNull(web(lowest).getJavascriptInterface("baseJavascript"));
    }
}
