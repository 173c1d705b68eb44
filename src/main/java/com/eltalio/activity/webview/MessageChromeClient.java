package com.eltalio.activity.webview;

import com.eltalio.component.TitleWebChromeClient;

/** The message page's title in the title bar. */
class MessageChromeClient extends TitleWebChromeClient {
    MessageChromeClient(MessageDetailActivity activity) {
        super(activity.titleBar);
    }
}
