/*
 * Loads the url given in the intent and keeps navigation inside the WebView. Each page's reported
 * title goes into the title bar, and Back steps through the page history before leaving the
 * screen.
 */
package com.eltalio.activity.webview;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltalio.activity.BaseActivity;
import com.eltalio.activity.R;

/** An ad's or partner's web page ("url"), titled with the page's title. */
public class AdWebviewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);
        // The title stays empty until the page reports its own title.
        setTitleBar("", R.drawable.left_arrow, 0);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links load in this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
