package com.eltalio.activity.webview;

import android.webkit.JavascriptInterface;

/** The page's calls (evaluHandler): the market prices by province and the valuations of the same model. */
class EvalJsBridge {
    private final AssessResultActivity activity;

    EvalJsBridge(AssessResultActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openProvsPrice() {
        activity.runOnUiThread(activity::openProvsPrice);
    }

    @JavascriptInterface
    public void openMoreAssessHistory() {
        activity.runOnUiThread(activity::openMoreAssessHistory);
    }
}
