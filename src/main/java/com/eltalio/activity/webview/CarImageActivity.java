/*
 * Shows a car's image carousel by loading the local page carousel.html.
 */
package com.eltalio.activity.webview;

import android.content.Intent;
import android.os.Bundle;

import com.eltalio.activity.R;

public class CarImageActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		setTitleText("车源图片");

		Intent intent = getIntent();
		String carId = intent.getStringExtra("carId");
		String carSource = intent.getStringExtra("carSource");
		String imgIndex = intent.getStringExtra("imgIndex");

		initWebView();

		// The client receives the car id, source and starting image index read from the intent,
		// and it is attached before the page load begins.
		webView.setWebViewClient(new CarImageWebViewClient(this, carId, carSource, imgIndex));
		loadLocalPage("carousel.html");
	}
}
