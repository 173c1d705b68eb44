/*
 * Shows one used-car listing: it reads the car id from the launching intent, fetches the detail
 * JSON, parses it into the CarBaseInfo held in carInfo, and hands that to a CarBaseInfoFragment
 * while revealing the header actions and the bottom bar. Several click handlers read carInfo and
 * return early while it is still null. Favorites, price-drop reminders and the comparison list
 * each keep local state (favorited, remindOn, compareList) that is refreshed from the server or
 * shared preferences, and favorited and remindOn change only after a successful call. Scrolling
 * fades the header from transparent to white and swaps its icons to match.
 */
package com.privetor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import kotlin.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetor.component.GradationScrollView;
import com.privetor.component.LoadingDialog;
import com.privetor.component.NetHintView;
import com.privetor.data.BaseModel;
import com.privetor.data.CarBaseInfo;
import com.privetor.data.Data;
import com.privetor.data.DataLoader;
import com.eltalio.data.GetFavoriteResultBean;
import com.eltalio.data.RestResult;
import com.privetor.data.loan.LoanInfo;
import com.privetor.fragment.CarBaseInfoFragment;
import com.privetor.helper.ContactSellerHelper;
import com.privetor.net.HttpClient;
import com.privetor.task.TaskRunner;
import com.privetor.util.AlertDialogBuilder;
import com.privetor.util.CarFilterUtils;
import com.privetor.util.JsonUtil;
import com.privetor.util.NumberUtil;
import com.privetor.util.SharedPrefUtils;
import com.privetor.util.TextSpanUtil;
import com.ralrevel.toc.helper.LoanUrlHelper;
import com.ralrevel.toc.helper.LoginCallback;
import com.ralrevel.toc.helper.LoginHelper;
import com.ralrevel.toc.module.cardetail.CarDetailHelper;
import com.ralrevel.toc.module.im.ImHelper;
import com.ralrevel.toc.web.UrlHelper;
import com.example.umengsocial.ShareHelper;
import com.eltalio.util.AnalyticsUtil;
import com.google.gson.JsonObject;
import com.google.android.material.animation.ArgbEvaluatorCompat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.ralrevel.toc.callback.DetailTitleHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Listens to the GradationScrollView to drive the header fade, and acts as a DetailTitleHost whose
 * title callback it ignores.
 */
public class CarDetailActivity extends BaseActivity implements GradationScrollView.OnScrollChangedListener, DetailTitleHost {

    /**
     * Request code for CarInfoCmpSelectActivity; onActivityResult reacts only to this code, and
     * then reloads the comparison list from preferences.
     */
    private static final int REQUEST_CODE_COMPARE = 12;
    /**
     * Created by showNoteDialog after a successful favorite, and kept so that cancelNote and a
     * successful comment save can dismiss it.
     */
    private AlertDialog noteDialog;

    @BindView(R.id.iv_remind)
    ImageView ivRemind;
    /**
     * Comparison count badge. Its visibility also serves as the "this car is in the list" flag
     * that the compare click reads.
     */
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.add_like_img)
    ImageView add_like_img;
    @BindView(R.id.compare)
    ImageView compare;
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.ll_remind)
    View llRemind;
    @BindView(R.id.ll_loan_buy)
    LinearLayout llLoanBuy;
    @BindView(R.id.lin_bottom)
    LinearLayout lin_bottom;
    /**
     * In-memory copy of the JSON list saved under the preference key compare_car_ids. It stays
     * null until refreshCompareState finds stored data or the compare click creates it.
     */
    private List<CarBaseInfo> compareList;
    @BindView(com.eltalio.activity.R.id.net_hint)
    NetHintView netHint;
    @BindView(com.eltalio.activity.R.id.icon1)
    ImageView icon1;
    @BindView(com.eltalio.activity.R.id.icon2)
    ImageView icon2;
    @BindView(com.eltalio.activity.R.id.header_rl)
    View header_rl;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(com.eltalio.activity.R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_im)
    TextView tvIm;

    /**
     * Used in the detail URL and to match comparison entries; it is set from the "id" extra and
     * replaced by a carId or carID extra when one is present.
     */
    private String carId;
    /**
     * Passed unchanged as one of the fields when the detail view is tracked.
     */
    private String judge;
    /**
     * When it equals fromSub, the load also tracks a subscribed-car view.
     */
    private String subFlag;
    private CarBaseInfo carInfo;
    /**
     * Read from the raw success JSON, or empty when that field is absent; it is passed to the
     * fragment and added to the loan page parameters.
     */
    private String cityName;
    /**
     * Last known favorite state; toggleFavorite uses it to choose between adding and deleting.
     */
    private boolean favorited = false;

    /**
     * Static, so every instance in the process shares it. Once the IM hint popup has been shown,
     * later detail screens skip it until the process restarts.
     */
    private static boolean imPopupPending = true;
    /**
     * Held so that onDestroy can dismiss it.
     */
    private PopupWindow imPopup;

    // 是否记录了用户的操作
    private boolean favoriteChanged = false;

    /**
     * Price-drop reminder state as the server last reported it; it is flipped only in
     * onRemindToggled.
     */
    boolean remindOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent before the layout is set; initViews then gives
        // vStatusBar the status bar height so that the content starts below it.
        TextSpanUtil.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_car_detail);

        // The order matters. carId must be read before loadCarDetail builds its URL, and the views
        // must be bound before the load touches netHint.
        readIntentExtras();
        initViews();
        loadCarDetail();
    }

    /**
     * Reads id, Judge and subFlag, then scans all extras for a carId or carID key. The first match
     * wins and replaces the id. String.valueOf accepts a number as well as a string, so a Long
     * extra of 42 becomes "42".
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        carId = intent.getStringExtra("id");
        judge = intent.getStringExtra("Judge");
        subFlag = intent.getStringExtra("subFlag");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Iterator<String> iterator = extras.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("carId") || key.equals("carID")) {
                    carId = String.valueOf(extras.get(key));
                    return;
                }
            }
        }
    }

    /**
     * Binds the views, then hides compare, share, report, loan and the bottom bar until
     * showCarActions or showLoanEntry reveal them after a load.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // One loading dialog is shared by the favorite, contact and note flows.
        loadingDialog = new LoadingDialog(this);

        compare.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        llLoanBuy.setVisibility(View.GONE);
        lin_bottom.setVisibility(View.GONE);
        // The reload button of netHint is routed into onClick, whose reload case runs
        // loadCarDetail again.
        netHint.setBadReloadClick(this);

        llRemind.setOnClickListener(this::onRemindClick);

        vStatusBar.getLayoutParams().height = TextSpanUtil.getStatusBarHeight(this);
    }

    /**
     * Requires a login. Once logged in, it redraws the icon from remindOn and sends the toggle;
     * when isLoggedInBefore() is false, it also refreshes the favorite state for the new session.
     */
    private void onRemindClick(View view) {
        LoginHelper.login(this, new LoginCallback() {
            @Override
            public void onLoggedIn() {
                updateRemindIcon();
                toggleRemind();
                if (!isLoggedInBefore()) {
                    checkFavoriteSilently();
                }
            }
        });
    }

    /**
     * Picks the drawable from remindOn alone, so callers must set remindOn before calling it.
     */
    private void updateRemindIcon() {
        if (remindOn) {
            ivRemind.setImageResource(R.drawable.ic_car_detial_remind);
        } else {
            ivRemind.setImageResource(R.drawable.ic_car_detial_unremind);
        }
    }

    /**
     * 降价提醒
     */
    private void toggleRemind() {
        // The button stays disabled for the whole request so that a double tap cannot send two
        // toggles; doAfterTerminate re-enables it after either success or error.
        llRemind.setClickable(false);
        String url;
        // The current state picks the endpoint: off sends open, on sends close. Only the open path
        // calls prepareRemind and tracks the analytics event.
        if (!remindOn) {
            url = "price_notify_authorized/open";
            CarDetailHelper.prepareRemind(carInfo);
            new AnalyticsUtil()
                    .put("操作", "打开价格变更提醒开关")
                    .track("车源详情-价格变更提醒");
        } else {
            url = "price_notify_authorized/close";
        }
        // The request identifies the user by the saved username as tel, together with the device
        // id and the car id.
        HashMap<String, String> map = new HashMap<>();
        map.put("tel", dataCache.load(this, "username", null));
        map.put("device_id", CarFilterUtils.getDeviceId(this));
        map.put("car_id", carInfo.getId());
        // The response is wrapped in a BaseModel and dropped by the filter unless trueStatus
        // passes. So onRemindToggled runs, and remindOn flips, only on a confirmed success; an
        // error only prints a stack trace.
        HttpClient.post(true, HttpClient.BASE_URL, url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(CarDetailActivity::parseBaseModel)
                .filter(this::checkTrueStatus)
                .doAfterTerminate(this::enableRemindButton)
                .subscribe(this::onRemindToggled
                        , (Action1<Throwable>) Throwable::printStackTrace
                );
    }

    /**
     * Builds a BaseModel from the JSON text of the response.
     */
    private static BaseModel parseBaseModel(JsonObject it) {
        return new BaseModel(it.toString());
    }

    /**
     * Delegates to BaseModel.trueStatus, passing this activity as the context.
     */
    private Boolean checkTrueStatus(BaseModel it) {
        return it.trueStatus(this);
    }

    private void enableRemindButton() {
        llRemind.setClickable(true);
    }

    /**
     * Shows the server message, then flips remindOn. For example, false becomes true and the icon
     * switches to the reminded drawable.
     */
    private void onRemindToggled(BaseModel baseModel) {
        showToastMessage(baseModel.msg);
        remindOn = !remindOn;
        updateRemindIcon();
    }

    /**
     * 查询降价提醒状态
     */
    void checkRemindStatus() {
        // Asks the server whether a reminder is open for this car. The button stays disabled until
        // the call ends, whatever the outcome.
        llRemind.setClickable(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("tel", dataCache.load(this, "username", ""));
        map.put("device_id", CarFilterUtils.getDeviceId(this));
        map.put("car_id", carInfo.getId());
        HttpClient.post(true, HttpClient.BASE_URL, "price_notify_authorized/is_open", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::enableRemindButtonAfterCheck)
                .subscribe(this::onRemindStatusLoaded
                        , (Action1<Throwable>) Throwable::printStackTrace
                );
    }

    private void enableRemindButtonAfterCheck() {
        llRemind.setClickable(true);
    }

    /**
     * Reads the boolean "status" field of the response into remindOn, and the icon follows it.
     */
    private void onRemindStatusLoaded(JsonObject response) {
        remindOn = JsonUtil.getBoolean(response.toString(), "status");
        updateRemindIcon();
    }

    /**
     * 贷款/购车贷款入口
     */
    public void showLoanEntry(LoanInfo loanInfo) {
        // The entry is shown only when loanInfo is present, loan_type is 2 and show is 1. In any
        // other case the row keeps the GONE state set in initViews.
        if (loanInfo == null) return;

        if (loanInfo.getLoan_type() != 2)
            return;

        if (loanInfo.getShow() != 1)
            return;

        // The city id is resolved once from cityName when the entry is shown, and the click
        // listener captures it.
        final int cityId = Data.getCityID(cityName);
        llLoanBuy.setVisibility(View.VISIBLE);
        llLoanBuy.setOnClickListener((v) -> {
            openLoanPage(loanInfo, cityId, v);
        });
    }

    /**
     * Appends city, province, model, series and brand values to the loan link as query pairs,
     * tracks the entry, and opens the result in the in-app web page. The page title comes from
     * LoanUrlHelper.getTypeName for the loan type.
     */
    private void openLoanPage(LoanInfo loanInfo, int cityId, View v) {
        String url = LoanUrlHelper.buildUrl(loanInfo.getLink(),
                new Pair<String, String>("city_name", cityName),
                new Pair<String, String>("city_id", String.valueOf(cityId)),
                new Pair<String, String>("prov_name", String.valueOf(Data.getCityProvinceName(cityId))),
                new Pair<String, String>("prov_id", String.valueOf(Data.getCityProvinceID(cityId))),
                new Pair<String, String>("model_name", carInfo.getModel_name()),
                new Pair<String, String>("model_id", carInfo.getModel_id()),
                new Pair<String, String>("series_id", carInfo.getSeries_id()),
                new Pair<String, String>("brand_id", carInfo.getBrand_id())
        );
        AnalyticsUtil.trackEvent("进入购车贷款页面", "来源", "车源详情页购车贷款");

        UrlHelper.UrlBuilder
                .with(this)
                .addParam("old_title", LoanUrlHelper.getTypeName(loanInfo.getLoan_type()))
                .open(url);
    }

    /**
     * Fetches the detail JSON for carId with fet=1 and handles the response on the main thread. It
     * either shows the server's failure message or builds carInfo and the screen from the success
     * object. A transport error shows the failure hint with its reload button and hides the bottom
     * bar.
     */
    void loadCarDetail() {
        netHint.showLoading("加载中");
        HashMap<String, String> map = new HashMap<>();
        map.put("fet", "1");
        HttpClient.get(false, HttpClient.BASE_URL, "app/CarDetail/getInfo/" + carId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        netHint.showLoadFailed();
                        lin_bottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        // A failed key means the server rejected the request. The hint is hidden,
                        // the message is toasted, and the bottom bar is left as it was.
                        if (response != null && response.has("failed")) {
                            // 请求不成功
                            netHint.setVisibility(View.GONE);
                            String msg = response.get("failed").getAsString();
                            showToastMessage(msg);
                        } else {
                            // Any exception from parsing or from the steps below is printed and
                            // swallowed. The hint is still hidden and the bottom bar still shown
                            // afterwards.
                            try {
                                // 请求成功，根据字段转化为相应Bean
                                String successJson = response.get("success").toString();
                                carInfo = (CarBaseInfo) JsonUtil.fromJson(successJson, CarBaseInfo.class);
                                // A subscribed-car view is tracked only when the screen was opened
                                // with subFlag set to fromSub.
                                if (subFlag != null && subFlag.equals("fromSub")) {
                                    if (carInfo != null) {
                                        AnalyticsUtil.getInstance().trackSubscribeCarView(carInfo.getBrand_name(), carInfo.getSeries_name());
                                    }
                                }

                                // cityName is read separately from the raw JSON so that a missing
                                // or unreadable field cannot abort the load; it falls back to an
                                // empty string.
                                try {
                                    JSONObject jsonObject = new JSONObject(successJson);
                                    cityName = jsonObject.getString("cityName");
                                } catch (Exception e) {
                                    cityName = "";
                                }
                                // Hidden first, then shown by showCarActions once carInfo has
                                // parsed, and shown again at the end of onNext.
                                lin_bottom.setVisibility(View.GONE);
                                if (carInfo != null) {
                                    // The fragment receives carInfo and cityName as arguments;
                                    // after that, the car's city is stored under
                                    // CarBasicInfoActivityCity.
                                    showBaseInfoFragment();

                                    dataCache.saveCity("CarBasicInfoActivityCity", carInfo.getCityName());
                                    showCarActions();

                                    // Favorite and reminder state belong to a user, so they are
                                    // queried only when someone is logged in; otherwise both icons
                                    // keep their defaults.
                                    if (isLoggedIn()) {
                                        checkFavorite(carId, false);
                                        checkRemindStatus();
                                    }

                                    // Without a new-car price that field is sent as "", and the
                                    // view is tracked without it.
                                    if (CarFilterUtils.isNotEmpty(carInfo.getNewCarPriceBean().getPrice()))
                                        AnalyticsUtil.getInstance().trackCarDetailView(carInfo.getCityName(),
                                                carInfo.getBrand_name(),
                                                CarFilterUtils.getLevelName(carInfo.getModelInfo().getLevel()),
                                                carInfo.getSeries_name(),
                                                NumberUtil.format((float) carInfo.getPrice()) + "万",
                                                NumberUtil.format(Float.parseFloat(carInfo.getNewCarPriceBean().getPrice())) + "万",
                                                CarFilterUtils.getCarSourceName(carInfo.getCar_source()),
                                                CarFilterUtils.getSellerTypeName(carInfo.getSeller_type()),
                                                judge,
                                                carInfo.getTel().replace(",", "转"),
                                                carInfo.getId(),
                                                getCarSourceFlag());
                                    else
                                        AnalyticsUtil.getInstance().trackCarDetailView(carInfo.getCityName(),
                                                carInfo.getBrand_name(),
                                                CarFilterUtils.getLevelName(carInfo.getModelInfo().getLevel()),
                                                carInfo.getSeries_name(),
                                                NumberUtil.format((float) carInfo.getPrice()) + "万",
                                                "",
                                                CarFilterUtils.getCarSourceName(carInfo.getCar_source()),
                                                CarFilterUtils.getSellerTypeName(carInfo.getSeller_type()),
                                                judge,
                                                carInfo.getTel().replace(",", "转"),
                                                carInfo.getId(),
                                                getCarSourceFlag());

                                    // The contact buttons depend on the car's IM status, so they
                                    // are set only after carInfo has parsed.
                                    updateContactButtons();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            netHint.setVisibility(View.GONE);
                            lin_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * By default only the contact button shows. When the online config enables IM and the car's
     * imStatus is 1, the IM and phone buttons replace it. The hint popup is posted to the queue of
     * tvIm so that it is placed after tvIm has been laid out.
     */
    private void updateContactButtons() {
        tvTel.setVisibility(View.GONE);
        tvContact.setVisibility(View.VISIBLE);
        if (DataLoader.getOnlineInfo().showIM() && carInfo.getImStatus() == 1) {
            tvIm.setVisibility(View.VISIBLE);
            tvContact.setVisibility(View.GONE);
            tvTel.setVisibility(View.VISIBLE);
            // Once imPopupPending is false, the buttons still switch but no popup is shown.
            if (!imPopupPending) return;
            tvIm.post(this::showImPopup);
        }
    }

    /**
     * Anchors the hint above tvIm. x is the button's right edge on screen, and y is its top minus
     * 45dp as converted by dp2px; for example, a top of 1800px and a conversion to 135px give y =
     * 1665. The popup is not focusable, and clearing the static flag keeps it from showing again.
     */
    private void showImPopup() {
        TextView textView = (TextView) View.inflate(this, R.layout.pop_invite_contact, null);
        textView.setText("点击直接在线沟通");
        imPopup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        Rect rect = new Rect();
        tvIm.getGlobalVisibleRect(rect);
        int y = rect.top - TextSpanUtil.dp2px(this, 45.0F);
        imPopup.showAtLocation(tvIm, Gravity.NO_GRAVITY, rect.right, y);
        imPopupPending = false;
    }

    /**
     * Returns the id of the logged-in user, or "0" when nobody is logged in. It is sent with the
     * detail, favorite and contact analytics.
     */
    public String getCarSourceFlag() {
        if (isLoggedIn()) {
            return getUserInfo().getUserId();
        }
        return "0";
    }

    @Override
    public void addTitleView(TextView view) {
        // The section titles of the body's modules are not used by this screen.
    }

    /**
     * Replaces the R.id.fragment container with a new CarBaseInfoFragment on every load, so a
     * reload swaps in fresh data instead of stacking fragments.
     */
    private void showBaseInfoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CarBaseInfoFragment carBaseInfoFragment = new CarBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        bundle.putSerializable("baseInfo", carInfo);
        carBaseInfoFragment.setArguments(bundle);
        transaction.replace(R.id.fragment, carBaseInfoFragment);
        transaction.commit();
    }

    /**
     * Reveals the header actions and bottom bar hidden in initViews, and syncs the compare badge
     * with the stored comparisons.
     */
    private void showCarActions() {
        icon1.setImageResource(R.drawable.arrow_white);
        icon2.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        compare.setVisibility(View.VISIBLE);
        lin_bottom.setVisibility(View.VISIBLE);
        refreshCompareState();
    }

    /**
     * Queries dataCache.is_collected through TaskRunner and applies the answer with setFavorite.
     * With addIfNotCollected true, an absent favorite is then added, so a first-login favorite tap
     * never removes one that already exists. A result without success leaves the state unchanged.
     */
    private void checkFavorite(String carId, boolean addIfNotCollected) {
        TaskRunner.run(new TaskRunner.Task<GetFavoriteResultBean>() {
            @Override
            public GetFavoriteResultBean call() throws Exception {
                return loadFavorite();
            }

            private GetFavoriteResultBean loadFavorite() {
                return dataCache.is_collected(carId);
            }

            @Override
            public void onResult(GetFavoriteResultBean getFavoriteResultBean) {
                if (getFavoriteResultBean.isSuccess()) {
                    // exist is compared as text and ignores case, so "TRUE" counts; any other
                    // value means the car is not collected.
                    if ("true".equalsIgnoreCase(getFavoriteResultBean.getExist())) {
                        setFavorite(true);
                    } else {
                        setFavorite(false);
                        if (addIfNotCollected) {
                            addFavorite();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the state at once so that the next toggle sees it; the icon update goes through
     * TaskRunner.run.
     */
    private void setFavorite(boolean status) {
        favorited = status;
        TaskRunner.run(() -> updateFavoriteIcon(status));
    }

    private void updateFavoriteIcon(boolean status) {
        if (status) {
            add_like_img.setImageDrawable(getResources().getDrawable(R.drawable.collection_selected));
        } else {
            add_like_img.setImageDrawable(getResources().getDrawable(R.drawable.collection_unselected));
        }
    }

    /**
     * 加入或取消收藏
     */
    private void addFavorite() {
        // Set before the request, so onBackPressed reports RESULT_OK whenever the user tried to
        // change the favorite, whether or not the change succeeded.
        favoriteChanged = true;

        loadingDialog.setMessage("提交中");
        loadingDialog.showLoading();
        // The loading dialog is shown first; the toggle, which calls dataCache and reads its
        // RestResult directly, is then handed to TaskRunner.runAsync.
        TaskRunner.runAsync(() -> toggleFavorite());
    }

    /**
     * The direction comes from favorited: false adds the favorite with analytics, true deletes it.
     * A successful add leads to the note dialog, and a successful delete to a toast. Any failure
     * toasts the server message. Each outcome ends by hiding the loading dialog.
     */
    private void toggleFavorite() {
        if (!favorited) {
            //favorite
            MobclickAgent.onEvent(this, "house_detail");
            AnalyticsUtil.getInstance().trackAddFavorite(carInfo.getBrand_name(),
                    CarFilterUtils.getLevelName(carInfo.getModelInfo().getLevel()),
                    carInfo.getSeries_name(),
                    NumberUtil.format((float) carInfo.getPrice()) + "万",
                    carInfo.getCityName(),
                    carInfo.getId(),
                    carInfo.getSource_name(),
                    carInfo.getTel().replace(",", "转"), getCarSourceFlag());
            // The seller's tel is sent along with the car id when adding.
            RestResult restResult = dataCache.addFavorite(carInfo.getId(), carInfo.getTel());
            if (restResult.isSuccess()) {
                setFavorite(true);
                TaskRunner.run(this::dismissLoadingAndShowNote);
            } else {
                showMessageAsync(restResult.getMessage());
            }
        } else {
            //cancle favorite
            MobclickAgent.onEvent(this, "cancle_house_detail");
            RestResult restResult = dataCache.deleteFavorite(carInfo.getId());
            if (restResult.isSuccess()) {
                setFavorite(false);
                showMessageAsync("取消收藏");
            } else {
                showMessageAsync(restResult.getMessage());
            }
        }
    }

    /**
     * Run through TaskRunner.run after a successful add: it closes the loading dialog, then opens
     * the note dialog.
     */
    private void dismissLoadingAndShowNote() {
        loadingDialog.hideLoading();
        showNoteDialog();
    }

    /**
     * Builds the note dialog with a live character count. Its confirm button stays grey and
     * unclickable while the text is empty, and "write later" just dismisses it.
     */
    public void showNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_like, null);
        TextView number = (TextView) dialogView.findViewById(R.id.numbers);
        TextView delay = (TextView) dialogView.findViewById(R.id.write_later);
        TextView completed = (TextView) dialogView.findViewById(R.id.remark_completed);
        EditText remarkEdit = (EditText) dialogView.findViewById(R.id.remark_edit);
        builder.setView(dialogView);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length; typing 12 characters shows 12.
                number.setText(s.length() + "");
                if (s.length() == 0) {
                    completed.setClickable(false);
                    completed.setTextColor(getResources().getColor(R.color.text4));
                } else if (s.length() > 0) {
                    completed.setClickable(true);
                    completed.setTextColor(getResources().getColor(R.color.orange));
                }
            }
        });
        noteDialog = builder.create();
        // The dialog is not shown while the activity is finishing, but the listeners below are
        // still attached.
        if (!isFinishing())
            noteDialog.show();
        completed.setOnClickListener((view) -> saveNote(remarkEdit, view));
        // Needed after setOnClickListener, which makes a view clickable. Without it, confirm would
        // be enabled before the first text change.
        completed.setClickable(false);
        delay.setOnClickListener((view) -> cancelNote(view));
    }

    /**
     * Empty text toasts a warning, and a missing car or car id does nothing. Otherwise the note is
     * sent, and the dialog stays open until the save succeeds.
     */
    private void saveNote(EditText remarkEdit, View view) {
        MobclickAgent.onEvent(this, "CarDetail_collect_Noted");
        String remark = remarkEdit.getText().toString();
        if (CarFilterUtils.isEmpty(remark)) {
            showToastMessage("备注不能为空");
        } else if (carInfo == null || CarFilterUtils.isEmpty(carInfo.getId())) {
            return;
        } else {
            addFavoriteComment(carInfo.getId(), remark);
        }
    }

    private void cancelNote(View view) {
        MobclickAgent.onEvent(this, "CarDetail_collect_noNote");
        noteDialog.dismiss();
    }

    /**
     * Hides the loading dialog and passes the toast to TaskRunner.run; the favorite toggle uses it
     * to report its outcome.
     */
    private void showMessageAsync(String message) {
        loadingDialog.hideLoading();
        TaskRunner.run(() -> showToast(message));
    }

    private void showToast(String message) {
        showToastMessage(message);
    }

    /**
     * 添加备注
     */
    private void addFavoriteComment(String id, String comments) {
        // Saves the note through dataCache inside a TaskRunner task. A null or unsuccessful result
        // keeps the dialog open and toasts the failure string.
        TaskRunner.run(new TaskRunner.Task<RestResult>() {
            @Override
            public RestResult call() throws Exception {
                return addComments();
            }

            private RestResult addComments() throws Exception {
                return dataCache.addFavoriteComments(id, comments);
            }

            @Override
            public void onResult(RestResult restResult) {
                if (restResult != null && restResult.isSuccess()) {
                    if (noteDialog != null) {
                        noteDialog.dismiss();
                    }
                    showToastMessage(getResources().getString(R.string.add_like_comments_success));
                } else {
                    showToastMessage(getResources().getString(R.string.add_like_comments_failed));
                }
            }
        });
    }

    /**
     * A single ButterKnife-bound click handler for the header, favorite, compare, report, contact,
     * IM and reload views, with each case matched on the view id.
     */
    @OnClick({R.id.add_like_ll, R.id.compare, com.eltalio.activity.R.id.tv_contact, R.id.tv_tel, com.eltalio.activity.R.id.icon1, com.eltalio.activity.R.id.icon2, R.id.tip, com.eltalio.activity.R.id.reload, R.id.tv_im})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_like_ll:
                onFavoriteClick();
                break;
            case com.eltalio.activity.R.id.reload:
                loadCarDetail();
                break;
            case com.eltalio.activity.R.id.icon1: //返回
                onBackPressed();
                break;
            case com.eltalio.activity.R.id.icon2: { //分享
                // Sharing uses a local copy of carInfo and does nothing before the car has loaded.
                CarBaseInfo carInfo = this.carInfo;
                if (carInfo == null) return;
                String shared_url = carInfo.getShared_url();
                String model_name = carInfo.getModel_name();
                String pic_url = carInfo.getPic_url();
                // The analytics event fires when sharing starts, after the listener's own onStart
                // has run.
                ShareHelper.share(this, shared_url, model_name, pic_url, "我刚刚在车300二手车看到一款 " + carInfo.getModel_name(), new ShareHelper.ShareListener(this) {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        super.onStart(share_media);
                        new AnalyticsUtil()
                                .put("来源", "二手车源详情页顶部")
                                .track("分享二手车源");
                    }
                });
                break;
            }
            case R.id.compare: //对比
                // Created here when no stored list was loaded, so that the add path has a list to
                // insert into.
                if (compareList == null) {
                    compareList = new ArrayList<>();
                }
                // A visible badge means this car is already in the list, as set by
                // refreshCompareState, or was just added. In that case the tap opens the
                // comparison picker instead of adding the car again.
                if (num.getVisibility() == View.VISIBLE) {
                    AnalyticsUtil.getInstance().trackStartCompare(carInfo.getBrand_name(),
                            carInfo.getSeries_name());
                    MobclickAgent.onEvent(this, "start_compare");
                    startActivityForResult(new Intent(this, CarInfoCmpSelectActivity.class), REQUEST_CODE_COMPARE);
                } else {
                    // The cap is 20 cars. With 20 stored, 20 > 19 and the dialog offers to open
                    // the picker so that some can be removed; with 19 stored, this car is added as
                    // the 20th.
                    if (compareList.size() > 19) {
                        new AlertDialogBuilder(this)
                                .setMessage("最多支持添加20款车型")
                                .setTitle("温馨提示")
                                .setConfirmText("去删除")
                                .setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CarDetailActivity.this, CarInfoCmpSelectActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_COMPARE);
                                    }
                                })
                                .create()
                                .show();
                        return;
                    }
                    MobclickAgent.onEvent(this, "add_compare");
                    AnalyticsUtil.getInstance().trackAddCompare(carInfo.getBrand_name(),
                            carInfo.getSeries_name());
                    // The new car goes to the front, then the whole list is saved as JSON so that
                    // refreshCompareState reads back the same list.
                    compareList.add(0, carInfo);
                    SharedPrefUtils.putString(this, "compare_car_ids", JsonUtil.toJson(compareList));
                    num.setVisibility(View.VISIBLE);
                    num.setText("" + compareList.size());
                    // With two or more cars, for example one stored plus this one, the picker
                    // opens at once because a comparison is now possible.
                    if (compareList.size() > 1) {
                        AnalyticsUtil.getInstance().trackStartCompare(carInfo.getBrand_name(), carInfo.getSeries_name());
                        MobclickAgent.onEvent(this, "start_compare");
                        startActivityForResult(new Intent(this, CarInfoCmpSelectActivity.class), REQUEST_CODE_COMPARE);
                    }
                }
                break;
            case R.id.tip: //举报
                MobclickAgent.onEvent(this, "click_report_button");
                AnalyticsUtil.trackEvent("点击举报按钮", "操作", "操作");
                // Reporting requires a login, and reportCar checks again that the car has loaded.
                LoginHelper.login(this, new LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        reportCar();
                    }
                });
                break;
            case com.eltalio.activity.R.id.tv_contact:
            case R.id.tv_tel:
                if (carInfo == null) return;
                new AnalyticsUtil()
                        .put("进入来源", "车源详情底部联系卖家")
                        .track("联系卖家");
                MobclickAgent.onEvent(this, "buy_car_from_detail");
                // The loading dialog covers the request for the contact number. A result is
                // tracked only when a number came back, and the dialog closes on either success or
                // failure.
                CarDetailHelper.contactSeller(this, 3, carInfo, new ContactSellerHelper.ContactListener() {
                    @Override
                    public void onRequestStart() {
                        loadingDialog.setMessage("正在获取联系方式...");
                        loadingDialog.showLoading();
                    }

                    @Override
                    public void onSuccess(String number) {
                        if (CarFilterUtils.isNotEmpty(number)) {
                            AnalyticsUtil.getInstance().trackContactResult("联系成功",
                                    carInfo.getSource_name(),
                                    carInfo.getId(),
                                    number,
                                    getCarSourceFlag());
                        }
                        loadingDialog.hideLoading();
                    }

                    @Override
                    public void onFailure(String number) {
                        if (CarFilterUtils.isNotEmpty(number)) {
                            AnalyticsUtil.getInstance().trackContactResult("联系失败",
                                    carInfo.getSource_name(),
                                    carInfo.getId(),
                                    number,
                                    getCarSourceFlag());
                        }
                        loadingDialog.hideLoading();
                    }
                });
                break;
            case R.id.tv_im:
                if (carInfo == null) {return;}
                new AnalyticsUtil()
                        .put("来源", "底部按钮")
                        .track("进入聊天对话");
                ImHelper.Companion.openChat(carInfo, this);
                break;
        }
    }

    /**
     * 刷新对比状态
     */
    private void refreshCompareState() {
        // Reloads compareList from preferences and marks this car as checked when any stored
        // entry's id equals carId. For example, three stored cars that include this one show the
        // badge with 3. Blank storage leaves compareList as it was and hides the badge.
        boolean isChecked = false;
        String json = SharedPrefUtils.getString(this, "compare_car_ids");
        if (!CarFilterUtils.isBlank(json)) {
            compareList = JsonUtil.fromJsonList(json, CarBaseInfo.class);
            if (compareList != null && compareList.size() > 0) {
                for (int i = 0, size = compareList.size(); i < size; i++) {
                    CarBaseInfo carBean = compareList.get(i);
                    if (carBean.getId().equals(carId)) {
                        isChecked = true;
                    }
                }
            }
        }
        if (isChecked) {
            num.setVisibility(View.VISIBLE);
            num.setText("" + compareList.size());
        } else {
            num.setVisibility(View.GONE);
            num.setText("");
        }
    }

    /**
     * 举报车源
     */
    private void reportCar() {
        // Passes the car id to TipActivity under the carId key.
        if (carInfo == null) {
            return;
        }
        MobclickAgent.onEvent(this, "enter_report");
        AnalyticsUtil.trackEvent("进入车源举报", "状态", "成功");
        Intent intent = new Intent(this, TipActivity.class);
        intent.putExtra("carId", carInfo.getId());
        startActivity(intent);
    }

    /**
     * Asks for a login first. When isLoggedInBefore() is false, the favorite is checked and added
     * only if missing, and the reminder status is loaded for the new user. Otherwise the tap
     * toggles the favorite directly.
     */
    private void onFavoriteClick() {
        if (carInfo == null) {
            return;
        }
        LoginHelper.login(this, new LoginCallback() {
            @Override
            public void onLoggedIn() {
                if (!isLoggedInBefore()) {
                    if (carInfo != null)
                        checkFavorite(carInfo.getId(), true);
                    checkRemindStatus();
                } else addFavorite();
            }
        }, "车源详情收藏车辆时登录");
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK tells the caller that the favorite may have changed; otherwise no result is
        // set.
        if (favoriteChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Re-reads the favorite state without adding anything. It is skipped when logged out, before
     * carInfo has loaded, or when the car's id is null.
     */
    public void checkFavoriteSilently() {
        if (isLoggedIn() && carInfo != null) {
            if (carInfo.getId() == null) {
                return;
            }
            checkFavorite(carInfo.getId(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the compare picker, including a cancel, reloads the stored list.
        switch (requestCode) {
            case REQUEST_CODE_COMPARE:
                refreshCompareState();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing is paired across onStart and onStop, so returning from another screen counts
        // as a new page visit.
        new AnalyticsUtil().onPageStart("二手车源详情");
    }

    @Override
    protected void onStop() {
        super.onStop();
        new AnalyticsUtil().onPageEnd("二手车源详情");

    }

    @Override
    protected void onDestroy() {
        // Dismissed so that the popup window does not outlive the activity.
        if (imPopup != null) {
            imPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The fade covers the first 500px of scroll, with progress = y / 500 clamped to 0..1. For
        // example, y = 150 gives 0.3, which stays transparent with white icons; y = 250 gives 0.5
        // and switches to dark icons; y = 800 caps at 1 for full white. An overscroll with
        // negative y clamps to 0.
        float height = 500;
        float progress = Math.min(y / height, 1);
        progress = Math.max(0, progress);
        setHeaderTransparent(progress < 0.5f);
        // The header and the status bar spacer get the same color, interpolated from fully
        // transparent white to opaque white.
        int evaluate = ArgbEvaluatorCompat.getInstance().evaluate(progress, Color.argb(0, 255, 255, 255), Color.WHITE);
        header_rl.setBackgroundColor(evaluate);
        vStatusBar.setBackgroundColor(evaluate);
    }

    /**
     * A transparent header uses the white icon set, and an opaque one uses the dark set. The
     * status bar dark mode is turned on only when the header is opaque.
     */
    private void setHeaderTransparent(boolean transparent) {
        TextSpanUtil.setStatusBarDarkMode(this, !transparent);
        if (transparent) {
            icon1.setImageResource(R.drawable.arrow_white);
            compare.setImageResource(R.drawable.car_duibi);
            tip.setImageResource(R.drawable.car_warning);
            icon2.setImageResource(R.drawable.car_share);
        } else {
            icon1.setImageResource(R.drawable.arrow);
            compare.setImageResource(R.drawable.car_duibi_blk);
            tip.setImageResource(R.drawable.car_warning_blk);
            icon2.setImageResource(R.drawable.car_share_blk);
        }
    }
}
