package com.eltalio.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.eltalio.activity.R;
import com.eltalio.data.DataLoader;

/** The market prices of the valued car in each province: the backend's page for the model, registration and mileage. */
public class ProvsPriceActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText("各省市场价");
        initWebView();
        Intent intent = getIntent();
        webView.loadUrl(Uri.parse(DataLoader.getOpenURL() + "h5pages/provs_price").buildUpon()
                .appendQueryParameter("modelId", String.valueOf(intent.getIntExtra("modelId", 0)))
                .appendQueryParameter("regDate", intent.getStringExtra("registerDate"))
                .appendQueryParameter("mile", intent.getStringExtra("milesStr"))
                .build().toString());
    }
}
