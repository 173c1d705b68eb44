/*
 * Shows the coupon success page and lets it open other app screens through two bridges:
 * jumpToBusiness routes by coupon type and jumpToMyCoupon opens the coupon list. The page comes
 * from the success_url extra, loaded the same way ReceiveCouponActivity does it. Its getNewData
 * script is called each time the activity resumes.
 */
package com.eltalio.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eltalio.activity.MaintenanceQueryActivity;
import com.eltalio.activity.MyCouponActivity;
import com.eltalio.activity.NaviActivity;
import com.eltalio.activity.R;
import com.eltalio.component.TitleWebChromeClient;
import com.eltalio.event.EventBusEvents;
import com.eltalio.fragment.FragmentFlags;
import com.eltalio.util.AnalyticsUtil;

import org.greenrobot.eventbus.EventBus;

public class ReceiveCouponSuccessActivity extends WebViewActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText("活动详情");
        initWebView();
        url = getIntent().getStringExtra("success_url");

        webView.setWebChromeClient(new TitleWebChromeClient(titleBar));
        webView.addJavascriptInterface(new BusinessJsBridge(), "jumpToBusiness");
        webView.addJavascriptInterface(new MyCouponBridge(), "jumpToMyCoupon");
        webView.setWebViewClient(new BaseWebViewClient());

        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            loadLocalPage(url, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the return from any screen the bridges open.
        webView.loadUrl("javascript:getNewData()");
    }

    class BusinessJsBridge {
        /**
         * @param couponType 优惠券种类
         */
        @JavascriptInterface
        public void onCouponClick(String couponType) {
            switch (couponType) {
                case "2":
                    // Type 2 sets the static flag and posts a sticky event before opening
                    // NaviActivity; EventBus keeps a sticky event for subscribers that register
                    // after the post.
                    FragmentFlags.jumpToAssess = true;
                    EventBus.getDefault().postSticky(EventBusEvents.AppEvent.JUMP_TO_ASSESS);
                    startActivity(new Intent(ReceiveCouponSuccessActivity.this, NaviActivity.class));
                    break;
                // Any type other than 2 or 3 is ignored.
                case "3":// 保养
                    AnalyticsUtil.getInstance().trackMaintenanceQuery("大礼包领取页");
                    startActivity(new Intent(ReceiveCouponSuccessActivity.this, MaintenanceQueryActivity.class));
                    break;
            }

        }
    }

    class MyCouponBridge {
        @JavascriptInterface
        public void onButtonClick() {
            startActivity(new Intent(ReceiveCouponSuccessActivity.this, MyCouponActivity.class));
        }
    }
}
