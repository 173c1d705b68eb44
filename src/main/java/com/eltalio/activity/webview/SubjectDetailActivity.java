/*
 * Shows the local subject_detail.html page and, each time a load finishes, feeds it the subject
 * id, city and province ids and the server address. Clicked links never load in place. A
 * car_detail link triggers an existence check on an io thread, and its result, back on the main
 * thread, opens CarDetailActivity or shows a toast; all other links go to StringUtil.handleUrl.
 * The pending check is cancelled in onDestroy, and a screen opened from a notification launches
 * NaviActivity when it finally finishes.
 */
package com.eltalio.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalio.activity.CarDetailActivity;
import com.eltalio.activity.NaviActivity;
import com.eltalio.activity.R;
import com.eltalio.component.TitleWebChromeClient;
import com.eltalio.data.Data;
import com.eltalio.data.DataLoader;
import com.eltalio.data.RestResult;
import com.eltalio.data.TwoInfo;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.StringUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.text.MessageFormat;

/**
 * 专题详情页面
 */
public class SubjectDetailActivity extends WebViewActivity {

    private String fromNotify;
    private Subscription carExistCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText("专题详情");
        initWebView();

        if (StringUtil.isNotEmpty(getIntent().getStringExtra("fromNotify"))) {
            fromNotify = getIntent().getStringExtra("fromNotify");
        }

        //城市信息
        String cityName = getIntent().getStringExtra("city");
        TwoInfo cityAndProvId = Data.getCityAndProvId(cityName);
        // Data.getCityAndProvId maps the city extra to ids; a 0 for either id is sent to the page
        // as an empty string.
        final String cityId = "0".equals(cityAndProvId.getMain()) ? "" : cityAndProvId.getMain();
        final String provId = "0".equals(cityAndProvId.getAttach()) ? "" : cityAndProvId.getAttach();

        webView.setWebChromeClient(new TitleWebChromeClient(titleBar));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String theUrl) {
                if (theUrl.contains("car_detail/")) {//跳转汽车详情
                    // The id is the text after car_detail/, e.g. .../car_detail/123 gives 123;
                    // anything that follows it in the URL stays part of the id.
                    final String carId = theUrl.split("car_detail/")[1];
                    // Each car link replaces the stored subscription, so onDestroy can cancel only
                    // the most recent check.
                    carExistCheck = Observable.create(new Observable.OnSubscribe<RestResult>() {
                        @Override
                        public void call(Subscriber<? super RestResult> subscriber) {
                            emitCarExistCheck(subscriber);
                        }

                        public void emitCarExistCheck(Subscriber<? super RestResult> subscriber) {
                            // checkCarExist runs on the io scheduler because of subscribeOn below,
                            // and exactly one value is emitted.
                            RestResult isExist = DataLoader.getInstance(SubjectDetailActivity.this).checkCarExist(carId);
                            subscriber.onNext(isExist);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RestResult>() {
                        @Override
                        public void call(RestResult result) {
                            handleCarExistResult(result);
                        }

                        public void handleCarExistResult(RestResult isExistResult) {
                            // getData must be a Boolean here. True opens the car with subFlag
                            // fromSub, false reports the car as removed, and a failed request
                            // shows the server message.
                            if (isExistResult.isSuccess()) {
                                if ((Boolean) isExistResult.getData()) {
                                    AnalyticsUtil.getInstance().trackCarDetail("专题详情");
                                    Intent intent = new Intent(SubjectDetailActivity.this, CarDetailActivity.class);
                                    intent.putExtra("id", carId);
                                    intent.putExtra("subFlag", "fromSub");
                                    startActivity(intent);
                                } else {
                                    showToast("该车源已下架");
                                }
                            } else {
                                showToast(isExistResult.getMessage());
                            }
                        }
                    });

                } else {
                    // 调用统一处理跳转的方法
                    StringUtil.handleUrl(theUrl, SubjectDetailActivity.this, "", false);
                }
                // Every URL is claimed, so the WebView stays on subject_detail.html.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load and calls getSubjectDetail with four
                // toJsParam-formatted values in the order id, city id, province id and server URL,
                // e.g. getSubjectDetail(A,B,C,D).
                webView.loadUrl(MessageFormat.format("javascript:getSubjectDetail({0},{1},{2},{3})",
                        StringUtil.toJsParam(getIntent().getStringExtra("id")), StringUtil.toJsParam(cityId),
                        StringUtil.toJsParam(provId), StringUtil.toJsParam(DataLoader.getServerURL())));//把服务器地址当参数传给js
            }
        });
        url = "subject_detail.html";
        loadLocalPage(url, false);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a check still in flight from opening a screen or showing a toast
        // after the activity is gone.
        if (carExistCheck != null) {
            carExistCheck.unsubscribe();
        }
        super.onDestroy();
        // Same rule as SimpleWebViewActivity: NaviActivity starts only on a real finish of a
        // notification-opened screen.
        if ("notify".equals(fromNotify) && isFinishing()) {
            startActivity(new Intent(this, NaviActivity.class));
        }

    }
}
