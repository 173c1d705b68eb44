/*
 * Hosts one web page in a WebView and wires it to native screens. onCreate reads its settings from
 * the saved state or the launching intent, registers several JavaScript bridge objects, a chrome
 * client, a download listener and a URL-routing client, and then loads the URL. The bridges write
 * shared fields (canBack, canClose, canNotBack, callbackName, hiddenStatusBar) that the back,
 * close, rotation and result handlers read later. A file upload runs from the chrome client
 * through chooseFile, a permission request and the camera or a picker, and ends in
 * deliverFileChooserResult. City and model picker results become JSON passed to the page function
 * named by callbackName.
 */
package com.privetor.activity.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.privetor.activity.CarDetailActivity;
import com.privetor.activity.GetAllCityActivity;
import com.privetor.activity.R;
import com.privetor.component.ProgressWebChromeClient;
import com.privetor.config.ServerConfig;
import com.privetor.data.Data;
import com.privetor.data.ModelInfo;
import com.eltalio.data.TwoInfo;
import com.privetor.event.AppEvent;
import com.privetor.util.CarFilterUtils;
import com.eltalio.util.AnalyticsUtil;
import com.privetor.util.JsonUtil;
import com.privetor.util.TextSpanUtil;
import com.ralrevel.toc.ext.ActivityUtils;
import com.ralrevel.toc.ext.NumberExt;
import com.ralrevel.toc.module.im.ImChatHelper;
import com.ralrevel.toc.module.webpage.WebPageHelper;
import com.ralrevel.toc.module.webpage.WebPageHost;
import com.gengqiquan.permission.QQPermission;
import com.gengqiquan.result.RxKtResult;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebPageHost is met by getContext and getPageTitle below; resultHandler is built with this
 * instance.
 */
public class SimpleWebViewActivity extends WebViewActivity implements WebPageHost {

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape always goes fullscreen. Portrait leaves fullscreen only when the status bar
        // was not asked to be hidden, so a page with a hidden status bar stays fullscreen after
        // rotating back. The page is told the new orientation through its global
        // orientationChanged, with 1 for landscape and 0 for portrait; any other orientation value
        // does nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                webView.loadUrl("javascript:orientationChanged(1)");
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                if (!hiddenStatusBar)
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                webView.loadUrl("javascript:orientationChanged(0)");
                break;
            }
            default:
                break;
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        closeButton = findViewById(R.id.cha);
        closeButton.setImageResource(R.drawable.nav_close);
        titleBar = findViewById(com.eltalio.activity.R.id.header_rl);

        closeButton.setOnClickListener(this);

        // A saved bundle wins over the intent, so a recreated activity keeps values changed while
        // it ran, such as hiddenStatusBar set by changeStatusBar. The keys must match those
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            title = savedInstanceState.getString("title");
            jsonString = savedInstanceState.getString("jsonString");
            orientation = savedInstanceState.getInt("orientation", 0);
            hiddenTitleBar = savedInstanceState.getBoolean("hiddenTitleBar", false);
            hiddenStatusBar = savedInstanceState.getBoolean("hiddenStatusBar", false);
        } else {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            jsonString = getIntent().getStringExtra("jsonString");
            orientation = getIntent().getIntExtra("orientation", 0);
            hiddenTitleBar = getIntent().getBooleanExtra("hiddenTitleBar", false);
            hiddenStatusBar = getIntent().getBooleanExtra("hiddenStatusBar", false);
        }
        // The orientation extra 1 locks landscape and 2 follows the sensor; 0 or any other value
        // leaves the requested orientation untouched.
        switch (orientation) {
            case ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case ORIENTATION_SENSOR:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case ORIENTATION_UNSPECIFIED:
            default:
                break;
        }
        if (hiddenStatusBar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // A title from the intent or saved state also stops onReceivedTitle below from replacing
        // it.
        if (!CarFilterUtils.isEmpty(title))
            setTitle(title);

        initWebView();

        // Removing first means any object already registered under this name, for example by
        // initWebView, is replaced by BaseJsBridge.
        webView.removeJavascriptInterface("baseJavascript");
        webView.addJavascriptInterface(new BaseJsBridge(), "baseJavascript");
        // One NavigationBridge instance is exposed under two names, so pages that call either
        // JSInterface or carDetailJS reach the same jump and seeCarDetail methods.
        NavigationBridge navigationBridge = new NavigationBridge();
        webView.addJavascriptInterface(new BackButtonBridge(), "simpleBridge");
        webView.addJavascriptInterface(new CarBaikeBridge(), "carBaike");
        webView.addJavascriptInterface(navigationBridge, "JSInterface");
        webView.addJavascriptInterface(navigationBridge, "carDetailJS");
        webView.addJavascriptInterface(new HistoryReportJsBridge(this), "hisReportJavascript");

        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar) {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is used only when no title came from the intent or saved
                // state; an empty title or one containing about:blank falls back to a fixed
                // placeholder.
                if (!CarFilterUtils.isNotEmpty(SimpleWebViewActivity.this.title)) {
                    if (CarFilterUtils.isNotEmpty(title) && !title.contains("about:blank")) {
                        setTitle(title);
                    } else {
                        setTitle("详情");
                    }
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            @Keep
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // The single-Uri hook clears the array callback so deliverFileChooserResult
                // answers only this request.
                fileChooserCallback = uploadMsg;
                filePathCallback = null;
                chooseFile(acceptType);
            }

            // For Lollipop 5.0+ Devices
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                fileChooserCallback = null;
                SimpleWebViewActivity.this.filePathCallback = filePathCallback;
                cameraImageUri = null;
                String[] acceptTypes = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
                if (acceptTypes != null && acceptTypes.length >= 1) {
                    String type = acceptTypes[0];
                    if (type != null && type.contains(",")) {
                        acceptTypes = type.split(",");
                    }
                }
                chooseFile(acceptTypes);
                return true;
            }
        });
        // Downloads are not handled in the WebView; the URL is handed to another app with
        // ACTION_VIEW, and a second toast is shown if no app can take it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                showToast("请使用浏览器下载");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("未找到系统浏览器下载");
                }
            }
        });
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Routing order: the base client first; URLs containing target=blank open in a new
                // instance of this activity and this one finishes; the back-previous-page scheme
                // posts FINISH_SELL_CAR and finishes after 500 ms; http and https load in place;
                // anything else goes to the system.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                if (url.contains("target=blank")) {
                    Intent intent = new Intent(SimpleWebViewActivity.this, SimpleWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);

                    SimpleWebViewActivity.this.finish();
                    return true;
                }
                if (url.equals("che300://open/native/back_previous_page")) {
                    EventBus.getDefault().post(AppEvent.Type.FINISH_SELL_CAR);
                    webView.postDelayed(() -> SimpleWebViewActivity.this.finish(), 500L);
                    return true;
                }
                // startsWith("http") matches both http and https, and returning false lets the
                // WebView load it itself.
                if (url.startsWith("http")) {
                    return false;
                }
                // Any failure to start an app is ignored, and true is still returned so the
                // WebView never tries to load the custom scheme.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Intent intent = getIntent();
                // The user's phone and device go only to pages of the app's own server.
                if (intent.getBooleanExtra("needLogin", false) && url.startsWith(ServerConfig.getHost())) {
                    // Each value is set as a global on window by running a small script.
                    // MessageFormat treats single quotes as escapes, so '{' yields a literal brace
                    // and '' yields one quote: a phone of 123 gives
                    // javascript:(function(){window.tel='123';})();.
                    String id = intent.getStringExtra("id");
                    view.loadUrl(MessageFormat.format("javascript:(function()'{'window.tel=''{0}'';'}')();", getDataLoader().getPhone()));
                    view.loadUrl(MessageFormat.format("javascript:(function()'{'window.device_id=''{0}'';'}')();", CarFilterUtils.getDeviceInfo(2, SimpleWebViewActivity.this)));
                    view.loadUrl(MessageFormat.format("javascript:(function()'{'window.activity_id=''{0}'';'}')();", id));
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // When the title bar was hidden, a load error shows it again so its controls can
                // be reached.
                if (hiddenTitleBar) {
                    titleBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // With no URL, a toast is shown and nothing loads; the activity stays open with an empty
        // WebView.
        if (!CarFilterUtils.isNotEmpty(url)) {
            showToast("网络开小差了，请检查网络！");
            return;
        }
        // The query check, e.g. a URL with ?hiddenTitleBar=true, only hides the bar; it does not
        // set the hiddenTitleBar field.
        if (hiddenTitleBar || url.contains("hiddenTitleBar=true")) {
            titleBar.setVisibility(View.GONE);
        }
        // The processed URL is stored back, so saved state and getPageTitle use it. Only http(s)
        // URLs are loaded.
        url = CarFilterUtils.processUrl(url);
        Log.i("WebViewActivity load", url);
        if (url.startsWith("http")) {
            webView.loadUrl(url);
        }
    }


    View titleBar;
    /**
     * Values of the orientation extra read in onCreate.
     */
    private static final int ORIENTATION_UNSPECIFIED = 0;
    private static final int ORIENTATION_LANDSCAPE = 1;
    private static final int ORIENTATION_SENSOR = 2;
    private int orientation;
    boolean hiddenTitleBar;
    private boolean hiddenStatusBar;
    private String title;
    /**
     * Both start true; the page can switch them off through baseJavascript, after which back and
     * close are handed to the page's AppInterface functions instead of acting natively.
     */
    public boolean canBack = true;
    private boolean canClose = true;
    /**
     * Returned unchanged to the page by jumpWithJson.
     */
    private String jsonString = "";
    /**
     * At most one of the two callbacks is set at a time, because each chrome-client hook clears
     * the other; cameraImageUri holds the file the camera writes, since a capture with
     * EXTRA_OUTPUT returns no data.
     */
    ValueCallback<Uri> fileChooserCallback = null;
    ValueCallback<Uri[]> filePathCallback = null;
    Uri cameraImageUri = null;
    /**
     * Must differ from REQUEST_CITY (100), REQUEST_MODEL (101) and CARLABEL_ALL_CITY (6000), which
     * onActivityResult tests after it.
     */
    private final int cameraRequestCode = 1001;
    private ImageButton closeButton;

    private void chooseFile(@Nullable String... acceptTypes) {
        if (acceptTypes != null) {
            for (String acceptType : acceptTypes) {
                if (acceptType == null) {
                    continue;
                }
                if (acceptType.contains("image/")) {
                    requestCameraPermission();
                    return;
                }
                if (acceptType.contains("album/")) {
                    requestGalleryPermission();
                    return;
                }
            }
        }
        requestCameraPermission();
    }

    /**
     * A grant launches the camera; a denial answers the pending callback with null so the page's
     * file input is released rather than left waiting.
     */
    private void requestCameraPermission() {
        QQPermission.with(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestPermissions(this::launchCamera, this::onCameraPermissionDenied);
    }

    private void launchCamera() {
        // The photo file is named by the current time in milliseconds inside the public DCIM
        // folder and shared through the FileProvider authority so the camera app can write to it.
        File capturedImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageUri = FileProvider.getUriForFile(this, "com.eltalio.activity.fileprovider", capturedImage);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(cameraIntent, cameraRequestCode);
    }

    private void onCameraPermissionDenied(List<String> deniedPermissions) {
        deliverFileChooserResult(null);
    }

    private void requestGalleryPermission() {
        QQPermission.with(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestPermissions(this::pickImage, this::onGalleryPermissionDenied);
    }

    /**
     * The picked intent is mapped to its data Uri and passed on; any error from the result stream
     * delivers null. Binding to the lifecycle ties the subscription to this activity.
     */
    private void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");
        ActivityUtils.bindToLifecycle(RxKtResult.with(this)
                .startActivityWithResult(pickIntent)
                .map(Intent::getData)
                .subscribe(uri -> deliverFileChooserResult(uri), throwable -> deliverFileChooserResult(null)), this);
    }

    private void onGalleryPermissionDenied(List<String> deniedPermissions) {
        deliverFileChooserResult(null);
    }

    /**
     * Answers whichever callback is pending: the single-Uri form gets the uri as is, the array
     * form gets null or a one-element array. Both are then cleared, so a second call does nothing;
     * this is why onActivityResult can call it for every non-OK result.
     */
    private void deliverFileChooserResult(@Nullable Uri uri) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(uri);
        }
        if (filePathCallback != null) {
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
            } else {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            }
        }
        fileChooserCallback = null;
        filePathCallback = null;
    }

    /**
     * Writes the same six keys onCreate restores; a key renamed in one place must be renamed in
     * the other.
     */
    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("title", title);
        outState.putString("jsonString", jsonString);
        outState.putInt("orientation", orientation);
        outState.putBoolean("hiddenTitleBar", hiddenTitleBar);
        outState.putBoolean("hiddenStatusBar", hiddenStatusBar);
    }



    /**
     * With hiddenTitleBar set, titles are ignored and the bar is left as it is; otherwise an empty
     * title hides the bar and a non-empty one shows it.
     */
    @Override
    public void setTitle(String title) {
        if (hiddenTitleBar) {
            return;
        }
        if (CarFilterUtils.isEmpty(title)) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            super.setTitle(title);
        }
    }

    private WebPageHelper resultHandler = new WebPageHelper(this);

    /**
     * Name of the page function that receives picker results; set from addCitySelector's callback
     * field or jumpWithData's data.callBack. Result handling stops early when it is empty.
     */
    private String callbackName = null;

    /**
     * Any non-OK result first answers a pending file chooser with null and stops, so cancelled
     * results never reach resultHandler. Then the camera code delivers the saved Uri, the model
     * and city codes build JSON for the page, and every other code goes to resultHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            deliverFileChooserResult(null);
            return;
        }
        if (requestCode == cameraRequestCode) {
            deliverFileChooserResult(cameraImageUri);
            return;
        }
        if (requestCode == REQUEST_MODEL) {
            if (CarFilterUtils.isEmpty(callbackName))
                return;
            // Missing extras default to 0 or null. Without modelInfo, model_id is 0 and model_name
            // is null, which org.json's put drops: brand 5, series 12 gives
            // {"brand_id":5,"series_id":12,"model_id":0,...} with no model_name key.
            int brandId = data.getIntExtra("brandId", 0);
            int seriesId = data.getIntExtra("seriesId", 0);
            String brandName = data.getStringExtra("brandName");
            String seriesName = data.getStringExtra("series_name");
            int modelId = 0;
            String modelName = null;
            ModelInfo model = (ModelInfo) data.getSerializableExtra("modelInfo");
            if (model != null) {
                modelId = model.getId();
                modelName = model.getName();
            }
            JSONObject jsonObject;
            String json = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("brand_id", brandId);
                jsonObject.put("series_id", seriesId);
                jsonObject.put("model_id", modelId);
                jsonObject.put("brand_name", brandName);
                jsonObject.put("series_name", seriesName);
                jsonObject.put("model_name", modelName);
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON is written in as a literal argument, e.g. javascript:onModel({...}); if
            // building it failed, json stays null and the page function receives null.
            webView.loadUrl("javascript:" + callbackName + "(" + json + ")");
            return;
        }
        // Only the picker opened from the title bar (code 6000) updates the right-hand title text;
        // an empty city name shows a fixed fallback label.
        if (requestCode == CARLABEL_ALL_CITY) {
            String cityName = data.getStringExtra("cityName");
            String cityTitle = cityName;
            if (CarFilterUtils.isEmpty(cityName)) {
                cityTitle = "全国";
            }
            TextView tvTitle = findViewById(com.eltalio.activity.R.id.tv_right);
            tvTitle.setText(cityTitle);
        }
        // the city picker result is also passed on to the page callback
        if (requestCode == REQUEST_CITY || requestCode == CARLABEL_ALL_CITY) {
            if (CarFilterUtils.isEmpty(callbackName))
                return;
            String cityName = data.getStringExtra("cityName");
            // The lookup's attach part is used as the city id and its main part as the province
            // id; a province name that cannot be found falls back to the same fixed label.
            TwoInfo twoInfo = Data.getCityAndProvId(cityName);
            String json = null;
            try {
                JSONObject jsonObject = new JSONObject();
                int cityId = NumberExt.toInt(twoInfo.getAttach());
                jsonObject.put("city_id", cityId);
                int provId = NumberExt.toInt(twoInfo.getMain());
                jsonObject.put("prov_id", provId);
                jsonObject.put("city_name", cityName);
                String provinceName = Data.getCityProvinceName(cityId);
                jsonObject.put("prov_name", provinceName == null ? "全国" : provinceName);
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript:" + callbackName + "(" + json + ")");
            return;
        }

        resultHandler.onActivityResult(requestCode, data);
    }

    /**
     * The reload case has no break, so after hiding the title bar again it falls into default and
     * the base class still handles the reload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cha:
                handleClose();
                break;
            case com.eltalio.activity.R.id.icon1://back
                onBackPressed();
                break;
            case com.eltalio.activity.R.id.reload:
                if (hiddenTitleBar)
                    titleBar.setVisibility(View.GONE);
            default:
                super.onClick(v);
        }
    }

    /**
     * With canBack off, the page's AppInterface.backWebview decides. Otherwise history navigation
     * is used unless the page set canNotBack through simpleBridge; going back shows the close
     * button, which setupCitySelector may have hidden. With no history, back acts as close.
     */
    @Override
    public void onBackPressed() {
        if (!canBack) {
            webView.loadUrl("javascript:AppInterface.backWebview()");
            return;
        }
        if (!canNotBack && webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
            webView.goBack();
        } else {
            handleClose();
        }
    }

    /**
     * With canClose off, closing is left to the page's AppInterface.closeWebView.
     */
    private void handleClose() {
        if (!canClose) {
            webView.loadUrl("javascript:AppInterface.closeWebView()");
            return;
        }
        finish();
    }

    /**
     * With the needResultOk extra, every finish reports RESULT_OK with an empty intent, including
     * the finish after target=blank routing.
     */
    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("needResultOk", false))
            setResult(RESULT_OK, new Intent());
        super.finish();
    }

    /**
     * Set by the page through simpleBridge; when true, back skips WebView history and goes
     * straight to handleClose.
     */
    private boolean canNotBack;//强制不能返回上一个页面

    /**
     * Falls back to the URL when no title was given.
     */
    @Override
    public String getPageTitle() {
        if (CarFilterUtils.isNotEmpty(title))
            return title;
        return url;
    }

    /**
     * Expects JSON like {"callback":"fn","cityInfo":{"city_name":"..."}}. A missing cityInfo or
     * invalid JSON keeps the default city; invalid JSON also leaves callbackName unchanged, and a
     * missing callback makes it empty. Touches views, so it must run on the UI thread, as
     * BaseJsBridge ensures.
     */
    public void setupCitySelector(String jsonStr) {
        String cityName = "南京";
        try {
            JSONObject json = new JSONObject(jsonStr);
            callbackName = json.optString("callback");
            JSONObject cityInfo = json.optJSONObject("cityInfo");
            if (cityInfo != null) {
                cityName = cityInfo.optString("city_name", "南京");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        closeButton.setVisibility(View.GONE);
        TextView tvTitle = findViewById(com.eltalio.activity.R.id.tv_right);
        tvTitle.setText(cityName);
        tvTitle.setCompoundDrawablePadding(TextSpanUtil.dpToPx(this, 6.0F));

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.nav_location_black);
        // The location icon is sized 14 by 18 dp and set with explicit bounds, as
        // setCompoundDrawables requires, with 6 dp padding to the text.
        drawable.setBounds(0, 0, TextSpanUtil.dpToPx(this, 14.0F), TextSpanUtil.dpToPx(this, 18.0F));
        tvTitle.setCompoundDrawables(drawable, null, null, null);

        tvTitle.setOnClickListener(v -> openCitySelector(v));
    }

    private void openCitySelector(View v) {
        Intent intent = new Intent(this, GetAllCityActivity.class);
        intent.putExtra("getAll", false);

        // The result returns through the CARLABEL_ALL_CITY branch, which updates the title text
        // and then calls the page function.
        startActivityForResult(intent, CARLABEL_ALL_CITY);
    }


    /**
     * Request codes dispatched in onActivityResult.
     */
    private static final int REQUEST_CITY = 100;
    private static final int REQUEST_MODEL = 101;

    private static final int CARLABEL_ALL_CITY = 6000;

    @NotNull
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Methods marked JavascriptInterface are called on the WebView's JavaScript thread, not the
     * main thread, so any view work is posted with runOnUiThread; canBack and canClose only write
     * flags.
     */
    class BaseJsBridge extends BaseJavascriptInterface {
        BaseJsBridge() {
            super(SimpleWebViewActivity.this);
        }

        @JavascriptInterface
        public void addTextButton(final String jsonStr) {
            postToUi(() -> showTextButton(jsonStr));
        }

        private void showTextButton(final String jsonStr) {
            resultHandler.addTextButton(jsonStr);
        }

        @JavascriptInterface
        public void addCitySelector(final String jsonStr) {
            postToUi(() -> showCitySelector(jsonStr));
        }

        private void showCitySelector(final String jsonStr) {
            setupCitySelector(jsonStr);
        }

        @JavascriptInterface
        public void canBack(boolean set) {
            canBack = set;
        }

        @JavascriptInterface
        public void canClose(boolean set) {
            canClose = set;
        }

        /**
         * Reads data.callBack before the base class handles the jump, so a later picker result can
         * reach the page; with no data the previous callbackName is kept.
         */
        @Override
        @JavascriptInterface
        public void jumpWithData(String json) {
            String data = JsonUtil.getString(json, "data");
            if (!CarFilterUtils.isEmpty(data) ) {
                callbackName = JsonUtil.getString(data, "callBack");
            }
            super.jumpWithData(json);
        }

        @JavascriptInterface
        public String jumpWithJson() {
            return jsonString;
        }

        @JavascriptInterface
        public void newCarChatAction(final String cid) {
            runOnUiThread(() -> openCarChat(cid));


        }

        private void openCarChat(String cid) {
            ImChatHelper.Companion.startChat(cid, SimpleWebViewActivity.this);
        }

        @JavascriptInterface
        public void changeStatusBar(final int status) {
            runOnUiThread(() -> setStatusBarHidden(status));
        }

        /**
         * Status 1 shows the status bar and any other value hides it. The flag is stored so
         * portrait rotation and saved state keep the choice.
         */
        private void setStatusBarHidden(int status) {
            hiddenStatusBar = status != 1;
            if (!hiddenStatusBar) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        public void postToUi(Runnable runnable) {
            runOnUiThread(runnable);
        }
    }

    /**
     * jump opens the URL in a new instance of this activity and leaves this one open; seeCarDetail
     * records a tracking source before opening the car detail screen.
     */
    class NavigationBridge {


        @JavascriptInterface
        public void jump(String url) {
            Intent intent = new Intent(SimpleWebViewActivity.this, SimpleWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        //加载车详情
        @JavascriptInterface
        public void seeCarDetail(String carId) {
            AnalyticsUtil.getInstance().trackSource("商家店铺页");
            Intent i = new Intent(SimpleWebViewActivity.this, CarDetailActivity.class);
            i.putExtra("id", carId);
            startActivity(i);
        }
    }

    /**
     * Same behaviour as jump, exposed to pages under the carBaike name.
     */
    class CarBaikeBridge {
        @JavascriptInterface
        public void carBaikeJmp(String url) {
            Intent intent = new Intent(SimpleWebViewActivity.this, SimpleWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * The page passes a string, which CarFilterUtils.toBoolean turns into the canNotBack flag read
     * by onBackPressed.
     */
    class BackButtonBridge {
        @JavascriptInterface
        public void setCanNotBack(String isCan) {
            canNotBack = CarFilterUtils.toBoolean(isCan);
        }
    }
}
