/*
 * Opens the url passed in the intent in a WebView, using message-specific chrome and view clients.
 */
package com.eltalio.activity.webview;

import android.os.Bundle;

import com.eltalio.activity.R;

public class MessageDetailActivity extends BaseWebActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		initWebView();
		webView.setWebChromeClient(new MessageChromeClient(this));
		webView.setWebViewClient(new MessageWebViewClient(this));

		String url = getIntent().getStringExtra("url");
		// The url is loaded as given; the push receiver below launches this activity with a
		// notification's url.
		webView.loadUrl(url);
	}
}
