package com.privetor.activity.webview;

import android.app.Activity;

/** The history-report pages' bridge ("hisReportJavascript"), bound to its screen. */
public class HistoryReportJsBridge {
    protected final Activity activity;

    public HistoryReportJsBridge(Activity activity) {
        this.activity = activity;
    }
}
