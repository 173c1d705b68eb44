/*
 * Generic web screen driven by a url extra, with an optional title, a source tag and a
 * notification marker. Links go through NavigationWebViewClient. Page scripts reach several
 * bridges that open more instances of this screen or car details, and downloads are handed to an
 * external viewer. Back moves through WebView history unless the page has set canNotBack. Leaving
 * through closePage either finishes or, for source main, opens NaviActivity; a screen opened from
 * a notification also starts NaviActivity when it finally finishes.
 */
package com.eltalio.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.eltalio.activity.CarDetailActivity;
import com.eltalio.activity.NaviActivity;
import com.eltalio.activity.R;
import com.eltalio.component.TitleWebChromeClient;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.StringUtil;
import com.privetor.activity.webview.HistoryReportJsBridge;

// 不一定是html5的内容，其他也在这里面
public class SimpleWebViewActivity extends WebViewActivity {
    /**
     * 从哪个页面跳到这个页面,首页传来的main
     */
    private String source;

    /**
     * 通知过来的notify  这个字段用于判断当用户退出页面时能回到首页
     */
    private String fromNotify;
    /**
     * 传入的标题，为空时使用网页标题
     */
    private String title;

    /**
     * 当前页面是否能后退，true 不能，false 能
     */
    private boolean canNotBack;
    /**
     * 关闭按钮，用来关闭当前页面
     */
    private ImageButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        closeButton = (ImageButton) findViewById(R.id.cha);
        closeButton.setImageResource(R.drawable.nav_close);
        // Clicks land in onClick below, where R.id.cha closes the page without walking back
        // through history.
        closeButton.setOnClickListener(this);

        Intent intent = getIntent();
        source = intent.getStringExtra("come");
        url = intent.getStringExtra("url");
        // fromNotify stays null unless the extra is non-empty; only the value notify changes
        // behaviour, in onDestroy.
        if (StringUtil.isNotEmpty(intent.getStringExtra("fromNotify"))) {
            fromNotify = intent.getStringExtra("fromNotify");
        }

        title = getIntent().getStringExtra("title");
        setTitleText(title);
        initWebView();

        // 车源js桥
        CarJsBridge carJsBridge = new CarJsBridge();
        // Five interface names are exposed; JSInterface and carDetailJS share one CarJsBridge
        // instance, so both names reach the same methods.
        webView.addJavascriptInterface(new SimpleBridge(), "simpleBridge");
        webView.addJavascriptInterface(new CarBaikeBridge(), "carBaike");
        // 采用跟汽车详情相同的bridge
        webView.addJavascriptInterface(carJsBridge, "JSInterface");
        // 汽车详情内的js回调
        webView.addJavascriptInterface(carJsBridge, "carDetailJS");
        webView.addJavascriptInterface(new HistoryReportJsBridge(this), "hisReportJavascript");

        webView.setWebChromeClient(new TitleWebChromeClient(titleBar) {
            @Override
            public void onReceivedTitle(WebView view, String theTitle) {

                // 未传入标题时使用网页标题
                if (!StringUtil.isNotEmpty(title)) {
                    // An empty page title, or one containing about:blank, falls back to 详情; a
                    // title passed in the intent is never replaced.
                    if (StringUtil.isNotEmpty(theTitle) && !theTitle.contains("about:blank")) {
                        setTitleText(theTitle);
                    } else {
                        setTitleText("详情");
                    }
                }
                super.onReceivedTitle(view, theTitle);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                showToast("请使用浏览器下载");
                // The download URL is opened with ACTION_VIEW; if no app can handle it,
                // startActivity throws and the second toast follows the first.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("未找到系统浏览器下载");
                }
            }
        });

        // With no url only the toast shows: nothing loads and NavigationWebViewClient is not
        // installed.
        if (!StringUtil.isNotEmpty(url)) {
            showToast("网络开小差了，请检查网络！");
        } else {
            webView.setWebViewClient(new NavigationWebViewClient(this));
            url = StringUtil.formatUrl(url);
            // The http test applies to the URL after StringUtil.formatUrl has rewritten it.
            if (url.startsWith("http")) {
                webView.loadUrl(url);
            } else {
                // url传过来什么名字,就是什么名字不能随意加html
                if (url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                loadLocalPage(url, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon1:
                // The back icon goes through onBackPressed, so it walks WebView history the same
                // way the system back key does.
                onBackPressed();
                break;
            case R.id.cha: // 关闭当前页面
                closePage();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * 汽车百科的js桥
     */
    class CarBaikeBridge {
        /**
         * Each jump opens a new instance of this screen with only a url extra, so that screen
         * takes the page title and its closePage simply finishes it.
         */
        @JavascriptInterface
        public void carBaikeJmp(String url) {
            // 汽车百科内容跳转
            Intent intent = new Intent(SimpleWebViewActivity.this, SimpleWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    class CarJsBridge {

        @JavascriptInterface
        public void jump(String url) {
            Intent intent = new Intent(SimpleWebViewActivity.this, SimpleWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }


        @JavascriptInterface
        public void seeCarDetail(String id) {
            AnalyticsUtil.getInstance().trackCarDetail("商家店铺页");
            Intent intent = new Intent(SimpleWebViewActivity.this, CarDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    class SimpleBridge {

        @JavascriptInterface
        public void setCanNotBack(String canBack) {
            // The page turns off history navigation by passing a value StringUtil.toBoolean reads
            // as true; back then closes the page directly.
            canNotBack = StringUtil.toBoolean(canBack);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change, so
        // NaviActivity starts only on a real exit.
        if ("notify".equals(fromNotify) && isFinishing()) {
            startActivity(new Intent(this, NaviActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        if (!canNotBack && webView.canGoBack()) {
            // After the first in-page back step the close button is shown, giving a one-tap way
            // out of the remaining history.
            closeButton.setVisibility(View.VISIBLE);
            webView.goBack();
        } else {
            closePage();
        }
    }

    /**
     * 关闭当前web页面
     */
    private void closePage() {
        // For source main, NaviActivity is started and finish is not called here.
        if ("main".equals(source)) {
            startActivity(new Intent(this, NaviActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public String getPageTitle() {
        // Falls back to the current url when no title was passed.
        return StringUtil.isNotEmpty(title) ? title : url;
    }
}
