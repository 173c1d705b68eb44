package com.eltalio.activity.webview;

/** The older web page screens' base: the page of WebViewActivity, a bundled page named alone. */
public abstract class BaseWebActivity extends WebViewActivity {

    public void loadLocalPage(String page) {
        loadLocalPage(page, false);
    }
}
