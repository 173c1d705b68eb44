/*
 * Shows one car's detail screen. onCreate reads the car id and flags from the launching intent,
 * hides the action views, requests the detail over the network and also starts loading the cities
 * that offer installment purchase. CarDetailSubscriber receives the detail on the main thread and
 * writes the package fields carInfo and cityName. It then calls back into showBasicInfo,
 * showActionButtons, loadLoanCities and checkFavorite, so most actions wait on carInfo having been
 * parsed. Favorite toggling, notes and the favorite check run through TaskRunner and post view
 * changes to the UI thread. The compare list is kept as JSON in preferences, and request codes 10,
 * 11 and 12 route login and compare results back into onActivityResult.
 */
package com.eltalio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetor.component.GradationScrollView;
import com.eltalio.component.LoadingDialog;
import com.privetor.component.NetHintView;
import com.privetor.task.TaskRunner;
import com.privetor.data.CarBaseInfo;
import com.eltalio.data.CityInfo;
import com.eltalio.data.Data;
import com.eltalio.data.GetFavoriteResultBean;
import com.eltalio.data.RestResult;
import com.eltalio.api.ApiClient;
import com.eltalio.fragment.BasicInfoFragment;
import com.privetor.helper.ContactSellerHelper;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.DialogBuilder;
import com.eltalio.util.HtmlPrefetcher;
import com.eltalio.util.JsonUtil;
import com.privetor.util.PrefsUtil;
import com.eltalio.util.StringUtil;
import com.example.umengsocial.ShareHelper;
import com.privetor.activity.CarInfoCmpSelectActivity;
import com.privetor.activity.TipActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆详情
 */
public class CarDetailActivity extends BaseActivity implements GradationScrollView.OnScrollChangedListener {

    @BindView(R.id.compare)
    ImageView compare;
    /**
     * Besides showing the count, this badge's visibility is what onClick reads to decide whether
     * the car is already in the compare list: hidden means a tap on compare adds it, visible means
     * a tap opens the compare screen.
     */
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.add_like_img)
    ImageView add_like_img;
    @BindView(R.id.ll_loan_buy)
    LinearLayout llLoanBuy;
    @BindView(R.id.loan_line)
    View loan_line;
    @BindView(R.id.header_rl)
    View header_rl;
    @BindView(R.id.net_hint)
    NetHintView netHintView;
    @BindView(R.id.lin_bottom)
    LinearLayout lin_bottom;
    /**
     * In-memory copy of the list stored as JSON under the "compare_car_ids" preference; it stays
     * null until refreshCompareCount finds stored data or the compare button creates it.
     */
    private List<CarBaseInfo> compareList;
    AlertDialog noteDialog;
    /**
     * carId comes from the intent's "id" extra and judgeFlag from "Judge"; judgeFlag goes into
     * detail analytics and decides whether a browse-history entry is written.
     */
    String carId,judgeFlag;
    /**
     * cityName is set by CarDetailSubscriber from the detail answer, and until then loadLoanCities
     * drops its result; subFlag "fromSub" triggers the subscription analytics event.
     */
    String cityName,subFlag;
    /**
     * Starts empty and is replaced only when a city answer arrives after cityName is known; while
     * it is empty, CarDetailSubscriber requests the cities again.
     */
    ArrayList<CityInfo> cityList=new ArrayList<>();
    boolean isFavorite=false;
    private BasicInfoFragment basicInfoFragment;
    private String notifySource;
    /**
     * Set as soon as a favorite add or removal is attempted, even one that fails, so onBackPressed
     * reports RESULT_OK.
     */
    private boolean hasFavoriteChanged=false;
    /**
     * Created on the first contact tap and reused afterwards, so its callbacks are registered
     * once.
     */
    private ContactSellerHelper contactHelper;

    /**
     * Parsed detail written by CarDetailSubscriber; it is null before the first successful load
     * and stays null when the answer cannot be parsed, which is why the click paths check it.
     */
    CarBaseInfo carInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        // Extras are read first because loadCarDetail puts carId into the request path, and
        // initViews binds the views that every later step uses.
        readIntentExtras();
        initViews();
        loadCarDetail();		//车详情数据
        loadLoanCities();		//获取分期购车城市

    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        // fromNotify is kept only when non-empty; onDestroy compares it with "notify".
        if (StringUtil.isNotEmpty(intent.getStringExtra("fromNotify"))) {
            notifySource = intent.getStringExtra("fromNotify");
        }
        carId = intent.getStringExtra("id");
        judgeFlag=intent.getStringExtra("Judge");
        subFlag=intent.getStringExtra("subFlag");
    }

    private void initViews(){
        // Binding must come first: the visibility calls below and every @OnClick handler use the
        // bound views.
        ButterKnife.bind(this);
        loadingDialog=new LoadingDialog(this);

        // All action views start hidden and showActionButtons reveals them once the detail has
        // parsed; the loan entry and its divider appear only when loadLoanCities finds the car's
        // city.
        compare.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        llLoanBuy.setVisibility(View.GONE);
        loan_line.setVisibility(View.GONE);
        lin_bottom.setVisibility(View.GONE);
        // The hint's reload view reaches onClick under R.id.reload, which calls loadCarDetail
        // again.
        netHintView.setBadReloadClick(this);

    }

    //加载车详情相关信息
    void loadCarDetail(){
        // The loading hint stays until CarDetailSubscriber hides it on success or swaps it for the
        // error or bad-network hint.
        netHintView.showLoading("加载中");
        HashMap<String,String> param=new HashMap<>();
        param.put("fet", "1");
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because CarDetailSubscriber touches views directly.
        ApiClient.request(false, ApiClient.HOST, "app/CarDetail/getInfo/"+carId, param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CarDetailSubscriber(this));
    }

    /**
     * Used as the city argument of analytics calls; a visitor who is not logged in is reported as
     * "0".
     */
    public String getCityId() {
        return isLoggedIn() ? getUserInfo()
                .getCityId() : "0";
    }


    //展示车详情fragment
    final void showBasicInfo() {
        // Each call builds a fresh fragment and replaces whatever sits in R.id.fragment, so a
        // reload swaps in the new data instead of stacking fragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        basicInfoFragment = new BasicInfoFragment();
        Bundle bundle=new Bundle();
        // The fragment gets the whole parsed carInfo under "baseInfo", so carInfo must be set
        // before this runs.
        bundle.putSerializable("baseInfo",carInfo);
        basicInfoFragment.setArguments(bundle);

        transaction.replace(R.id.fragment, basicInfoFragment);
        transaction.commit();
    }


    //显示底部操作按钮
    final void showActionButtons(){
        // Runs only after carInfo has parsed; the closing refreshCompareCount syncs the badge with
        // the stored list, which other screens may have changed.
        icon1.setImageResource(R.drawable.arrow_white);
        icon2.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        compare.setVisibility(View.VISIBLE);
        lin_bottom.setVisibility(View.VISIBLE);
        refreshCompareCount();
    }

    //获取分期购车城市
    final void loadLoanCities(){
        // Called from onCreate and again from CarDetailSubscriber while cityList is empty, because
        // the first answer can arrive before cityName is known.
        TaskRunner.execute(new TaskRunner.TaskCallback() {
            @Override
            public void onResult(Object result) {
                onResult((RestResult) result);
            }

            @Override
            public Object call() throws Exception {
                return loadInBackground();
            }

            public RestResult loadInBackground() throws Exception {
                return dataLoader.loadInstlmentCity();
            }
            public void onResult(RestResult restResult) {
                // Without cityName the answer is dropped and cityList stays empty, which is the
                // signal for CarDetailSubscriber to ask again.
                if(cityName == null) return;
                if(restResult != null && restResult.isSuccess() && restResult.getData() != null){
                    cityList = (ArrayList<CityInfo>) restResult.getData();
                    // Linear, case-insensitive search: the first matching city shows the loan
                    // entry and ends the loop; with no match the loan views stay hidden.
                    for(int i=0;i<cityList.size();i++){
                        if(cityList.get(i).getCityName().equalsIgnoreCase(cityName)){
                            llLoanBuy.setVisibility(View.VISIBLE);
                            loan_line.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        });
    }

    //检查车源是否被收藏
    void checkFavorite(final String id, final boolean autoSubmit) {
        // autoSubmit is true only after a login started from the favorite button (request 10): an
        // unfavorited car is then favorited at once, while an existing favorite is only shown,
        // never removed.
        TaskRunner.execute(new TaskRunner.TaskCallback() {
            @Override
            public void onResult(Object result) {
                onResult((GetFavoriteResultBean) result);
            }

            @Override
            public Object call() throws Exception {
                return loadInBackground();
            }

            public GetFavoriteResultBean loadInBackground() throws Exception {
                return dataLoader.is_collected(id);
            }

            public void onResult(GetFavoriteResultBean result) {
                // A failed check changes nothing; the icon and isFavorite keep their current
                // values.
                if (result.isSuccess()) {
                    if ("true".equalsIgnoreCase(result.getExist())) {
                        setFavoriteState(true);
                    } else {
                        setFavoriteState(false);
                        if (autoSubmit) {
                            submitFavorite();
                        }
                    }
                }
            }
        });
    }

    private void setFavoriteState(boolean isFavorite) {
        // isFavorite is written on the calling thread, a background task when called from
        // submitFavorite, while the icon change is posted to the UI thread.
        this.isFavorite = isFavorite;
        TaskRunner.runOnUiThread(() -> {
            if (isFavorite) {
                add_like_img.setImageDrawable(getResources().getDrawable(R.drawable.collection_selected));
            } else {
                add_like_img.setImageDrawable(getResources().getDrawable(R.drawable.collection_unselected));
            }
        });

    }

    private void submitFavorite() {
        hasFavoriteChanged = true;
        loadingDialog.setMessage("提交中");
        loadingDialog.show();
        // 未收藏则添加收藏，已收藏则取消收藏
        TaskRunner.execute(() -> {
            // The branch follows isFavorite as it stands when the task runs, the same flag that
            // setFavoriteState flips on success, so repeated taps alternate between adding and
            // removing.
            if (!isFavorite) {
                MobclickAgent.onEvent(this, "house_detail");
                // The price is formatted and given the 万 (ten thousand) unit, and commas in the
                // phone field are replaced before it is reported.
                AnalyticsUtil.getInstance().trackAddFavorite(carInfo.getBrand_name(),
                        StringUtil.getLevelName(carInfo.getModelInfo().getLevel()), carInfo.getSeries_name(),
                        HtmlPrefetcher.formatPrice((float) carInfo.getPrice()) + "万", carInfo.getCityName(),
                        carInfo.getId(), carInfo.getSource_name(), carInfo.getTel().replace(",", "转"), getCityId());
                // On success the icon flips and, on the UI thread, the loading dialog closes and
                // the note dialog opens; every failure goes through showMessage, which also closes
                // the loading dialog.
                RestResult result = dataLoader.addFavorite(carInfo.getId(), carInfo.getTel());
                if (result.isSuccess()) {
                    setFavoriteState(true);
                    TaskRunner.runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        showNoteDialog();
                    });
                } else {
                    showMessage(result.getMessage());
                }
            } else {
                // Removal opens no note dialog and ends with a toast only.
                MobclickAgent.onEvent(this, "cancle_house_detail");
                RestResult result = dataLoader.deleteFavorite(carInfo.getId());
                if (result.isSuccess()) {
                    setFavoriteState(false);
                    showMessage("取消收藏");
                } else {
                    showMessage(result.getMessage());
                }
            }
        });
    }


    public void showNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_add_like, null);
        final TextView countText = (TextView) view.findViewById(R.id.numbers);
        TextView writeLaterButton = (TextView) view.findViewById(R.id.write_later);
        final TextView completedButton = (TextView) view.findViewById(R.id.remark_completed);
        final EditText remarkEdit = (EditText) view.findViewById(R.id.remark_edit);
        builder.setView(view);
        // The counter tracks the typed length and the done button is enabled and orange only while
        // text is present: typing "ab" shows 2 and enables it, deleting both characters disables
        // it again.
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countText.setText(String.valueOf(s.length()));
                if (s.length() == 0) {
                    completedButton.setClickable(false);
                    completedButton.setTextColor(getResources().getColor(R.color.text4));
                } else if (s.length() > 0) {
                    completedButton.setClickable(true);
                    completedButton.setTextColor(getResources().getColor(R.color.orange));
                }
            }
        });
        noteDialog = builder.create();
        // Skipped once the activity is finishing, which can happen while the add request was still
        // running.
        if (!isFinishing())
            noteDialog.show();

        completedButton.setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "CarDetail_collect_Noted");
            String note = remarkEdit.getText().toString();
            // Whitespace-only text also enables the button, so blankness is checked again here.
            if (StringUtil.isBlank(note)) {
                showToast("备注不能为空");
            } else if (carInfo != null && !StringUtil.isBlank(carInfo.getId())) {
                saveNote(carInfo.getId(), note);
            }
        });
        // Setting a click listener makes a view clickable, so clickability is turned off
        // afterwards to keep the button disabled until text is typed.
        completedButton.setClickable(false);
        writeLaterButton.setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "CarDetail_collect_noNote");
            noteDialog.dismiss();
        });

    }

    private void showMessage(String message) {
        loadingDialog.dismiss();
        // Lets background tasks show a toast by posting it to the UI thread.
        TaskRunner.runOnUiThread(() -> showToast(message));
    }

    private void saveNote(final String carId, final String note) {
        TaskRunner.execute(new TaskRunner.TaskCallback() {
            @Override
            public void onResult(Object result) {
                onResult((RestResult) result);
            }

            @Override
            public Object call() throws Exception {
                return loadInBackground();
            }

            public RestResult loadInBackground() throws Exception {
                return dataLoader.addFavoriteComments(carId, note);
            }

            public void onResult(RestResult result) {

                // The note dialog closes only on success; after a failure it stays open so the
                // note can be sent again.
                if (result != null && result.isSuccess()) {
                    if (noteDialog != null) {
                        noteDialog.dismiss();
                    }
                    showToast(getResources().getString(R.string.add_like_comments_success));
                } else {
                    showToast(getResources().getString(R.string.add_like_comments_failed));
                }
            }

        });

    }


    /**
     * Single handler for the bound click targets and the hint's reload view; several cases read
     * carInfo, which exists only once the detail has parsed.
     */
    @OnClick({R.id.icon1, R.id.compare, R.id.tip, R.id.icon2, R.id.ll_loan_buy, R.id.add_like_ll, R.id.contact_ll, R.id.reload})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon1:
                this.onBackPressed();
                break;
            case R.id.compare:
                if (compareList == null) {
                    compareList = new ArrayList<>();
                }
                // A visible badge means this car is already listed, so the tap opens the compare
                // screen instead of adding a duplicate.
                if (num.getVisibility() != View.VISIBLE) {
                    // Up to 20 entries are allowed: with 19 stored the car becomes the 20th, with
                    // 20 stored the limit dialog offers the compare screen for deleting.
                    if (compareList.size() <= 19) {
                        MobclickAgent.onEvent(this, "add_compare");
                        AnalyticsUtil.getInstance().trackAddCompare(carInfo.getBrand_name(), carInfo.getSeries_name());
                        // New entries go to the front and the whole list is written back to
                        // preferences at once, replacing the stored JSON.
                        compareList.add(0, carInfo);
                        PrefsUtil.putString(CarDetailActivity.this, "compare_car_ids", JsonUtil.toJson(compareList));
                        num.setVisibility(View.VISIBLE);
                        num.setText(compareList.size() + "");
                    } else {
                        new DialogBuilder(this).setContent("最多支持添加20款车型").setTitle("温馨提示").setConfirmText("去删除").setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CarDetailActivity.this, CarInfoCmpSelectActivity.class);
                                // Request code 12 makes onActivityResult re-read the stored list
                                // whatever the result code.
                                startActivityForResult(intent, 12);
                            }
                        }).create().show();
                    }
                } else {
                    AnalyticsUtil.getInstance().trackStartCompare(carInfo.getBrand_name(), carInfo.getSeries_name());
                    MobclickAgent.onEvent(this, "start_compare");
                    Intent intents = new Intent(CarDetailActivity.this, CarInfoCmpSelectActivity.class);
                    startActivityForResult(intents, 12);
                }
                break;
            case R.id.tip:
                MobclickAgent.onEvent(this, "click_report_button");
                AnalyticsUtil.trackEvent("点击举报按钮", "操作", "操作");
                // Reporting needs a login; request code 11 makes onActivityResult open the report
                // after a successful login.
                if (isLoggedIn()) {
                    openReport();
                } else {
                    startLogin(11);
                }
                break;
            case R.id.icon2:
                if (carInfo != null) {
                    // The model name serves as the share title and also ends the share text.
                    String share_title = carInfo.getModel_name();
                    ShareHelper.showShareWindow(this, carInfo.getShared_url(),share_title, carInfo.getPic_url(), "我刚刚在优选二手车看到一款 " + carInfo.getModel_name());
                }
                break;
            case R.id.ll_loan_buy: //贷款买车
                MobclickAgent.onEvent(this, "CarDetail_bottom_applyLoan");
                openLoanApply();
                break;
            case R.id.add_like_ll: //想要车型，收藏车源
                onFavoriteClick();
                break;
            case R.id.contact_ll: //联系卖家
                // Contacting needs carInfo for the phone, id, url and source handed to the helper.
                if(carInfo == null) return;
                contactSeller();
                break;
            case R.id.reload:
                loadCarDetail();
                break;
        }
    }

    private void contactSeller(){
        MobclickAgent.onEvent(this, "buy_car_from_detail");
        if(contactHelper == null){
            contactHelper = new ContactSellerHelper(this,new ContactSellerHelper.ContactCallback(){
                @Override
                public void onStart() {
                    loadingDialog.setMessage("正在获取联系方式...");
                    loadingDialog.show();
                }

                @Override
                public void onContactSuccess(String tel) {
                    loadingDialog.dismiss();
                    // Success and failure are reported only when the helper returned a non-empty
                    // number; the loading dialog closes in both cases.
                    if(StringUtil.isNotEmpty(tel)) {
                        AnalyticsUtil.getInstance().trackContact("联系成功", carInfo.getSource_name(), carInfo.getId(), tel, getCityId());
                    }
                }

                @Override
                public void onContactFailed(String tel) {
                    loadingDialog.dismiss();
                    if(StringUtil.isNotEmpty(tel)) {
                        AnalyticsUtil.getInstance().trackContact("联系失败", carInfo.getSource_name(), carInfo.getId(), tel, getCityId());
                    }
                }
            });
        }
        contactHelper.contact(carInfo.getTel(), carInfo.getId(), carInfo.getUrl(), carInfo.getCar_source());
    }

    private void refreshCompareCount() {
        boolean hasThis = false;
        // The badge shows the size of the whole list, but only when this car is among the entries:
        // three stored cars including this one show 3, three other cars hide the badge.
        String str = PrefsUtil.getString(CarDetailActivity.this, "compare_car_ids");
        // An empty preference leaves compareList as it was, possibly null, and hides the badge.
        if (!StringUtil.isEmpty(str)) {
            compareList = JsonUtil.parseList(str, CarBaseInfo.class);
            if ((compareList != null) && (compareList.size() > 0)) {
                int size = compareList.size();
                for (int i = 0; i < size; i++) {
                    CarBaseInfo car = compareList.get(i);
                    // Each stored entry must have a non-null id here; the loop runs to the end
                    // even after a match, with the same result.
                    if (car.getId().equals(carId)) {
                        hasThis = true;
                    }
                }
            }
        }
        if (hasThis) {
            num.setVisibility(View.VISIBLE);
            num.setText(compareList.size() + "");
        } else {
            num.setVisibility(View.GONE);
            num.setText("");
        }
    }


    private void openReport(){
        // Returns quietly before the detail has parsed; also reached from onActivityResult after
        // login.
        if(carInfo == null) return;
        MobclickAgent.onEvent(this, "enter_report");
        AnalyticsUtil.trackEvent("进入车源举报", "状态", "成功");
        Intent intent = new Intent(this, TipActivity.class);
        intent.putExtra("carId",carInfo.getId());
        startActivity(intent);
    }

    private void openLoanApply() {
        MobclickAgent.onEvent(this, "loan_from_detail");
        AnalyticsUtil.getInstance().trackLoan(
                Data.getCityName(Integer.parseInt(carInfo.getCity())), "贷款买车");
        Intent intent = new Intent(this, InstallmentBuyActivity.class);
        intent.putExtra("source", "android_basic_info");
        intent.putExtra("carName", carInfo.getModel_name());
        // The price is sent twice, raw under "price" and formatted with the unit under "carPrice".
        intent.putExtra("price", carInfo.getPrice());
        intent.putExtra("city",Data.getCityName(Integer.parseInt(carInfo.getCity())));
        intent.putExtra("carId",carInfo.getId());
        intent.putExtra("brandName",carInfo.getBrand_name());
        intent.putExtra("carSeries",carInfo.getSeries_name());
        intent.putExtra("carLevel", StringUtil.getLevelName(carInfo.getModelInfo().getLevel()));
        intent.putExtra("carPrice", HtmlPrefetcher.formatPrice((float) (carInfo.getPrice()))+ "万");
        intent.putExtra("flag","CarDetailActivity");
        intent.putExtra("last_class_name","CarBasicInfoActivity");
        this.startActivity(intent);
    }

    private void onFavoriteClick() {
        // Taps before the detail has parsed do nothing; without a login, request code 10 later
        // calls checkFavorite with autoSubmit, so the tap still takes effect after login.
        if (carInfo != null) {
            if (isLoggedIn()) {
                submitFavorite();
            } else {
                startLogin(10);
                AnalyticsUtil.getInstance().trackLogin("车源详情收藏车辆时登录");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when a favorite change was attempted; otherwise the result stays
        // at its default.
        if (hasFavoriteChanged) {
            setResult(RESULT_OK);
        }
        this.finish();
    }

    public void refreshFavorite() {
        // Re-checks the favorite state without auto-submitting; it does nothing for visitors or
        // before carInfo has an id.
        if (isLoggedIn() && carInfo != null && carInfo.getId() != null) {
            checkFavorite(carInfo.getId(), false);
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 12 is handled before the result code check, because leaving the compare screen
        // with back still needs the badge refreshed.
        if (requestCode == 12) {

            refreshCompareCount();
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 10 is the favorite login: the favorite is checked and added if missing, and the
                // fragment's login-dependent views are refreshed.
                case 10:
                    if (carInfo != null) {
                        checkFavorite(carInfo.getId(), true);
                    }
                    if (basicInfoFragment != null) {
                        basicInfoFragment.refreshLoginState();
                    }
                    break;
                // 11 is the report login; openReport still checks carInfo itself.
                case 11:
                    openReport();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a launch flagged "notify" opens NaviActivity when this screen closes (not when a
        // configuration change recreates it).
        if ("notify".equals(notifySource) && isFinishing()) {
            startActivity(new Intent(this, NaviActivity.class));
        }
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldX, int oldY) {
        // The header fades from transparent to opaque white over the first 500 units of scroll: y
        // 250 gives alpha (int)(255*0.5)=127. Icons switch to the black set above alpha 200 (y 393
        // and up) and back to white below 50 (y 98 and below); in between the current set is kept,
        // so icons do not flicker around a single threshold.
        if (y <= 0) {
            header_rl.setBackgroundColor(Color.argb(0, 255, 255, 255));
            changeIconSrc(true);
        } else if (y > 0 && y <= 500) {
            float scale = (float) y / 500;
            float alpha = (255 * scale);
            header_rl.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            if (alpha > 200) {
                changeIconSrc(false);
            } else if (alpha < 50) {
                changeIconSrc(true);
            }
        } else {
            header_rl.setBackgroundColor(Color.argb(255, 255, 255, 255));
            changeIconSrc(false);
        }
    }

    /**
     * isDark true picks the white icons used while the header is transparent or faint, false the
     * black ones for the opaque white header.
     */
    private void changeIconSrc(boolean isDark) {
        if (isDark) {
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
