/*
 * Shows the local sell.html answers page under the page's own title, or 卖车解答 when that title is
 * empty. Every link the page tries to open is handed to StringUtil.handleUrl, so the WebView
 * itself never navigates.
 */
package com.eltalio.activity.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalio.activity.R;
import com.eltalio.component.TitleWebChromeClient;
import com.eltalio.util.StringUtil;

/**
 * @description 卖车解答
 * @file SellCarQAActivity.java
 */

public class SellCarQAActivity extends WebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        initWebView();

        webView.setWebChromeClient(new TitleWebChromeClient(titleBar) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (StringUtil.isNotEmpty(title)) {
                    setTitleText(title);
                } else {
                    setTitleText("卖车解答");
                }
                super.onReceivedTitle(view, title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                StringUtil.handleUrl(url, SellCarQAActivity.this, "", false);
                // Returning true for every URL keeps the WebView on sell.html; where a link leads
                // is decided only by handleUrl.
                return true;
            }
        });
        url = "sell.html";
        loadLocalPage(url, false);
    }
}
