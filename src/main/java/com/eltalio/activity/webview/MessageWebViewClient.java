package com.eltalio.activity.webview;

/** The message page's links, as every web page screen handles them. */
class MessageWebViewClient extends WebViewActivity.BaseWebViewClient {
    MessageWebViewClient(MessageDetailActivity activity) {
        activity.super();
    }
}
