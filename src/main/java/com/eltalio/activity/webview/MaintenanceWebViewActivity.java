/*
 * Shows a maintenance report, passed in the launching intent's "json" extra, in a locally bundled
 * HTML page. The page's script pulls the JSON through a bridge registered as "SimpleMtcBridge".
 * Without the extra, the WebView is hidden and no page is loaded.
 */
package com.eltalio.activity.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.eltalio.activity.R;

public class MaintenanceWebViewActivity extends WebViewActivity {
    /**
     * Null when the intent carries no "json" extra; the bridge then returns null.
     */
    String reportJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText("维修保养报告");
        initWebView();
        // The report is read before the local page is loaded, so it is already set when the page's
        // script asks the bridge for it.
        reportJson = getIntent().getStringExtra("json");
        webView.addJavascriptInterface(new MaintenanceReportBridge(), "SimpleMtcBridge");
        // The empty onPageFinished does not call super, so the base client's page-finished
        // handling is skipped.
        webView.setWebViewClient(new BaseWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        if (reportJson == null) {
            webView.setVisibility(View.GONE);
        } else {
            loadLocalPage("maintenance_report.html", false);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the activity directly, without calling the superclass handler.
        finish();
    }

    // Hands the report JSON to the page's script
    class MaintenanceReportBridge {

        /**
         * The annotation lets the page's JavaScript call this method.
         */
        @JavascriptInterface
        public String jsInitMaintenaceReport() {
            return reportJson;
        }
    }
}
