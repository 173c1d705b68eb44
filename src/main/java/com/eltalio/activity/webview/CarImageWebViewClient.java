/*
 * Once carousel.html finishes loading, calls its showCarImages function with four arguments in
 * order: the car id, its source, the first image index and the server URL.
 */
package com.eltalio.activity.webview;

import android.webkit.WebView;

import com.eltalio.data.DataLoader;
import com.eltalio.util.StringUtil;

import java.text.MessageFormat;

/** Hands carousel.html the car, its source, the picture to show first and the server once it has loaded. */
class CarImageWebViewClient extends WebViewActivity.BaseWebViewClient {
    private final String carId;
    private final String carSource;
    private final String imgIndex;

    CarImageWebViewClient(CarImageActivity activity, String carId, String carSource, String imgIndex) {
        // activity.super() binds this inner client to the given activity, so its tel: handling
        // starts the dialer from that screen.
        activity.super();
        this.carId = carId;
        this.carSource = carSource;
        this.imgIndex = imgIndex;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // MessageFormat fills {0} to {3} in argument order. Each value passes through toJsParam
        // first. The call waits for the page to finish so that the function exists.
        view.loadUrl(MessageFormat.format("javascript:showCarImages({0},{1},{2},{3})", StringUtil.toJsParam(carId),
                StringUtil.toJsParam(carSource), StringUtil.toJsParam(imgIndex), StringUtil.toJsParam(DataLoader.getServerURL())));
    }
}
