package com.eltalio.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltalio.activity.BaseActivity;
import com.eltalio.activity.R;

/**
 * Base of the screens that show one web page: the layout's WebView ({@code R.id.webview}) under its
 * title bar; pages load in the WebView, tel: links dial.
 */
public abstract class WebViewActivity extends BaseActivity {

    protected WebView webView;
    protected String url;
    protected TextView titleBar;

    /** Sets the WebView and the title bar of the layout up; call after setContentView. */
    public void initWebView() {
        webView = findViewById(R.id.webview);
        titleBar = findViewById(R.id.title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient());
        initTitleBar();
    }

    /** Loads a page bundled in the app's assets. */
    public void loadLocalPage(String page, boolean flag) {
        webView.loadUrl("file:///android_asset/" + page);
    }

    /** The title the page is shown under. */
    public String getPageTitle() {
        return titleBar == null ? "" : titleBar.getText().toString();
    }

    public class BaseWebViewClient extends WebViewClient {

        /** A tel: link dials; every other link is left to the screen's own client and the WebView. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            }
            return false;
        }
    }
}
