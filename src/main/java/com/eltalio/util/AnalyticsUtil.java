/*
 * Turns app events into calls to MobclickAgent, logging each one first under the AnalyticsUtil
 * tag. Three call styles end in the same private send. The per-event methods on the shared
 * instance pack their arguments into a single label property, and the static helpers send one key
 * and value. The builder sends a snapshot of the properties collected by put. Page timing is
 * passed straight through with onPageStart and onPageEnd.
 */
package com.eltalio.util;

import android.util.Log;

import com.ralrevel.toc.application.Car300App;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's event tracking, sent to Umeng analytics (MobclickAgent): a named event with string
 * properties. Every tracker name of the three roots is this class: the singleton with one method
 * per event (the values go as "label", joined with "|"), the static event(event, key, value) calls,
 * and the builder (new AnalyticsUtil().put(key, value).track(event)) with the page timing.
 */
public class AnalyticsUtil {

    /**
     * One shared instance, so every getInstance caller also shares its property map.
     */
    private static final AnalyticsUtil INSTANCE = new AnalyticsUtil();
    /**
     * Entries persist across track calls and are replaced only by a later put with the same key.
     */
    private final Map<String, String> properties = new LinkedHashMap<>();

    public static AnalyticsUtil getInstance() {
        return INSTANCE;
    }

    private static void send(String event, Map<String, String> properties) {
        Log.d("AnalyticsUtil", event + " " + properties);
        // The context comes from the application class rather than from the caller, so any caller
        // can send without holding an activity.
        MobclickAgent.onEvent(Car300App.appContext(), event, properties);
    }

    private void event(String event, String... values) {
        Map<String, String> map = new LinkedHashMap<>();
        // Values are joined in order: trackLogin("phone", "ok") sends {label=phone|ok}. A single
        // value goes as it is.
        map.put("label", String.join("|", values));
        send(event, map);
    }

    // ---- event(event, key, value)

    public static void trackEvent(String event, String key, String value) {
        // A fresh one-entry map is built for each call, so these static calls share no state with
        // the builder.
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        send(event, map);
    }

    /**
     * onEvent and track are other names for trackEvent.
     */
    public static void onEvent(String event, String key, String value) {
        trackEvent(event, key, value);
    }

    public static void track(String event, String key, String value) {
        trackEvent(event, key, value);
    }

    /** Events are sent as they happen: nothing is held back. */
    public void flush() {
    }

    // ---- the builder

    public AnalyticsUtil put(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public AnalyticsUtil addParam(String key, String value) {
        return put(key, value);
    }

    public void track(String event) {
        // A copy is sent, so a later put cannot change a map already handed to the agent.
        send(event, new LinkedHashMap<>(properties));
    }

    public void report(String event) {
        track(event);
    }

    /**
     * Passed straight to the agent, which takes the page's duration from the matching onPageEnd
     * with the same name.
     */
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    // ---- one method per event

    public void trackAddFavorite(String... values) { event("trackAddFavorite", values); }
    /**
     * Each of these methods sends an event named after the method, with its values as the label:
     * trackAddCompare("a", "b") sends trackAddCompare with label a|b.
     */
    public void trackAddCompare(String... values) { event("trackAddCompare", values); }
    public void trackStartCompare(String... values) { event("trackStartCompare", values); }
    public void trackContact(String... values) { event("trackContact", values); }
    public void trackContactResult(String... values) { event("trackContactResult", values); }
    public void trackContactSeller(String... values) { event("trackContactSeller", values); }
    public void trackLoan(String... values) { event("trackLoan", values); }
    public void trackLogin(String... values) { event("trackLogin", values); }
    public void trackFromSubscription(String... values) { event("trackFromSubscription", values); }
    public void trackSubscriptionCar(String... values) { event("trackSubscriptionCar", values); }
    public void trackSubscribeCarView(String... values) { event("trackSubscribeCarView", values); }
    public void trackSeriesView(String... values) { event("trackSeriesView", values); }
    public void trackCarDetail(String... values) { event("trackCarDetail", values); }
    public void trackCarDetailView(String... values) { event("trackCarDetailView", values); }
    public void trackDetailTab(String... values) { event("trackDetailTab", values); }
    public void trackSource(String... values) { event("trackSource", values); }
    public void trackDiffClick(String... values) { event("trackDiffClick", values); }
    public void recordQuery(String... values) { event("recordQuery", values); }
    public void trackAssessEntry(String... values) { event("trackAssessEntry", values); }
    public void trackTopicListEntry(String... values) { event("trackTopicListEntry", values); }
    public void trackCarListEntry(String... values) { event("trackCarListEntry", values); }
    public void trackSellCarEntry(String... values) { event("trackSellCarEntry", values); }
    public void trackMineEntry(String... values) { event("trackMineEntry", values); }
    public void trackScreenshot(String... values) { event("trackScreenshot", values); }
    public void trackScreenshotShare(String... values) { event("trackScreenshotShare", values); }
    public void trackPopupClick(String... values) { event("trackPopupClick", values); }
    /**
     * None of these methods touch the builder properties, because each call builds its own map in
     * event().
     */
    public void trackTabSwitch(String... values) { event("trackTabSwitch", values); }
    public void trackReportTab(String... values) { event("trackReportTab", values); }
    public void trackShareClick(String... values) { event("trackShareClick", values); }
    public void trackBannerClick(String... values) { event("trackBannerClick", values); }
    public void trackSeeAllSellers(String... values) { event("trackSeeAllSellers", values); }
    public void trackWaitingSellerClick(String... values) { event("trackWaitingSellerClick", values); }
    public void trackPromotionClick(String... values) { event("trackPromotionClick", values); }
    public void trackCouponResult(String... values) { event("trackCouponResult", values); }
    public void trackMaintenanceQuery(String... values) { event("trackMaintenanceQuery", values); }
    public void trackUsedCarList(String... values) { event("trackUsedCarList", values); }
    public void trackLowestPriceBuyCar(String... values) { event("trackLowestPriceBuyCar", values); }
    public void trackNewCarPrice(String... values) { event("trackNewCarPrice", values); }
    public void trackReserveResult(String... values) { event("trackReserveResult", values); }
    public void trackReserveLogin(String... values) { event("trackReserveLogin", values); }
    public void trackEncyclopedia(String... values) { event("trackEncyclopedia", values); }
    public void trackLoanCalculator(String... values) { event("trackLoanCalculator", values); }
    /**
     * The log, set and report methods send events of the same kind. setSearchEntrance, for one,
     * stores nothing and only sends its joined values.
     */
    public void logDifferentClick(String... values) { event("logDifferentClick", values); }
    public void logPhoneClick(String... values) { event("logPhoneClick", values); }
    public void logContactResult(String... values) { event("logContactResult", values); }
    public void setSearchEntrance(String... values) { event("setSearchEntrance", values); }
    public void setSearchSource(String... values) { event("setSearchSource", values); }
    public void reportTab(String... values) { event("reportTab", values); }
    public void reportSellCarSource(String... values) { event("reportSellCarSource", values); }
    public void reportLoanSource(String... values) { event("reportLoanSource", values); }
    public void reportInstallmentSource(String... values) { event("reportInstallmentSource", values); }
}
