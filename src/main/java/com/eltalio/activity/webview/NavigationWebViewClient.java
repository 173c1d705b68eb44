/*
 * Routes link clicks and page starts for SimpleWebViewActivity. Each click goes first to the base
 * client, and only links it declines are checked here. A target=blank link reopens in a fresh
 * activity, and one fixed back_previous_page URL closes the sell-car flow. When a page starts
 * loading and the intent asks for login, pages under the configured server host receive the phone,
 * device and activity id as window globals.
 */
package com.eltalio.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;

import com.eltalio.event.EventBusEvents.AppEvent;
import com.eltalio.util.StringUtil;
import com.privetor.config.ServerConfig;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;

class NavigationWebViewClient extends WebViewActivity.BaseWebViewClient {
    final SimpleWebViewActivity activity;

    NavigationWebViewClient(SimpleWebViewActivity activity) {
        // BaseWebViewClient is an inner class of WebViewActivity, so this qualified super call
        // binds the activity as its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!super.shouldOverrideUrlLoading(view, url)) {
            // The current screen is replaced rather than stacked: a new SimpleWebViewActivity gets
            // the same URL and this one finishes.
            if (url.contains("target=blank")) {
                Intent intent = new Intent(activity, SimpleWebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                activity.finish();
                return true;
            } else if (url.equals("che300://open/native/back_previous_page")) {
                // SellCarSuccessActivity finishes itself on this event, and this activity finishes
                // half a second later through FinishActivityTask.
                EventBus.getDefault().post(AppEvent.FINISH_SELL_CAR);
                new Handler().postDelayed(new FinishActivityTask(this), 500);
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Intent intent = activity.getIntent();
        boolean needLogin = intent.getBooleanExtra("needLogin", false);
        // The user's phone and device go only to pages of the app's own server.
        if (needLogin && url.startsWith(ServerConfig.getHost())) {
            String activityId = intent.getStringExtra("id");
            // Quoted braces are literal in MessageFormat, so the result reads
            // javascript:(function(){window.tel=X;})(); where X is the toJsParam output.
            view.loadUrl(MessageFormat.format("javascript:(function()'{'window.tel={0};'}')();", StringUtil.toJsParam(activity.getUserInfo().getTel())));
            view.loadUrl(MessageFormat.format("javascript:(function()'{'window.device_id={0};'}')();", StringUtil.toJsParam(StringUtil.getDeviceInfo(2, activity))));
            view.loadUrl(MessageFormat.format("javascript:(function()'{'window.activity_id={0};'}')();", StringUtil.toJsParam(activityId)));
        }
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);

    }
}
