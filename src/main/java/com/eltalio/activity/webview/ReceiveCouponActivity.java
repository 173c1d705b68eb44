/*
 * Shows a coupon campaign page and claims the coupon when the page asks for it. The page calls
 * login on the getCouponJS bridge with a coupon URL and an activity id, which are kept in fields.
 * A logged-in user claims at once; otherwise login starts with request code 1, and a successful
 * result leads back to requestCoupon. A successful claim opens ReceiveCouponSuccessActivity on the
 * stored coupon URL with the user's phone appended.
 */
package com.eltalio.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eltalio.activity.R;
import com.eltalio.api.ApiClient;
import com.eltalio.application.AppApplication;
import com.eltalio.component.TitleWebChromeClient;
import com.eltalio.data.CouponBean;
import com.eltalio.data.JsonObjectInfo;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.http.HttpRequestBuilder.HttpCallback;
import com.eltalio.util.AnalyticsUtil;

public class ReceiveCouponActivity extends WebViewActivity {
    private String activityId;
    private String couponBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText("活动详情");

        initWebView();
        // The success_url extra must be present; a value not starting with http is treated as a
        // local page name.
        url = getIntent().getStringExtra("success_url");

        webView.setWebChromeClient(new TitleWebChromeClient(titleBar));
        webView.addJavascriptInterface(new LoginBridge(), "getCouponJS");
        webView.setWebViewClient(new BaseWebViewClient());

        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            // Only the bare name goes to loadLocalPage, e.g. coupon.html?x=1 becomes coupon.html.
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            loadLocalPage(url, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result of the login started from LoginBridge (request code 1) triggers
        // the claim; cancels and other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    AnalyticsUtil.getInstance().trackLogin("领取优惠券");
                    requestCoupon();
                    break;
                default:
                    break;
            }
        }
    }

    private void requestCoupon() {
        // The phone sent is the stored username, or an empty string if none is saved; activity_id
        // is whatever the page last passed to login.
        HttpRequestBuilder.with(this).newRequest().param("device_token", AppApplication.getDeviceToken())
                .param("tel", dataLoader.load(this, "username", ""))
                .param("activity_id", activityId)
                .param("app_type", "android_vest")
                .server(ApiClient.getHost(ApiClient.API_HOST))
                .path("api/lib/Coupon_activity/receive_coupon")
                .execute(new HttpCallback<JsonObjectInfo<CouponBean>>() {
                    @Override
                    public void onSuccess(JsonObjectInfo<CouponBean> response) throws Exception {
                        onCouponResult(response);
                    }

                    public void onCouponResult(JsonObjectInfo<CouponBean> couponBeanRest) {
                        // Code 1 is the only success. The success URL is built by appending &tel=,
                        // so couponBaseUrl is expected to carry a query already, e.g. p?a=1 with
                        // username 138 gives p?a=1&tel=138.
                        if (couponBeanRest.getCode() == 1) {// 领取成功
                            startActivity(new Intent(ReceiveCouponActivity.this, ReceiveCouponSuccessActivity.class).
                                    putExtra("success_url", couponBaseUrl + "&tel=" + dataLoader.load(ReceiveCouponActivity.this, "username", "")));
                            showToast("您已领取成功");
                            AnalyticsUtil.getInstance().trackCouponResult("成功");
                        } else {
                            // A rejected claim is only tracked; the user sees no message.
                            AnalyticsUtil.getInstance().trackCouponResult("失败");
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        super.onFailed(errorMessage);
                        showToast("网络开小差了，请您检查网络！");
                    }
                });
    }

    class LoginBridge {
        /**
         * 登录后调用本js进行领取
         */
        @JavascriptInterface
        public void login(String couponUrl, String activityId) {
            // Both values are stored before branching because requestCoupon and its callback read
            // them, possibly only after the login screen returns.
            ReceiveCouponActivity.this.activityId = activityId;
            ReceiveCouponActivity.this.couponBaseUrl = couponUrl;
            if (!isLoggedIn()) {// 先判断用户是否登录 ，如果已经登录直接领取
                startLogin(1);
            } else {
                requestCoupon();
            }
        }
    }
}
