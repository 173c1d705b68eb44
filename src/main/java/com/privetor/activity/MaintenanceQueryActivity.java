/*
 * Runs the maintenance-record query screen, where the user enters or scans a 17-character VIN and
 * pays for a report. The VIN field is kept in 4-4-4-5 groups with spaces by VinTextWatcher,
 * formatVin and isValidVin. Each complete VIN is sent to checkVinSupport, which sets vinSupported,
 * networkFailed, errorMessage and tipMessage, and decides whether the engine-number row and the
 * license-photo row are shown. uploadLicense sends a license photo and stores the returned
 * licensePicUrl and lastCheckedVin. Submit reads all of this state, then goes through login,
 * device registration and createOrder, which opens either a dialog for an existing report or the
 * payment screen.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetor.activity.webview.SimpleWebViewActivity;
import com.privetor.component.EngineFocusListener;
import com.privetor.component.LimitTextWatcher;
import com.privetor.component.LoadingDialog;
import com.privetor.data.BaseJson;
import com.privetor.data.DataLoader;
import com.privetor.data.DefaultInfo;
import com.privetor.data.MtncOrder;
import com.eltalio.data.TwoInfo;
import com.eltalio.data.VinInfo;
import com.privetor.data.banner.BannerInfo;
import com.privetor.net.HttpClient;
import com.eltalio.api.ApiClient;
import com.privetor.net.ThreadUtil;
import com.google.gson.JsonObject;
import com.privetor.util.AlertDialogBuilder;
import com.privetor.util.CarFilterUtils;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.ImageLoader.ImageLoadCallback;
import com.eltalio.util.ImageLoader.ImageOptions;
import com.eltalio.util.ImageLoader.ImageOptionsFactory;
import com.privetor.util.ImagePicker;
import com.privetor.util.ImagePicker.ImagePickListener;
import com.privetor.util.JsonUtil;
import com.privetor.util.KeyboardUtil;
import com.privetor.util.TextSpanUtil;
import com.privetor.util.VinFormatHelper;
import com.ralrevel.toc.extension.ActivityUtils;
import com.ralrevel.toc.extension.SpUtils;
import com.ralrevel.toc.helper.BannerHelper;
import com.ralrevel.toc.helper.HeadImageHelper;
import com.ralrevel.toc.helper.LoginCallback;
import com.ralrevel.toc.helper.LoginHelper;
import com.ralrevel.toc.helper.VinScanHelper;
import com.ralrevel.toc.input.EngineNoHelper;
import com.ralrevel.toc.module.common_pay.CommonPayActivity;
import com.ralrevel.toc.module.dialog.VinAgreeDialogFragment;
import com.ralrevel.toc.module.orc.ScanTipsView;
import com.ralrevel.toc.module.orc.scan.VinScanCallback;
import com.ralrevel.toc.router.RouterUtils;
import com.ralrevel.toc.router.UrlBuilder;
import com.eltalio.activity.MyOrderActivity;
import com.eltalio.util.AnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MaintenanceQueryActivity extends NoFragmentActivity {
    @BindView(R.id.query_submit)
    TextView querySubmit;
    @BindView(com.eltalio.activity.R.id.tv_tip)
    TextView tvTip;
    @BindView(com.eltalio.activity.R.id.iv_vin)
    ImageView iv_vin;
    @BindView(com.eltalio.activity.R.id.vin_del)
    ImageView vinDel;
    private final static int defaultMode = 2;
    /**
     * Only its main name is written, from series_name in each successful VIN check.
     */
    private TwoInfo seriesInfo = new TwoInfo();

    @BindView(com.eltalio.activity.R.id.iv_head)
    ImageView ivHead;
    private HeadImageHelper headImageHelper;
    @BindView(com.eltalio.activity.R.id.scroll)
    ScrollView scroll;
    @BindView(com.eltalio.activity.R.id.icon1)
    ImageButton icon1;
    @BindView(com.eltalio.activity.R.id.icon2)
    TextView icon2;

    @BindView(com.eltalio.activity.R.id.engine)
    EditText engine;
    @BindView(com.eltalio.activity.R.id.engine_del)
    ImageView engineDel;

    @BindView(com.eltalio.activity.R.id.reload)
    TextView reload;

    @BindView(com.eltalio.activity.R.id.maintain)
    ImageView maintain;
    @BindView(com.eltalio.activity.R.id.maintain_tv)
    TextView maintainTv;

    @BindView(com.eltalio.activity.R.id.scan_tips)
    ScanTipsView scanTipsView;
    @BindView(com.eltalio.activity.R.id.append_text)
    TextView appendText;
    @BindView(com.eltalio.activity.R.id.ll_engine)
    RelativeLayout llEngine;
    @BindView(com.eltalio.activity.R.id.et_vin)
    EditText etVin;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(com.eltalio.activity.R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(com.eltalio.activity.R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(com.eltalio.activity.R.id.lin_check)
    LinearLayout linCheck;
    @BindView(R.id.ll_hide)
    LinearLayout llHide;
    /**
     * SharedPreferences key under which showAgreementDialog and onAgreementResult remember that
     * the agreement was accepted.
     */
    private String agreementPrefKey = "mainten_has_confirm";
    /**
     * True while the agreement dialog is up, so onResume does not pop the keyboard over it.
     */
    private boolean agreementShowing = false;

    private String tipMessage;
    private VinInfo vinInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_query);
        ButterKnife.bind(this);
        // Created before initListeners, because the VIN scan and license upload callbacks show and
        // dismiss this dialog.
        loadingDialog = new LoadingDialog(this);
        // The VIN watcher is attached before any text is set, so the intent VIN set below is
        // reformatted by it.
        initListeners();
        loadTopBanner();
        initViews();
        showAgreementDialog();
        new EngineNoHelper(this, engine);

        String vin = getIntent().getStringExtra("vin");
        // getStringExtra gives null when the extra is absent, and formatVin turns that into an
        // empty string.
        etVin.setText(formatVin(vin));

        headImageHelper = new HeadImageHelper(ivHead);

    }
    /**
     * Shows the agreement dialog only when the stored flag is false; its result goes to
     * onAgreementResult.
     */
    private void showAgreementDialog() {
        boolean confirmed = SpUtils.getBoolean(this, agreementPrefKey, false);
        // 未确认过需要弹出确认对话框
        if (!confirmed) {
            agreementShowing = true;
            VinAgreeDialogFragment dialog = new VinAgreeDialogFragment();
            Bundle bundle = new Bundle();
            HashMap<String, String> map = new HashMap<>();
            map.put("《用户协议》", privacyUrl);
            bundle.putSerializable("content", map);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "MAINTEN_DIALOG");
            dialog.setOnResultListener((agreedRemember, close) -> onAgreementResult(agreedRemember, close));
        }
    }

    /**
     * close closes the screen. Otherwise typing resumes, and agreedRemember also stores the
     * confirmation so the dialog is not shown again.
     */
    private void onAgreementResult(boolean agreedRemember, boolean close) {
        if (close) {
            finish();
        } else {
            // Clearing the flag lets later onResume calls show the keyboard again.
            agreementShowing = false;
            KeyboardUtil.showKeyboard(etVin, this);
            if (agreedRemember) {
                SpUtils.putBoolean(this, agreementPrefKey, true);
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (!agreementShowing) {
            KeyboardUtil.showKeyboard(etVin, this);
        }
    }

    /**
     * The checkbox starts checked, so submit passes the agreement check unless the user unticks
     * it.
     */
    private void initViews() {
        scanTipsView.attach(this);
        checkbox.setChecked(true);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("一次查询=成功避免");
        builder.append(TextSpanUtil.createColorSizeText("25万元", 0xffff6600, 20));
        builder.append("的损失");
        appendText.setText(builder);
        findViewById(com.eltalio.activity.R.id.tv_example).setOnClickListener(this::onExampleClick);
    }
    private void onExampleClick(View view) {
        String url = DataLoader.getServerURL() + "/h5pages/H5pages/mtexample#/";
        CarFilterUtils.openWebPage(url, this, "", false);
    }

    /**
     * Asks for banners at the mtnc_query_top position; BannerHelper hands the result to
     * bindBanner.
     */
    private void loadTopBanner() {
        HashMap map = new HashMap();
        map.put("position", "mtnc_query_top");
        BannerHelper.loadBanner(this, map, this::bindBanner);
    }

    /**
     * Only the first banner is used. Its image replaces the placeholder, and a click handler is
     * added only when the banner has a non-empty link. Returns Unit because BannerHelper takes a
     * Kotlin function; returning null is accepted there.
     */
    private Unit bindBanner(BannerInfo bannerInfos) {
        List<BannerInfo.BannerBean> banners = bannerInfos.getMtnc_query_top();
        if (banners != null && banners.size() > 0) {
            BannerInfo.BannerBean bannerInfo = banners.get(0);
            ImageOptions options = ImageOptionsFactory.withPlaceholder(R.drawable.maintenance_banner_moren);
            ImageLoader.load(bannerInfo.getImage_url(), ivHead, options);
            if (!CarFilterUtils.isNotEmpty(bannerInfo.getLink())) {
                return null;
            }
            ivHead.setOnClickListener(view -> onBannerClick(bannerInfo, view));
        }
        return null;
    }
    /**
     * When the banner carries an event with data, it is tracked and its value is passed to the
     * router. Otherwise the jump gets no event value. need_login equal to 1 makes the router
     * require login first.
     */
    private void onBannerClick(BannerInfo.BannerBean bannerInfo, View view) {
        if (bannerInfo.getEvent() != null && bannerInfo.getEvent().notNulll()) {
            bannerInfo.getEvent().oneZhugeTrack();
            RouterUtils.jump(UrlBuilder.Companion.with(getApplicationContext()).url(bannerInfo.getLink()), bannerInfo.getNeed_login() == 1, bannerInfo.getEvent().getValue());
        } else {
            RouterUtils.jump(UrlBuilder.Companion.with(getApplicationContext()).url(bannerInfo.getLink()), bannerInfo.getNeed_login() == 1, null);
        }
    }


    /**
     * Sets up the VIN and engine fields. The engine row is shown by default only when online
     * config requires an engine number; otherwise checkVinSupport may show it later from the
     * server answer.
     */
    private void initListeners() {
        etVin.addTextChangedListener(new VinTextWatcher());
        engine.setOnFocusChangeListener(new EngineFocusListener());
        engine.addTextChangedListener(new LimitTextWatcher(context) {

            @Override
            public void afterTextChanged(Editable s) {
                if (CarFilterUtils.isEmpty(s.toString())) {
                    engineDel.setVisibility(View.GONE);
                } else {
                    engineDel.setVisibility(View.VISIBLE);
                }
            }
        });


        if (needEngineNo()) {
            llEngine.setVisibility(View.VISIBLE);
            String engineStr = getIntent().getStringExtra("engine_no");
            if (CarFilterUtils.isNotEmpty(engineStr)) {
                engine.setText(engineStr);
            }

        } else {
            llEngine.setVisibility(View.GONE);
        }

        new VinFormatHelper(this, etVin);

        String vin = getIntent().getStringExtra("vin");
        // Upper-casing here spares the watcher one extra reformat pass.
        if(!TextUtils.isEmpty(vin)){
            etVin.setText(formatVin(vin.toUpperCase()));
        }

        // Moves the hint into the view tag while the field has focus and puts it back on blur.
        // Focus is always gained before it is lost, so the tag is set by the time it is read.
        etVin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText view = (EditText) v;
                if (hasFocus) {
                    String hintText = view.getHint().toString();
                    view.setTag(hintText);
                    view.setHint("");
                } else {
                    view.setHint(view.getTag().toString());
                }
            }
        });
    }

    @Override
    @OnClick({com.eltalio.activity.R.id.icon1, com.eltalio.activity.R.id.icon2, com.eltalio.activity.R.id.reload,
            com.eltalio.activity.R.id.vin_del, com.eltalio.activity.R.id.tv_agreement, R.id.query_submit,
            com.eltalio.activity.R.id.iv_vin, com.eltalio.activity.R.id.ll_photo, com.eltalio.activity.R.id.engine_del,
            R.id.ll_hide, com.eltalio.activity.R.id.maintain, com.eltalio.activity.R.id.maintain_tv, R.id.rl_photo,
            com.eltalio.activity.R.id.lin_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_hide:
                // Tapping the blank area removes focus from the VIN field, which puts its hint
                // back through the focus listener.
                etVin.clearFocus();
                break;
            case com.eltalio.activity.R.id.maintain:
            case com.eltalio.activity.R.id.maintain_tv:
                String url = DataLoader.getServerURL() + "/h5pages/H5pages/where_vin";
                CarFilterUtils.openWebPage(url, this, "车架号在哪找", false);
                break;
            case com.eltalio.activity.R.id.engine_del:
                engine.setText("");
                break;
            case R.id.query_submit:
                // Submit checks run in this order: VIN length, server support, engine number,
                // license photo, agreement. The first failure shows a toast and stops.
                String vinText = etVin.getText().toString();
                String delSpace = vinText.replace(" ", "");
                // The spaces added by formatVin are removed first, so a full VIN like "ABCD EFGH
                // IJKL MNOPQ" counts as 17.
                if (delSpace.length() < 17) {
                    showToast("请输入正确的车架号");
                    return;
                }
                // A VIN that failed only because of the network is checked again here. A VIN the
                // server rejected repeats the tip text, which holds the server error.
                if (!vinSupported) {
                    if (networkFailed) {
                        checkVinSupport(delSpace);
                    } else {
                        showToast(tvTip.getText().toString());
                    }
                    return;
                }
                if (llEngine.getVisibility() == View.VISIBLE) {
                    String engineStr = engine.getText().toString();
                    if (CarFilterUtils.isEmpty(engineStr)) {
                        showToast("请输入发动机号");
                        return;
                    }
                }
                // The photo is required only while the photo row is shown, no URL has been stored
                // yet, and the "uploading" overlay is still visible. After a successful upload,
                // llPhoto is hidden, so this check passes.
                if (rlPhoto.getVisibility() == View.VISIBLE &&
                        CarFilterUtils.isEmpty(licensePicUrl) && llPhoto.getVisibility() == View.VISIBLE) {
                    showToast("请上传行驶证照片");
                    return;
                }
                if (!checkbox.isChecked()) {
                    showToast("请同意《用户协议》");
                    return;
                }
                AnalyticsUtil.getInstance().flush();
                MobclickAgent.onEvent(this, "maintenance_record_check");
                // After login, registerDevice runs, and on success it calls createOrder(true).
                LoginHelper.checkLogin(this, new LoginCallback() {
                    @Override
                    public void onLogin() {
                        registerDevice();
                    }
                });

                break;

            case com.eltalio.activity.R.id.icon1:
                finish();
                break;
            case com.eltalio.activity.R.id.icon2:
                MobclickAgent.onEvent(this, "view_maintenance_record");
                LoginHelper.checkLogin(this, new LoginCallback() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent();
                        // flag "3" is the same value passed after a paid order, to open the
                        // maintenance orders tab.
                        intent.setClass(MaintenanceQueryActivity.this, MyOrderActivity.class).putExtra("flag", "3");
                        startActivity(intent);
                    }
                });
                break;
            case com.eltalio.activity.R.id.tv_agreement:
                CarFilterUtils.openWebPage(privacyUrl, this, "用户协议", false);
                break;
            case com.eltalio.activity.R.id.vin_del:
                etVin.setText("");
                break;
            case com.eltalio.activity.R.id.iv_vin:
                scanTipsView.hide();
                //统计来源
                new AnalyticsUtil().put("来源", "维修记录").track("车架号统一识别页-扫车架号");
                // A successful scan fills both fields. Setting the VIN fires the watcher, which
                // calls checkVinSupport at 17 characters. That call then uploads the scanned image
                // if the server wants a license photo. A failed scan clears vinInfo, so no stale
                // image is uploaded.
                VinScanHelper.scan(this, new VinScanCallback() {
                    @Override
                    public void onFailure(@NotNull String msg, @NotNull String imagePath) {
                        loadingDialog.dismiss();
                        vinInfo = null;
                        showToast(msg);
                        headImageHelper.onScanFailed(imagePath);
                    }

                    @Override
                    public void onStart() {
                        loadingDialog.setMessage("正在识别，请稍候");
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(@NotNull VinInfo info) {
                        vinInfo = info;
                        etVin.setText(info.getVin());
                        engine.setText(info.getEngine_num());
                        loadingDialog.dismiss();
                        headImageHelper.reset();
                        if (info.getFile() != null) {
                            headImageHelper.setImagePath(info.getFile().getAbsolutePath());
                        }
                    }
                });
                break;
            case com.eltalio.activity.R.id.lin_check:
                // The whole row toggles the checkbox, so taps outside the box itself also work.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                break;
            case R.id.rl_photo:
                // errorMessage holds the last server rejection of the VIN. Photos are refused
                // until a later check sets it back to empty.
                if (CarFilterUtils.isNotEmpty(errorMessage)) {
                    showToast(errorMessage);
                    return;
                }
                String vin = etVin.getText().toString().replace(" ", "");
                if (vin.length() != 17) {
                    showToast("请输入完整车架号");
                    return;
                }
                // A picked file shows the uploading placeholder and overlay right away, then goes
                // to uploadLicense. Cancel does nothing, and errors are only logged.
                ImagePicker.pick(this, new ImagePickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.e("MaintenanceQuery", errorMsg);
                    }

                    @Override
                    public void onPicked(File file) {
                        ivPhoto.setImageResource(R.drawable.uploading_driving_license);
                        llPhoto.setVisibility(View.VISIBLE);
                        uploadLicense(file);
                        Log.e("MaintenanceQuery", file.getAbsolutePath());
                    }
                });
                break;
        }
    }

    @BindView(com.eltalio.activity.R.id.iv_photo)
    ImageView ivPhoto;
    /**
     * Placeholder used while a license image URL is loading into ivPhoto.
     */
    private ImageOptions placeholderOptions = ImageOptionsFactory.withPlaceholder(R.drawable.uploading_driving_license);

    /**
     * Uploads a license photo for the current VIN to the upload_check endpoint. licensePicUrl is
     * cleared first, so submit needs a new successful upload. Any earlier red network error in the
     * tip is replaced by the stored server tip.
     */
    private void uploadLicense(File file) {
        if(tipMessage!=null){
            tvTip.setText(tipMessage);
            tvTip.setTextColor(0xff666666);
        }
        licensePicUrl = null;
        loadingDialog.setMessage("正在识别，请稍候...");
        loadingDialog.show();
        // The tel part is the stored username when logged in, else an empty string.
        String user = isLogin() ? dataLoader.load(this, "username", "") : "";
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("app_type", "android_vest")
                .addFormDataPart("mch_type", "che300_c2c")
                .addFormDataPart("app_version", CarFilterUtils.getVersionName(this))
                .addFormDataPart("vin", etVin.getText().toString().replace(" ", ""))
                .addFormDataPart("pic", ApiClient.encodeFileName(file.getName()), RequestBody.create(MediaType.parse("image/*"), file))
                .addFormDataPart("type", "1")
                .addFormDataPart("tel", user)
                .addFormDataPart("device_id", CarFilterUtils.getDeviceId(2, this))
                .build();
        // OkHttp runs these callbacks off the main thread, so each one switches to the UI thread
        // with runOnUiThread before touching views.
        ApiClient.newCall(ApiClient.buildRequest(DataLoader.getOpenURL() + "api/drivelicense/upload_check", body))
                .enqueue(new Callback() {

                    private void showNetworkError() {
                        tvTip.setText("网络断开了，请检查后重新上传");
                        tvTip.setTextColor(0xffff4433);
                        showToast("网络开小差了，请检查网络！");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("MaintenanceQuery", "error");
                        runOnUiThread(() -> showNetworkError());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A body that does not parse gives null, which handleResult treats as
                        // "just close the loading dialog".
                        DefaultInfo info = (DefaultInfo) JsonUtil.fromJson(response.body().string(), DefaultInfo.class);
                        runOnUiThread(() -> handleResult(info));

                    }

                    private void handleResult(DefaultInfo info) {
                        if (info == null) {
                            loadingDialog.dismiss();
                            return;
                        }
                        // Success needs code 1 with data. The returned URL is stored at once, but
                        // lastCheckedVin is recorded and the overlay hidden only after the image
                        // loads. On any other code, the server message is shown in red in the tip.
                        if (info.getCode() == 1 && info.getData() != null) {
                            DefaultInfo.DataBean data = info.getData();
                            licensePicUrl = data.getUrl();
                            ImageLoader.loadWithCallback(licensePicUrl, ivPhoto, placeholderOptions, new ImageLoadCallback() {
                                @Override
                                public void onSuccess() {
                                    loadingDialog.dismiss();
                                    // Remembering the VIN lets the watcher drop this photo if the
                                    // VIN changes, and lets checkVinSupport reload it if the same
                                    // VIN is checked again.
                                    lastCheckedVin = etVin.getText().toString().replace(" ", "");
                                    showToast(info.getMsg());
                                    llPhoto.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure() {
                                    loadingDialog.dismiss();
                                }
                            });
                        } else {
                            loadingDialog.dismiss();
                            tvTip.setText(info.getMsg());
                            tvTip.setTextColor(0xffff4433);
                        }
                    }
                });
    }

    /**
     * Registers the device before ordering, and only a successful registration leads to
     * createOrder.
     */
    private void registerDevice() {
        dataLoader.registerDevice(this, success -> onRegisterResult(success));
    }

    private void onRegisterResult(boolean success) {
        if (success) {
            createOrder(true);
        } else {
            showToast("网络开小差了，请检查网络！");
        }
    }

    /**
     * Creates the order. createReport becomes check_report "1" or "0". The first submit passes
     * true; the "重新查询" button in the already-queried dialog passes false. The submit button stays
     * unclickable until either callback runs, so repeated taps do not create duplicate requests.
     */
    public void createOrder(boolean createReport) {
        querySubmit.setClickable(false);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("vin", etVin.getText().toString().replace(" ", ""));
        params.put("check_license", "1");
        params.put("check_report", createReport ? "1" : "0");
        // May be null when no photo was needed or uploaded.
        params.put("license_pic", licensePicUrl);
        // The engine number is sent only when its row is visible and not empty.
        if (llEngine.getVisibility() == View.VISIBLE) {
            String engineStr = engine.getText().toString();
            if (CarFilterUtils.isNotEmpty(engineStr)) {
                params.put("engine_no", engine.getText().toString());
            }

        }

        HttpClient.request(false, HttpClient.API_HOST, "api/inception/order_authorized/mtnc_order_create",
                params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    querySubmit.setClickable(true);
                    loadingDialog.dismiss();
                    String json = jsonObject.toString();
                    final BaseJson baseJson = CarFilterUtils.parseBaseJson(json);
                    // An order already queried offers a new query or the existing report.
                    // Otherwise the payment screen opens, and when it returns a result, the order
                    // list opens at this order.
                    if (baseJson.isStatus()) {
                        MtncOrder order = (MtncOrder) JsonUtil.fromJson(baseJson.getData(), MtncOrder.class);
                        if (order.isQuered()) {
                            new AlertDialogBuilder(this)
                                    .setLeftText("重新查询")
                                    .setCancelable(false)
                                    .setLeftListener(view -> {
                                        createOrder(false);
                                    })
                                    .setRightText("查看报告")
                                    .setRightListener(view -> {
                                        startActivity(new Intent(view.getContext(), SimpleWebViewActivity.class)
                                                .putExtra("url", order.getReportUrl()));
                                    })
                                    .setMessage("此车架号已于" + order.getUpdateTime() + "查询成功，您可以")
                                    .create().show();
                        } else {
                            AnalyticsUtil.track("进入维保支付页面", "来源", "维保查询页");
                            Intent intent = new Intent(this, CommonPayActivity.class);
                            intent.putExtra("orderId", order.getOrder_id());
                            intent.putExtra("price", order.getPrice());
                            intent.putExtra("vin", order.getVin());
                            // Binding to the activity lifecycle ties the payment-result
                            // subscription to this screen.
                            ActivityUtils.bindLifecycle(com.gengqiquan.result.RxKtResult.with(this)
                                            .startActivityWithResult(intent).subscribe(ret -> {
                                                startActivity(new Intent(this, MyOrderActivity.class).putExtra("flag", "3").putExtra("order_id", order.getOrder_id()));
                                            }
                                            , Throwable::printStackTrace)
                                    , this);
                            headImageHelper.onOrderCreated();
                        }
                    } else {
                        showToast(baseJson.getMsg());
                    }

                }, throwable -> {
                    querySubmit.setClickable(true);
                    loadingDialog.dismiss();
                    showToast(getResources().getString(R.string.network_error_new));
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus on pause puts the VIN hint back from the tag.
        etVin.clearFocus();
    }

    /**
     * VIN whose license photo was uploaded and shown; empty when there is none.
     */
    private String lastCheckedVin = "";

    /**
     * Set when the last VIN check failed on the network, so submit retries the check instead of
     * just showing the tip.
     */
    private boolean networkFailed = false;

    /**
     * Set only by a successful VIN check, and reset at the start of each check.
     */
    private boolean vinSupported = false;

    /**
     * 维修查询前，先校验车架号有效性
     */
    private void checkVinSupport(String vin) {
        // Both flags are cleared before the request, so submit is blocked while the check is still
        // running.
        vinSupported = false;
        networkFailed = false;
        tvTip.setText("正在查询中，请稍候...");
        tvTip.setTextColor(0xff666666);
        Map<String, String> params = new HashMap<>();
        params.put("vin", vin);
        params.put("check_license", "1");
        HttpClient.request(true, HttpClient.API_HOST, "util/Eval/check_vin_support", params)
                .compose(ThreadUtil.<JsonObject>ioToMain())
                .subscribe(jsonObject -> {
                    // A false status stores the server error in errorMessage and shows it in red.
                    // vinSupported stays false, which blocks both submit and photo picking.
                    boolean statusOk = jsonObject.get("status").getAsBoolean();
                    if (!statusOk) {
                        headImageHelper.onVinCheckFailed();
                        errorMessage = jsonObject.get("error").getAsString();

                        tvTip.setText(jsonObject.get("error").getAsString());
                        tvTip.setTextColor(0xffff4433);

                        return;
                    }
                    vinSupported = true;
                    seriesInfo.setMain(jsonObject.get("series_name").getAsString());

                    // The server's need_engine_no decides the engine row only when online config
                    // does not already require it.
                    if (!needEngineNo()) {
                        if (jsonObject.get("need_engine_no").getAsBoolean()) {
                            llEngine.setVisibility(View.VISIBLE);
                        } else {
                            llEngine.setVisibility(View.GONE);
                        }
                    }

                    // JsonObject.get returns null for a missing key, so the tip, errorMessage and
                    // tipMessage are updated only when msg is present.
                    if (jsonObject.get("msg") != null) {
                        errorMessage = "";
                        tvTip.setText(jsonObject.get("msg").getAsString());
                        tvTip.setTextColor(0xff666666);
                        tipMessage = jsonObject.get("msg").getAsString();
                    }

                    // When a license photo is needed, a pending scan image is uploaded once and
                    // then dropped. Without one, an earlier upload is shown again if
                    // lastCheckedVin matches the current VIN.
                    if (jsonObject.get("need_license_pic") != null &&
                            jsonObject.get("need_license_pic").getAsBoolean()) {
                        rlPhoto.setVisibility(View.VISIBLE);
                        llPhoto.setVisibility(View.VISIBLE);
                        if (vinInfo != null) {
                            if (vinInfo.getFile() != null) {
                                uploadLicense(vinInfo.getFile());
                            }
                            vinInfo = null;
                        } else {
                            if (CarFilterUtils.isNotEmpty(lastCheckedVin) && lastCheckedVin.equals(etVin.getText().toString().replace(" ", ""))) {
                                ImageLoader.loadWithCallback(licensePicUrl, ivPhoto, placeholderOptions, new ImageLoadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        llPhoto.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }
                        }

                    } else {
                        // When no photo is needed, the row is hidden and the image reset, so the
                        // submit photo check does not apply.
                        rlPhoto.setVisibility(View.GONE);
                        ivPhoto.setImageResource(R.drawable.uploading_driving_license);
                    }
                }, throwable -> {
                    // Marks the failure as network-caused, so submit calls checkVinSupport again.
                    networkFailed = true;
                    String msg = getResources().getString(R.string.network_error_new);
                    showToast(msg);
                    headImageHelper.onVinCheckFailed();
                    tvTip.setText(msg);
                    tvTip.setTextColor(0xffff4433);
                });
    }

    /**
     * Online config flag that forces the engine-number row to be shown whatever the VIN check
     * returns.
     */
    private boolean needEngineNo() {
        return DataLoader.getOnlineInfo().isNeedEngineNo();
    }


    private String privacyUrl = DataLoader.getAggrementURL() + "/activity/privacy_agreement.html";
    /**
     * URL of the uploaded license photo, sent as license_pic in createOrder.
     */
    private String licensePicUrl;
    /**
     * Last server rejection of the VIN, or empty after a check that returned msg.
     */
    private String errorMessage;

    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;

    private class VinTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Badly spaced or lower-case text is rewritten with setText, which fires this watcher
         * again. The return leaves tips and checks to that second pass, where the text is valid.
         * Example: typing "abcde" gives "ABCD E", and the cursor at 5 jumps to 6, after the E.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String vin = s.toString();
            if (vin.length() > 0 && (!isValidVin(vin) || CarFilterUtils.hasLowerCase(vin))) {
                String vinFormatted = formatVin(vin.toUpperCase());
                int sel = etVin.getSelectionStart();
                etVin.setText(vinFormatted);
                // VIN位数 5,10,15位，光标位置添加空格后，需要跳到后一位数字
                if ((vinFormatted.length() == 6 && sel == 5) ||
                        (vinFormatted.length() == 11 && sel == 10) ||
                        (vinFormatted.length() == 16 && sel == 15) ||
                        sel >= vinFormatted.length()) {
                    etVin.setSelection(vinFormatted.length());
                } else {
                    etVin.setSelection(sel);
                }
                return;
            }
            // From here on, vin is the raw VIN without spaces, used for counting and checks.
            vin = vin.replaceAll(" ", "");
            if (s.length() == 0) {
                vinDel.setVisibility(View.GONE);
            } else {
                vinDel.setVisibility(View.VISIBLE);
            }
            // Only a full 17-character VIN is sent to the server. A shorter one shows a count,
            // e.g. 10 characters gives "已输入10位，还差7位".
            if (vin.length() == 17) {
                // 如果之前已经自动识别过行驶证照片，并且当前输入的车架号与自动识别的车架号不一致，则清空行驶证
                if (CarFilterUtils.isNotEmpty(lastCheckedVin) && !vin.equals(lastCheckedVin)) {
                    ivPhoto.setImageResource(R.drawable.uploading_driving_license);
                    llPhoto.setVisibility(View.VISIBLE);
                    engine.setText("");
                    licensePicUrl = null;
                    lastCheckedVin = "";
                }
                checkVinSupport(vin);
            } else {
                if (vin.length() > 0) {
                    tvTip.setText("已输入" + vin.length() + "位，还差" + (17 - vin.length()) + "位");
                    tvTip.setTextColor(0xff666666);
                } else {
                    if (llEngine.getVisibility() == View.VISIBLE) {
                        tvTip.setText("需要补充发动机号");
                    } else {
                        tvTip.setText("");
                    }
                }
            }
        }
    }

    /**
     * Accepts text whose positions 4, 9 and 14, where present, are spaces, which is the layout
     * formatVin produces. Empty or null input returns false, so the watcher skips it. Example:
     * "ABCDE" fails because position 4 is 'E'.
     */
    public static boolean isValidVin(String vin) {
        if (CarFilterUtils.isEmpty(vin)) {
            return false;
        }
        int len = vin.length();
        return !(len > 4 && vin.charAt(4) != ' ')
                && !(len > 9 && vin.charAt(9) != ' ')
                && !(len > 14 && vin.charAt(14) != ' ');
    }

    /**
     * Removes all spaces, then adds one before raw indexes 4, 8 and 12. A 17-character VIN becomes
     * 20 characters, e.g. "ABCD EFGH IJKL MNOPQ". Null gives an empty string.
     */
    public static String formatVin(String vin) {
        if (vin == null) {
            return "";
        }
        String vinNoSpace = vin.replace(" ", "");
        StringBuilder vinFormatted = new StringBuilder();
        for (int i = 0; i < vinNoSpace.length(); i++) {
            if (i == 4 || i == 8 || i == 12) {
                vinFormatted.append(" ");
            }
            vinFormatted.append(vinNoSpace.charAt(i));
        }
        return vinFormatted.toString();
    }

}
