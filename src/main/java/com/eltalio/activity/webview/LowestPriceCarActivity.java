/*
 * Shows a server-hosted page for buying a car at the lowest price inside a WebView with JavaScript
 * on and a bridge object exposed to the page as "baseJavascript". A chrome client updates the
 * progress bar while the page loads, and onDestroy tears the WebView down.
 */
package com.eltalio.activity.webview;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.eltalio.activity.BaseActivity;
import com.eltalio.activity.R;
import com.eltalio.component.ProgressChromeClient;
import com.eltalio.data.DataLoader;
import com.privetor.activity.webview.BaseJavascriptInterface;

/**
 * 超低价购车
 */
public class LowestPriceCarActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lowest_price_car);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		// Caching is off, so each time the screen opens the page is fetched again from the server.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new BaseJavascriptInterface(this),"baseJavascript");
		webView.loadUrl(DataLoader.getServerURL() + "/api/lib/buy_car/floor_price_buy_car");
		webView.setWebChromeClient(new ProgressChromeClient((ProgressBar)findViewById(R.id.progressBar)));
	}

	@Override
	protected void onDestroy() {
		if(null != webView){
			// The view is taken out of its parent layout before destroy() so that the layout no
			// longer holds it.
			if(webView.getParent() instanceof  ViewGroup){
				ViewGroup viewGroup = (ViewGroup) webView.getParent();
				viewGroup.removeView(webView);
			}
			webView.destroy();
			// Nulling the field makes the null check skip teardown on any later call.
			webView = null;
		}

		super.onDestroy();
	}
}
