package com.eltalio.activity.webview;

import android.os.Bundle;

public class MessageDetailActivity extends BaseWebActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903073);

		initWebView();
		webView.setWebChromeClient(new MessageChromeClient(this));
		webView.setWebViewClient(new MessageWebViewClient(this));

		String url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
	}
}
