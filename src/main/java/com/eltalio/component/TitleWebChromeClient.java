package com.eltalio.component;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/** Shows the page's own title in the title bar when the screen has given none. */
public class TitleWebChromeClient extends WebChromeClient {

    private final TextView titleBar;

    public TitleWebChromeClient(TextView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleBar != null && TextUtils.isEmpty(titleBar.getText())) {
            titleBar.setText(title);
        }
    }
}
