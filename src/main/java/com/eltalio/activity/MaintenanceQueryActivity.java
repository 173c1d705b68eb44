/*
 * Screen where the user enters a 17-character VIN, plus an engine number and a driving-licence
 * photo when the server asks for them, then creates a maintenance-record order and moves to
 * payment. onCreate binds the views, sets up the custom VIN keyboard and starts the banner and
 * price requests. Each text change runs VinTextWatcher. It keeps the VIN in space-separated groups
 * and, at 17 characters, asks the server whether the VIN is supported. The reply sets validVin,
 * photoError and tipMessage, and decides whether the engine and photo rows show. The submit click
 * checks that state in order, then either starts login with request code 2 or calls prepareOrder,
 * which leads to createOrder and CommonPayActivity.
 */
package com.eltalio.activity;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import com.eltalio.api.ApiClient;
import com.privetor.component.EngineFocusListener;
import com.eltalio.component.LoadingDialog;
import com.privetor.component.NetHintView;
import com.eltalio.data.BaseJson;
import com.eltalio.data.DataLoader;
import com.privetor.data.MtncOrder;
import com.eltalio.data.TwoInfo;
import com.eltalio.data.VinInfo;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.DialogBuilder;
import com.eltalio.util.DimenUtil;
import com.eltalio.util.ImageLoader;
import com.privetor.util.KeyboardUtil;
import com.eltalio.util.PhotoPicker;
import com.eltalio.util.StringUtil;
import com.privetor.util.ToastUtils;
import com.eltalio.util.VinKeyboardHelper;
import com.eltalio.util.VinScanner;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrevel.toc.module.common_pay.CommonPayActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MaintenanceQueryActivity extends NoFragmentActivity {

    @BindView(R.id.query_submit)
    TextView querySubmit;
    @BindView(R.id.append_text)
    TextView appendText;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.lin_check)
    LinearLayout linCheck;
    @BindView(R.id.engine)
    EditText engine;
    @BindView(R.id.icon2)
    TextView icon2;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.net_hint)
    NetHintView netHintView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.maintain)
    ImageView maintain;
    @BindView(R.id.maintain_tv)
    TextView maintainTv;
    @BindView(R.id.tv_engine_desc)
    TextView tvEngineDesc;
    @BindView(R.id.ll_engine)
    RelativeLayout llEngine;
    @BindView(R.id.vin_del)
    ImageView vinDel;
    @BindView(R.id.iv_vin)
    ImageView iv_vin;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.reload)
    TextView reload;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.rl_vin)
    RelativeLayout rlVin;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.icon1)
    ImageButton icon1;
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    @BindView(R.id.et_vin)
    EditText etVin;
    @BindView(R.id.ll_kb)
    LinearLayout llKb;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.tv_kb_done)
    TextView tvKbDone;
    @BindView(R.id.ll_hide)
    LinearLayout llHide;
    private VinKeyboardHelper keyboardHelper;
    /**
     * Last VIN the server accepted, without spaces; the string "-1" means none, and the submit
     * click tests this before anything else.
     */
    private String validVin = "-1";
    /**
     * Non-empty when the server rejected the VIN still in the field; the photo row then shows this
     * text instead of opening the picker. It is set to an empty string only when a successful
     * check returns a msg.
     */
    private String photoError;
    /**
     * Last msg from a successful VIN check; uploadLicense writes it back into the tip view in grey
     * before each upload, replacing any earlier red error.
     */
    private String tipMessage;

    /**
     * Receives the series name from each successful VIN check.
     */
    private TwoInfo twoInfo = new TwoInfo();
    /**
     * Set by a successful scan. The next VIN check that asks for a licence photo uploads its file
     * and clears it, and a failed scan also clears it.
     */
    private VinInfo vinInfo;

    /**
     * Placeholder shown while the licence image loads, used here and by UploadCheckCallback.
     */
    ImageLoader.DisplayOptions placeholderOptions = ImageLoader.ImageOptionsFactory.createOptions(R.drawable.uploading_driving_license);
    /**
     * URL returned by the upload; reset to null at the start of each upload and sent as
     * license_pic when the order is created.
     */
    String licensePicUrl;
    /**
     * VIN, without spaces, whose licence photo last loaded successfully; stays empty until the
     * first such load.
     */
    String lastPhotoVin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(android.R.style.Theme_Black_NoTitleBar);
        setContentView(R.layout.activity_maintenance_query);
        // Binding must come before initVinInput and the other setup calls, which all use the bound
        // views.
        ButterKnife.bind(this);
        // Created before loadOrderPrice, which shows it straight away; it is not cancelable, so it
        // stays up until a callback dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingCancelable(false);
        initVinInput();

        loadBanner();
        loadOrderPrice();
        setupAgreementAndText();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the system keyboard each time the screen returns, since VIN entry uses the
        // in-layout keyboard.
        KeyboardUtil.hideSoftInput(etVin, this);
    }

    /**
     * 设置用户协议勾选及优惠信息文字
     */
    private void setupAgreementAndText() {
        // Checked before the listener is attached, so this first change does not restyle the
        // button; afterwards the listener keeps submit's style and clickability in step with the
        // box.
        checkbox.setChecked(true);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DimenUtil.setEnabledStyle(querySubmit);
                    querySubmit.setClickable(true);
                } else {
                    DimenUtil.setDisabledStyle(querySubmit);
                    querySubmit.setClickable(false);
                }
            }
        });

        /* textview 文字 */
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append("一次查询=成功避免");
        mSpannableStringBuilder.append(DimenUtil.getColoredText("25万元", 0xFFFF6600, 20));
        mSpannableStringBuilder.append("的损失");
        appendText.setText(mSpannableStringBuilder);

    }

    private void loadBanner() {

        // MaintenanceBannerCallback receives the reply and fills ivHead.
        HttpRequestBuilder.with(this).get().url(ApiClient.getServer(ApiClient.HOST_MAIN)).url("api/lib/util/Eval/getMtncBanner")
                .execute(new MaintenanceBannerCallback(this));
    }

    private void loadOrderPrice() {
        // The form stays hidden until the price request reports status true; a failed request
        // shows the network hint, and the reload button repeats both startup requests.
        scroll.setVisibility(View.GONE);
        loadingDialog.showLoading();
        final String apiPath = "api/lib/util/Eval/order_price";
        Map<String, String> map = new HashMap<>();
        // Order type 3, the same type value later passed to the payment screen in createOrder.
        map.put("order_type", "3");
        Observable<JsonElement> observable = ApiClient.request(false, ApiClient.HOST_API, apiPath, map);
        // subscribeOn io runs the request off the main thread, and observeOn mainThread lets the
        // callbacks touch views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                netHintView.showNetError();
                loadingDialog.dismissLoading();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JsonObject) o);
            }

            public void handleResponse(JsonObject response) {
                netHintView.setVisibility(View.GONE);
                loadingDialog.dismissLoading();
                // A status of false keeps the form hidden and shows the error field in a dialog.
                if (response.getAsJsonPrimitive("status").getAsBoolean()) {
                    scroll.setVisibility(View.VISIBLE);
                } else {
                    showAlert(response.getAsJsonPrimitive("error").getAsString(), MaintenanceQueryActivity.this);
                }
            }
        });


    }

    /**
     * Arranges VIN entry so that only the custom keyboard appears, and prefills the field from the
     * intent.
     */
    private void initVinInput() {
        etVin.addTextChangedListener(new VinTextWatcher());
        engine.setOnFocusChangeListener(new EngineFocusListener());

        keyboardHelper = new VinKeyboardHelper(R.xml.vin_keyboard, llKb, this, etVin);

        // 禁止系统键盘启动
        etVin.setFocusableInTouchMode(true);
        // On API level 10 and below the input type is cleared to stop the system keyboard. On
        // later levels the window hides the soft input, and setShowSoftInputOnFocus(false) is
        // called by reflection. If that call fails, it is only logged and the window setting stays
        // in effect.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            etVin.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(etVin, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The VIN from the intent is upper-cased and grouped before display. The watcher is
        // already attached, so setText triggers it and a full VIN is checked with the server at
        // once.
        String vin = getIntent().getStringExtra("vin");
        if (!TextUtils.isEmpty(vin)) {
            etVin.setText(formatVin(vin.toUpperCase()));
        }


        // Focus toggles the custom keyboard. While the field is focused its hint is kept in the
        // view's tag, and it is restored from the tag on blur. The blur branch therefore relies on
        // an earlier focus having set the tag.
        etVin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                EditText editText = (EditText) view;
                if (hasFocus) {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                    keyboardHelper.showKeyboard();
                    DimenUtil.resetEditState(engine);
                } else {
                    editText.setHint(editText.getTag().toString());
                    keyboardHelper.hideKeyboard();
                }
            }
        });

    }

    @Override
    @OnClick({R.id.maintain, R.id.maintain_tv, R.id.query_submit, R.id.icon2,
            R.id.lin_check, R.id.tv_agreement, R.id.icon1, R.id.tv_vin, R.id.et_vin, R.id.vin_del, R.id.iv_vin, R.id.ll_hide, R.id.rl_photo, R.id.tv_kb_done, R.id.reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maintain:
            case R.id.maintain_tv:
                StringUtil.openWebPage(DataLoader.getServerURL() + "/h5pages/H5pages/where_vin", MaintenanceQueryActivity.this, "车架号在哪找", false);
                break;
            // Checks run in this order and stop at the first failure: a VIN was accepted, it still
            // matches the field, the engine number if that row shows, a loaded licence photo if
            // that row shows, and then the agreement box.
            case R.id.query_submit:
                if ("-1".equals(validVin)) {
                    // With no accepted VIN, the tip text is shown as the toast; it holds either
                    // the character-count message or the server's error.
                    showToast(tvTip.getText().toString());
                } else if (!validVin.equals(etVin.getText().toString().replace(" ", ""))) {
                    showToast("请输入车架号");
                } else if (llEngine.getVisibility() == View.VISIBLE && StringUtil.isEmpty(engine.getText().toString())) {
                    showToast("请输入发动机号");
                } else if (rlPhoto.getVisibility() == View.VISIBLE
                        && (StringUtil.isEmpty(licensePicUrl) || llPhoto.getVisibility() == View.VISIBLE)) {
                    showToast("请上传行驶证照片");
                } else if (!checkbox.isChecked()) {
                    showAlert("请同意用户协议", this);
                } else {
                    AnalyticsUtil.getInstance().recordQuery();
                    MobclickAgent.onEvent(this, "maintenance_record_check");
                    // Request code 2 makes onActivityResult call prepareOrder after a successful
                    // login.
                    if (!isLoggedIn()) {
                        startLogin(2);
                    } else {
                        prepareOrder();
                    }

                }

                break;
            case R.id.icon2:
                MobclickAgent.onEvent(this, "view_maintenance_record");
                if (!isLoggedIn()) {
                    // Request code 1 opens the order list after login, the same screen this branch
                    // opens when the user is already logged in.
                    startLogin(1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MaintenanceQueryActivity.this, MyOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.icon1:
                finish();
                break;
            case R.id.lin_check:
                // Toggling the box from its row also toggles submit through the checkbox listener.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                break;
            case R.id.tv_agreement:
                StringUtil.openWebPage("https://www.carcheck.example/activity/privacy_agreement.html", MaintenanceQueryActivity.this, "用户协议", false);
                break;
            case R.id.ll_hide:
                // Clearing focus hides the custom keyboard through the focus listener, as does the
                // done key below.
                etVin.clearFocus();
                break;

            case R.id.tv_kb_done:
                etVin.clearFocus();
                break;
            case R.id.reload:
                // Repeats both startup requests after a network error.
                loadBanner();
                loadOrderPrice();
                break;
            case R.id.tv_vin:
            case R.id.et_vin:
                etVin.requestFocus();
                break;
            case R.id.vin_del:
                etVin.setText("");
                break;
            case R.id.iv_vin:
                // A scanned VIN goes into the field, which triggers the VIN check. The stored
                // vinInfo lets that check upload the scanned file as the licence photo.
                VinScanner.scan(this, new VinScanner.VinScanListener() {
                    @Override
                    public void onScanSuccess(VinInfo vinInfo) {
                        MaintenanceQueryActivity.this.vinInfo = vinInfo;
                        etVin.setText(vinInfo.getVin());

                        loadingDialog.dismissLoading();
                        netHintView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onScanFailed(String message) {
                        loadingDialog.dismissLoading();
                        // This refers to the activity field, so a failed scan also drops a file
                        // kept from an earlier scan.
                        vinInfo = null;
                        netHintView.setVisibility(View.GONE);
                        ToastUtils.show(MaintenanceQueryActivity.this, message);
                    }

                    @Override
                    public void onScanStart() {
                        loadingDialog.setLoadingText("正在识别，请稍后");
                        loadingDialog.showLoading();
                    }
                });
                break;
            case R.id.rl_photo:

                // A server rejection of the current VIN blocks picking. Otherwise all 17
                // characters must be present, because the upload sends the VIN with the photo.
                if (StringUtil.isNotEmpty(photoError)) {
                    showToast(photoError);
                } else if (etVin.getText().toString().replace(" ", "").length() != 17) {
                    showToast("请输入完整车架号");
                } else {
                    PhotoPicker.pick(MaintenanceQueryActivity.this, new PhotoPicker.PhotoPickListener() {
                        @Override
                        public void onPhotoPicked(File file) {
                            // The placeholder and overlay go up before the upload, so the photo
                            // requirement stays unmet until the new image has loaded.
                            ivPhoto.setImageResource(R.drawable.uploading_driving_license);
                            llPhoto.setVisibility(View.VISIBLE);
                            uploadLicense(file);

                            Log.e("MaintenanceQuery", file.getAbsolutePath());

                        }

                        @Override
                        public void onPhotoError(String error) {
                            Log.e("MaintenanceQuery", error);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                }
                break;
        }

    }

    /**
     * Sends the photo as a multipart form along with VIN, app, device and location fields;
     * UploadCheckCallback handles the reply on an OkHttp thread.
     */
    private void uploadLicense(File file) {

        if (tipMessage != null) {
            tvTip.setText(tipMessage);
            tvTip.setTextColor(0xFF666666);
        }
        // Clearing the URL first keeps submission blocked until this upload succeeds and its image
        // loads.
        licensePicUrl = null;
        loadingDialog.setLoadingText("正在识别，请稍后");
        loadingDialog.showLoading();

        // The phone number is sent only when the user is logged in; longitude and latitude fall
        // back to "0" when nothing was stored.
        String tel = isLoggedIn() ? dataLoader.load(this, "username", "") : "";
        String longitude = dataLoader.load(MaintenanceQueryActivity.this, "Longitude", "0");
        String latitude = dataLoader.load(MaintenanceQueryActivity.this, "Latitude", "0");
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("app_type", "android_vest")
                .addFormDataPart("app_version", StringUtil.getVersionName(MaintenanceQueryActivity.this))
                .addFormDataPart("vin", etVin.getText().toString().replace(" ", ""))
                .addFormDataPart("pic", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .addFormDataPart("type", "1")
                .addFormDataPart("tel", tel)
                .addFormDataPart("device_id", StringUtil.getDeviceId(2, MaintenanceQueryActivity.this))
                .addFormDataPart("longitude", longitude)
                .addFormDataPart("latitude", latitude)
                .build();

        ApiClient.newCall(ApiClient.buildRequest(DataLoader.getOpenURL() + "api/drivelicense/upload_check", requestBody))
                .enqueue(new UploadCheckCallback(this));

    }

    /**
     * Creates the order only when the device id counts as registered, either from the stored flag
     * or from isLog() read right after logDevice returns; otherwise it shows a network toast.
     */
    private void prepareOrder() {
        // 如果已上报过设备号，则不用上报
        if ("true".equals(dataLoader.load(MaintenanceQueryActivity.this, "isRegisterDeviceId", "false"))) {
            createOrder();
        } else {
            dataLoader.logDevice(MaintenanceQueryActivity.this);
            // 如果成功发送，则直接生成订单
            if (dataLoader.isLog())
                createOrder();
            else showToast("网络开小差了，请检查网络！");
        }

    }

    /**
     * Posts the VIN without spaces, the licence URL and, when entered, the engine number. A
     * successful reply carries the order that is handed to CommonPayActivity.
     */
    public void createOrder() {
        loadingDialog.showLoading();
        final String apiPath = "api/inception/order_authorized/mtnc_order_create";
        Map<String, String> map = new HashMap<>();
        map.put("vin", etVin.getText().toString().replace(" ", ""));
        map.put("check_license", "1");
        // licensePicUrl is null when no photo was uploaded.
        map.put("license_pic", licensePicUrl);
        if (StringUtil.isNotEmpty(engine.getText().toString())) {
            map.put("engine_no", engine.getText().toString());
        }
        Observable<JsonElement> observable = ApiClient.request(false, ApiClient.HOST_API, apiPath, map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                loadingDialog.dismissLoading();
                netHintView.setVisibility(View.GONE);
                showAlert(getResources().getString(R.string.network_error_new), MaintenanceQueryActivity.this);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JsonObject) o);
            }

            public void handleResponse(final JsonObject response) {

                loadingDialog.dismissLoading();
                netHintView.setVisibility(View.GONE);

                // The reply is re-parsed as BaseJson so that status, msg and data are read through
                // one type.
                final BaseJson baseJson = StringUtil.parseBaseJson(response.toString());
                final boolean isStatus = baseJson.isStatus();
                if (isStatus) {
                    Gson gson = new Gson();
                    // data is deserialized into MtncOrder for its id, price and VIN.
                    MtncOrder order = gson.fromJson(baseJson.getData(), MtncOrder.class);
                    Intent intent = new Intent(MaintenanceQueryActivity.this, CommonPayActivity.class);
                    intent.putExtra("vin", etVin.getText().toString());
                    intent.putExtra("type", "3");
                    intent.putExtra("order_id", order.getOrder_id());
                    intent.putExtra("money", order.getPrice());
                    intent.putExtra("vin", order.getVin());
                    startActivity(intent);
                } else {
                    final String msg = baseJson.getMsg();
                    new DialogBuilder(MaintenanceQueryActivity.this)
                            .setMessage(msg).setSingleButton().setConfirmText("我知道了")
                            .setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 存在跳转信息时
                                    if (baseJson.getData() != null && !"null".equals(baseJson.getData())) {
                                        if ("order_list".equals(response.getAsJsonObject("data").getAsJsonPrimitive("redirect_to").getAsString())) {
                                            Intent intent = new Intent(MaintenanceQueryActivity.this, MyOrderActivity.class);
                                            startActivity(intent);
                                        }

                                    }
                                }
                            })
                            .create().show();
                }
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Clearing focus hides the custom keyboard before the screen leaves.
        etVin.clearFocus();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard, and a further press finishes the screen.
        if (keyboardHelper.isKeyboardShown()) {
            etVin.clearFocus();
        } else {
            finish();
        }
    }


    /**
     * Reformats the field and drives the server check. The setText inside afterTextChanged fires
     * the watcher again, and that second pass takes the else branch because the text is already
     * formatted.
     */
    private class VinTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String vin = s.toString();

            // Example: typing "abcde" fails the check at index 4, so the field is rewritten as
            // "ABCD E" and the watcher runs again on the formatted text.
            if (vin.length() > 0 && (!isFormattedVin(vin) || StringUtil.containsLowerCase(vin))) {
                vin = formatVin(vin.toUpperCase());
                // The cursor is read before setText, which moves it.
                int start = etVin.getSelectionStart();
                etVin.setText(vin);
                // When the cursor sat right where a group's separating space gets inserted, or at
                // the end, it goes to the end. Example: typing a fifth character leaves the cursor
                // at 5, the new text "ABCD E" has length 6, and the cursor is set to 6 after the
                // space.
                if (vin.length() == 6 && start == 5
                        || vin.length() == 11 && start == 10
                        || vin.length() == 16 && start == 15
                        || start >= vin.length()) {
                    etVin.setSelection(vin.length());
                } else {
                    etVin.setSelection(start);
                }
            } else {
                // Spaces are stripped so the length counts VIN characters only.
                vin = vin.replaceAll(" ", "");

                if (s.length() == 0) {
                    vinDel.setVisibility(View.GONE);
                } else {
                    vinDel.setVisibility(View.VISIBLE);
                }

                if (vin.length() == 17) {

                    // A full VIN that differs from the one with a loaded photo puts the overlay
                    // back and clears the engine number.
                    if (StringUtil.isNotEmpty(lastPhotoVin) && !vin.equals(lastPhotoVin)) {
                        ivPhoto.setImageResource(R.drawable.uploading_driving_license);
                        llPhoto.setVisibility(View.VISIBLE);
                        engine.setText("");
                    }

                    /* 显示文字 */
                    tvTip.setText("正在查询中，请稍后...");
                    tvTip.setTextColor(0xFF666666);
                    final String apiPath = "api/lib/util/Eval/check_vin_support";
                    // requestVin is captured so that a reply for a VIN no longer in the field
                    // cannot make that VIN valid.
                    final String requestVin = vin;
                    Map<String, String> map = new HashMap<>();
                    map.put("vin", vin);
                    map.put("check_license", "1");

                    Observable<JsonElement> observable = ApiClient.request(false, ApiClient.HOST_API, apiPath, map);
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A network error leaves validVin unchanged, so submit still fails its
                            // match check unless validVin already equals the field.
                            showAlert(getResources().getString(R.string.network_error_new), MaintenanceQueryActivity.this);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((JsonObject) o);
                        }

                        public void handleResponse(JsonObject response) {
                            // The VIN becomes valid only if it is still in the field, but the
                            // engine, tip and photo rows below follow this reply either way.
                            if (response.getAsJsonPrimitive("status").getAsBoolean()) {
                                twoInfo.setMain(response.getAsJsonPrimitive("series_name").getAsString());
                                // 如果当前输入的车架号与返回信息一致，则有效，否则丢弃
                                if (requestVin.equalsIgnoreCase(etVin.getText().toString().replaceAll(" ", ""))) {
                                    validVin = requestVin;
                                    line.setBackgroundColor(0xFFE5E5E5);
                                }
                                if (response.getAsJsonPrimitive("need_engine_no").getAsBoolean()) {
                                    llEngine.setVisibility(View.VISIBLE);
                                    line.setBackgroundColor(0xFFE5E5E5);
                                } else {
                                    llEngine.setVisibility(View.GONE);
                                }

                                // 后台给出提示时显示
                                if (response.getAsJsonPrimitive("msg") != null) {
                                    photoError = "";
                                    tvTip.setText(response.getAsJsonPrimitive("msg").getAsString());
                                    tvTip.setTextColor(0xFF666666);
                                    tipMessage = response.getAsJsonPrimitive("msg").getAsString();
                                }

                                // When a photo is required, a pending scanned file is uploaded
                                // once. If instead the field still holds the VIN whose photo last
                                // loaded, the stored URL is shown again and the overlay is hidden
                                // once it loads. Otherwise the overlay waits for a new pick.
                                if (response.getAsJsonPrimitive("need_license_pic") != null && response.getAsJsonPrimitive("need_license_pic").getAsBoolean()) {

                                    rlPhoto.setVisibility(View.VISIBLE);
                                    llPhoto.setVisibility(View.VISIBLE);
                                    if (vinInfo != null) {
                                        uploadLicense(vinInfo.getFile());
                                        vinInfo = null;
                                    } else if (StringUtil.isNotEmpty(lastPhotoVin) && lastPhotoVin.equals(etVin.getText().toString().replace(" ", ""))) {
                                        ImageLoader.displayWithListener(licensePicUrl, ivPhoto, placeholderOptions, new ImageLoader.ImageLoadListener() {
                                            @Override
                                            public void onLoadSuccess() {

                                                llPhoto.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onLoadFailed() {

                                            }
                                        });
                                    }
                                } else {
                                    // Without a photo requirement the row is hidden, which also
                                    // drops it from the submit check.
                                    rlPhoto.setVisibility(View.GONE);
                                    ivPhoto.setImageResource(R.drawable.uploading_driving_license);
                                }

                                // The where-to-find-the-VIN help hides once a full VIN gets a
                                // successful reply and shows again when the length drops below 17.
                                maintain.setVisibility(View.GONE);
                                maintainTv.setVisibility(View.GONE);
                            } else if (requestVin.equalsIgnoreCase(etVin.getText().toString().replaceAll(" ", ""))) {

                                // The server error for the VIN still typed blocks both submission
                                // and photo picking; one for an earlier VIN is dropped.
                                photoError = response.getAsJsonPrimitive("error").getAsString();
                                tvTip.setText(response.getAsJsonPrimitive("error").getAsString());
                                tvTip.setTextColor(0xFFFF2500);
                                line.setBackgroundColor(0xFFFF2500);
                                validVin = "-1";
                            }
                        }

                    });
                } else {
                    // Any length other than 17 withdraws acceptance, so submit is blocked until a
                    // full VIN is checked again.
                    validVin = "-1";
                    maintain.setVisibility(View.VISIBLE);
                    maintainTv.setVisibility(View.VISIBLE);
                    // Example: 12 characters gives a tip saying 12 are entered and 5 are still
                    // missing.
                    tvTip.setText("已输入" + vin.length() + "位，还差" + (17 - vin.length()) + "位");
                    tvTip.setTextColor(0xFF666666);
                    line.setBackgroundColor(0xFFE5E5E5);
                }

            }

        }

    }


    /**
     * True when a space sits at each of indexes 4, 9 and 14 that the string reaches; null or empty
     * gives false. Example: "ABCD EFGH" passes, while "ABCDE" fails at index 4.
     */
    public static boolean isFormattedVin(String vin) {
        if (StringUtil.isEmpty(vin)) {
            return false;
        }
        int len = vin.length();
        return (!(len > 4) || vin.charAt(4) == ' ')
                && (!(len > 9) || vin.charAt(9) == ' ')
                && (!(len > 14) || vin.charAt(14) == ' ');
    }

    /**
     * Removes all spaces, then adds one before raw indexes 4, 8 and 12. Those spaces land at
     * output indexes 4, 9 and 14, the positions isFormattedVin checks, and a 17-character VIN
     * splits into groups of 4, 4, 4 and 5. null gives an empty string.
     */
    public static String formatVin(String vin) {
        if (vin == null) {
            return "";
        }
        vin = vin.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < vin.length(); i++) {
            if (i == 4 || i == 8 || i == 12) {
                sb.append(" ");
            }
            sb.append(vin.charAt(i));
        }
        return sb.toString();
    }

    public static void showAlert(String msg, Activity activity) {
        // A null or finishing activity gets no dialog.
        if (activity != null && !activity.isFinishing()) {
            new DialogBuilder(activity).setMessage(msg).setSingleButton().setConfirmText("我知道了").create().show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo picker's answer goes on to the fragment that asked for it.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues: code 1 opens the order list and code 2 resumes ordering,
        // matching the codes onClick passes to startLogin.
        if (resultCode == Activity.RESULT_OK) {  // 只处理用户登录成功后的请求
            Intent intent = new Intent();
            switch (requestCode) {
                case 1:
                    intent.setClass(this, MyOrderActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    prepareOrder();
                    break;
            }
        }
    }


}
