/*
 * Gives the web-page screens their shared behaviour. A subclass calls initWebView after setting
 * its layout: it enables JavaScript and DOM storage and installs BaseWebViewClient, whose
 * onPageStarted keeps url current and whose onReceivedError reveals the bad-network view. The
 * reload click hides that view and reloads, while other clicks go to the base class. Back steps
 * through the page history before closing the screen, and onDestroy destroys the web view.
 */
package com.privetor.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privetor.activity.NoFragmentActivity;
import com.privetor.activity.R;
import com.privetor.data.DataLoader;

/**
 * Base of the web-page screens: the layout's web view (webview) and progress bar (progressBar),
 * its title, and the bad-network view (bad_network) whose reload loads the page again.
 */
public class WebViewActivity extends NoFragmentActivity {

    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Address of the page that started most recently, written by BaseWebViewClient.onPageStarted;
     * it stays null until the first page starts.
     */
    protected String url;

    /**
     * Needs the layout set first, because every lookup here goes through findViewById; the fields
     * stay null until this runs, which is why onBackPressed and onDestroy check webView.
     */
    protected void initWebView() {
        webView = findViewById(R.id.webview);
        progressBar = findViewById(com.eltalio.activity.R.id.progressBar);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient());
        // Both clicks land in onClick below.
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
        findViewById(com.eltalio.activity.R.id.reload).setOnClickListener(this);
    }

    /**
     * A String argument picks this overload, which writes the layout's title view rather than the
     * window title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public DataLoader getDataLoader() {
        return dataLoader;
    }

    /** The page's title, else its address. */
    public String getPageTitle() {
        CharSequence title = ((TextView) findViewById(R.id.title)).getText();
        // For example, an empty title view before any page has started gives null.
        return title.length() > 0 ? title.toString() : url;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.eltalio.activity.R.id.reload) {
            findViewById(com.eltalio.activity.R.id.bad_network).setVisibility(View.GONE);
            // Hidden first, so a reload that succeeds keeps it hidden; a new failure shows it
            // again through onReceivedError.
            webView.reload();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the screen closes only when no history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy, which dismisses the loading dialog.
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Phone links dial; a failed load shows the bad-network view. */
    public class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the web view from loading the tel: address itself and hands it
            // to the dialer; returning false lets the web view load every other address.
            if (url.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            WebViewActivity.this.url = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            findViewById(com.eltalio.activity.R.id.bad_network).setVisibility(View.VISIBLE);
        }
    }
}
