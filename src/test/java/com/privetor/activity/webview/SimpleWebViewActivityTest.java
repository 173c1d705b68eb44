/*
 * Exercises the in-app web screen through Robolectric's WebView shadow, which records the last URL
 * loaded, the WebViewClient and the JavaScript interfaces registered by name. The tests call the
 * client callbacks and bridge objects directly, as a page would. They then read back what the
 * activity loads into the page in reply, including javascript: URLs.
 */
package com.privetor.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.privetor.activity.CarDetailActivity;
import com.privetor.activity.GetAllCityActivity;
import com.privetor.activity.R;
import com.privetor.config.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import support.TestSupport;

/** The in-app web page: what it loads, what it tells the page, and the bridges the page calls. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

    /**
     * Shadow of the screen's WebView; its last loaded URL also covers javascript: URLs injected
     * into the page.
     */
    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview));
    }

    @Test
    public void loadsThePageUnderItsTitleAndServesTheBridges() {
        TestSupport.logIn();
        // The URL starts with a space, and the next assert shows that it is trimmed before
        // loading.
        SimpleWebViewActivity a = TestSupport.start(SimpleWebViewActivity.class, new Intent().putExtra("url", " https://www.example.com/page?id=1")
                .putExtra("title", "活动").putExtra("jsonString", "{\"k\":1}").putExtra("needLogin", true).putExtra("id", "7"));
        assertEquals("https://www.example.com/page?id=1", web(a).getLastLoadedUrl());
        assertEquals("活动", ((TextView) a.findViewById(R.id.title)).getText().toString());
        WebView view = a.findViewById(R.id.webview);
        web(a).getWebViewClient().onPageStarted(view, "https://www.example.com/page?id=1", null);
        assertEquals("https://www.example.com/page?id=1", web(a).getLastLoadedUrl()); // an outside page gets no user
        // A page under the app's own server host gets the id extra, 7, set as window.activity_id.
        web(a).getWebViewClient().onPageStarted(view, ServerConfig.getHost() + "page?id=1", null);
        assertEquals("javascript:(function(){window.activity_id='7';})();", web(a).getLastLoadedUrl());
        SimpleWebViewActivity.BaseJsBridge base = (SimpleWebViewActivity.BaseJsBridge) web(a).getJavascriptInterface("baseJavascript");
        // jumpWithJson hands the page the jsonString extra unchanged.
        assertEquals("{\"k\":1}", base.jumpWithJson());
        ((SimpleWebViewActivity.NavigationBridge) web(a).getJavascriptInterface("carDetailJS")).seeCarDetail("123");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("123", detail.getStringExtra("id"));
        // a page that cannot be left asks itself
        base.canBack(false);
        // Once the page has said it cannot go back, the back key is forwarded to the page instead
        // of closing the screen.
        a.onBackPressed();
        assertEquals("javascript:AppInterface.backWebview()", web(a).getLastLoadedUrl());
    }

    @Test
    public void citySelectorPassesThePickToThePage() {
        // Only a URL is given, with no login, title or json extras.
        SimpleWebViewActivity a = TestSupport.start(SimpleWebViewActivity.class, new Intent().putExtra("url", "https://www.example.com/cars"));
        SimpleWebViewActivity.BaseJsBridge base = (SimpleWebViewActivity.BaseJsBridge) web(a).getJavascriptInterface("baseJavascript");
        // The page registers a city selector: callback names the JavaScript function to call, and
        // cityInfo sets the city shown at the top right.
        base.addCitySelector("{\"callback\":\"onCity\",\"cityInfo\":{\"city_name\":\"苏州\"}}");
        TextView city = a.findViewById(com.eltalio.activity.R.id.tv_right);
        assertEquals("苏州", city.getText().toString());
        city.performClick();
        // Tapping the city opens the city list for a result.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GetAllCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cityName", "南京"));
        assertEquals("南京", city.getText().toString());
        // The pick is sent back by calling the named callback with a JSON object. That object
        // carries a province, 江苏 for 南京, although the result held only the city name.
        assertTrue(web(a).getLastLoadedUrl().startsWith("javascript:onCity({"));
        assertTrue(web(a).getLastLoadedUrl().contains("\"prov_name\":\"江苏\""));
    }

    @Test
    public void withoutAnAddressItSaysSoAndLoadsNothing() {
        // With no url extra at all, a toast appears and nothing is loaded.
        SimpleWebViewActivity a = TestSupport.start(SimpleWebViewActivity.class, new Intent());
        assertEquals("网络开小差了，请检查网络！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, web(a).getLastLoadedUrl());
    }
}
