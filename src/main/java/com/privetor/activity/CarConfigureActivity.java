/*
 * Shows a car configuration web page. The page URL is built from the BaseAssessInfo passed in the
 * "info" intent extra: the model, mileage, registration date and a city name looked up from the
 * info's city. The page loads with JavaScript enabled and without the cache, and a progress bar
 * tracks loading. The icon1 button closes the screen, and onDestroy detaches and destroys the
 * WebView.
 */
package com.privetor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.privetor.component.LeadDialog;
import com.privetor.component.ProgressWebChromeClient;
import com.eltalio.data.BaseAssessInfo;
import com.privetor.data.Data;
import com.privetor.data.DataLoader;
import com.ralrevel.toc.util.CityCodes;

public class CarConfigureActivity extends NoFragmentActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_configure);
        setTitleBar("车辆配置", R.drawable.left_arrow, 0);
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
        initWebView();
        loadingDialog = new LeadDialog(this);

        // The extra is required: if it is absent, info is null and the next line throws.
        BaseAssessInfo info = (BaseAssessInfo) getIntent().getSerializableExtra("info");
        // The city goes through two lookups: CityCodes turns the info's city into a code, and
        // Data.getCityName turns that code into the region parameter.
        String url = DataLoader.getServerURL() + "/modelConfigure/modelConfigure/new_simple_c?modelId=" + info.getModel() + "&mile=" + info.getMile() + "&regDate=" + info.getRegDate() + "&region=" + Data.getCityName(CityCodes.getCityCode(info.getCity()));
        setUrl(url);
        webView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalio.activity.R.id.icon1:
                finish();
                break;
        }
    }

    private void initWebView() {
        // Must run after setContentView, because both views come from the inflated layout.
        webView = (WebView) findViewById(R.id.webview);
        ProgressBar bar = (ProgressBar) findViewById(com.eltalio.activity.R.id.progressBar);
        ProgressWebChromeClient client = new ProgressWebChromeClient(bar);

        // 设置WebChromeClient类
        webView.setWebChromeClient(client);
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every visit fetch the page from the server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before destroy() and the field is nulled
            // afterwards, so it cannot be used again.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


}
