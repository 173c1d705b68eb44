/*
 * Shows the sell-car success page from the success_url extra and turns its button clicks, reported
 * through sellSuccessJS, into navigation. For its whole lifetime the activity subscribes to the
 * FINISH_SELL_CAR event, registering in onCreate and unregistering in onDestroy. Either its own 完成
 * button or the back URL handled in NavigationWebViewClient therefore closes it.
 */
package com.eltalio.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.eltalio.activity.NaviActivity;
import com.privetor.activity.NewCarPriceActivity;
import com.eltalio.activity.R;
import com.eltalio.component.TitleWebChromeClient;
import com.eltalio.data.DataLoader;
import com.eltalio.event.EventBusEvents.AppEvent;
import com.eltalio.util.AnalyticsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卖车成功页
 *
 * @file SellCarSuccessActivity.java
 */

public class SellCarSuccessActivity extends WebViewActivity {

    /**
     * 城市
     */
    private String city;

    /**
     * 按钮文字
     */
    private String buttonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText("提交成功");
        buttonText = getIntent().getStringExtra("btn_text");

        // Kept for the 淘二手车 button, which saves it as the city for the car list.
        city = getIntent().getStringExtra("city");

        initWebView();
        url = getIntent().getStringExtra("success_url");

        webView.setWebChromeClient(new TitleWebChromeClient(titleBar));
        webView.addJavascriptInterface(new SellSuccessJsBridge(), "sellSuccessJS");

        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            loadLocalPage(url, false);
        }
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AppEvent appEvent) {

        // Other AppEvent values are ignored; delivery happens on the main thread even when the
        // post comes from a bridge thread.
        if (appEvent == AppEvent.FINISH_SELL_CAR) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class SellSuccessJsBridge {
        @JavascriptInterface
        public void onButtonClick(String buttonText) {
            // The label comes from the page, not from the btn_text field; unknown labels do
            // nothing.
            switch (buttonText) {
                case "淘二手车"://二手车
                    AnalyticsUtil.getInstance().trackUsedCarList("卖车申请成功提示页（淘二手车）");
                    dataLoader.saveCity("CarFragmentCity", city);
                    Intent intent = new Intent(SellCarSuccessActivity.this, NaviActivity.class);
                    intent.putExtra("showFragment", "carFragment");
                    startActivity(intent);
                    break;
                case "底价买新车"://底价买新车
                    AnalyticsUtil.getInstance().trackLowestPriceBuyCar("卖车成功页");
                    // The price page is loaded from the server address returned by DataLoader plus
                    // a fixed path.
                    String url = DataLoader.getServerURL() + "/api/lib/buy_car/floor_price_buy_car";
                    startActivity(new Intent(SellCarSuccessActivity.this, CalculatorOrLowestPriceActivity.class)
                            .putExtra("url", url).putExtra("title", "底价买新车"));
                    break;
                case "新车底价"://新车底价
                    AnalyticsUtil.getInstance().trackNewCarPrice("卖车完成页面");
                    Intent intent2 = new Intent(SellCarSuccessActivity.this,
                            NewCarPriceActivity.class);
                    startActivity(intent2);
                    break;
                case "完成"://关闭
                    // This activity is itself a subscriber, so the event finishes it along with
                    // any other registered screen; a second finish is also scheduled 500 ms later.
                    EventBus.getDefault().post(AppEvent.FINISH_SELL_CAR);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                    break;
            }
        }
    }
}
