/*
 * Opens the backend's page of same-model valuations, passing the model and city from the intent as
 * query parameters.
 */
package com.eltalio.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.eltalio.activity.R;
import com.eltalio.data.DataLoader;

/** The valuations made of the same model in the city: the backend's page for them. */
public class MoreAssessHistoryActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText("同款车估值记录");
        // initWebView needs the layout set above, because it looks up the WebView in that layout.
        initWebView();
        Intent intent = getIntent();
        // Missing extras default to 0, so a model id of 123 with no city gives
        // modelId=123&cityCode=0.
        webView.loadUrl(Uri.parse(DataLoader.getOpenURL() + "h5pages/assess_history").buildUpon()
                .appendQueryParameter("modelId", String.valueOf(intent.getIntExtra("modelId", 0)))
                .appendQueryParameter("cityCode", String.valueOf(intent.getIntExtra("cityCode", 0)))
                .build().toString());
    }
}
