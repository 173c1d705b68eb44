package com.eltalio.activity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalio.util.StringUtil;

/** Hands a valuation that was loaded before the page to the page once it has loaded. */
class EvalWebViewClient extends WebViewClient {
    private final AssessResultActivity activity;

    EvalWebViewClient(AssessResultActivity activity) {
        this.activity = activity;
    }

    /** The page's call that shows the valuation: its prices, the car and its new price. */
    static String script(AssessResultActivity activity) {
        return "javascript:showEval(" + activity.evalResult + "," + StringUtil.toJsParam(activity.carTitle + " "
                + activity.modelYear + "款") + "," + StringUtil.toJsParam(activity.modelPrice) + ")";
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.evalResult != null) {
            view.loadUrl(script(activity));
        }
    }
}
