/*
 * Shows a valuation report for a vehicle chosen on an earlier screen. onCreate reads the location,
 * brand, series, model, registration date and mileage from the launching Intent, then hosts two
 * tabbed fragments that receive those values as arguments. Background work fetches the brand and
 * series names, the installment-purchase cities, the loan cities and, on each resume, a banner;
 * results return to the main thread through RxJava observeOn or through messageHandler. Search and
 * sell stay unclickable until showContent(true), and pledge is enabled only when the current city
 * is in the loan-city list. A 12-second timer may show a rating dialog, at most once per three
 * days.
 */
package com.eltalio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.eltalio.bus.CarBusConstants;
import com.privetor.component.NetHintView;
import com.eltalio.data.CityInfo;
import com.eltalio.data.Data;
import com.eltalio.data.DataLoader;
import com.eltalio.data.DataUtil;
import com.eltalio.data.RestResult;
import com.eltalio.data.SellCarInfo;
import com.eltalio.data.SubscribeInfo;
import com.eltalio.fragment.AssessFragment;
import com.eltalio.fragment.BaseFragment;
import com.eltalio.fragment.ModelConfigFragment;
import com.eltalio.util.AppUtil;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 估值报告
 * 
 */
public class AssessResultActivity extends BaseActivity {
    /**
     * Cached in onCreate; showShelter adds the overlay through it and the overlay's close handler
     * removes it through it.
     */
    private WindowManager windowManager;

    /**
     * Location and vehicle identifiers copied from the launching Intent; any missing int extra
     * defaults to 0.
     */
    private int provinceCode;
    private int cityCode;
    private int brandId;
    private int seriesId;
    private int modelId;
    /**
     * brandName and seriesName are filled by the background thread started in onCreate, not by the
     * Intent, and are null until that thread finishes.
     */
    private String brandName;
    private String seriesName;
    private String modelName;

    /**
     * registerDate and milesStr go to both fragments and to the sell-car screen; the year bounds
     * go only to the sell-car screen.
     */
    private String registerDate;
    private String milesStr;
    private int minRegYear;
    private int maxRegYear;

    /**
     * Overlay inflated by showShelter; set back to null once its close image is tapped.
     */
    private View shelterView;

    private TextView searchCarButton;
    private TextView sellCarButton;
    private TextView pledgeButton;

    private View initBackView;
    private NetHintView netHintView;

	/**
	 * Static, so once the close button clears it the banner stays hidden for later instances of
	 * this activity in the same process.
	 */
	private static boolean bannerEnabled = true;
    private RelativeLayout bannerLayout;
    private ImageView bannerImage;
    private LinearLayout closeLayout;
    /**
     * Opened when the banner image is tapped; set only when the server reports is_show as "1".
     */
    private String bannerLink;
	
    private PopupWindow installmentPopup;
	private boolean	loanCitiesLoaded = false;
	//分期购城市列表
	ArrayList<CityInfo> instalmentCities = new ArrayList<CityInfo>();
	
	/**
	 * Set from the loan-city response and used only to decide whether the pledge button is
	 * enabled.
	 */
	private List<CityInfo> loanCities;
	

    /**
     * Cancelled in onDestroy so the pending task cannot post after the screen is gone.
     */
    private Timer timer;//倒计时器 超时提问
    /**
     * Created anew each time message 1 passes the three-day check; its three buttons are routed to
     * onClick.
     */
    private Dialog gradeDialog;//提问Dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_result);
        initTitleBar(R.string.report_title, R.drawable.left_arrow, R.drawable.share_h);

        windowManager = getWindowManager();
        ((ImageButton) findViewById(R.id.icon1)).setOnClickListener(this);

        searchCarButton = (TextView) findViewById(R.id.tv_search_car);
        searchCarButton.setOnClickListener(this);
        sellCarButton = (TextView) findViewById(R.id.tv_sell_car);
        sellCarButton.setOnClickListener(this);
        pledgeButton = (TextView) findViewById(R.id.tv_pledge);
        pledgeButton.setOnClickListener(this);
        // Search and sell stay disabled until showContent(true) reports that the report loaded.
        setSearchButtonsClickable(false);

        bannerLayout = (RelativeLayout) findViewById(R.id.banner);
        closeLayout = (LinearLayout) findViewById(R.id.close);
        closeLayout.setOnClickListener(this);
        bannerImage = (ImageView) findViewById(R.id.banner_img);
        bannerImage.setOnClickListener(this);
        

        Intent intent = getIntent();
        provinceCode = intent.getIntExtra("provinceCode", 0);
        cityCode = intent.getIntExtra("cityCode", 0);
        // Stores the current city's name through dataLoader under a key specific to this screen.
        dataLoader.saveCity("AssessResultActivityCity", Data.getCityName(cityCode));
        brandId = intent.getIntExtra("brandId", 0);
        seriesId = intent.getIntExtra("seriesId", 0);
        modelId = intent.getIntExtra("modelId", 0);
        modelName = intent.getStringExtra("modelName");
        registerDate = intent.getStringExtra("registerDate");
        milesStr = intent.getStringExtra("milesStr");
        minRegYear = intent.getIntExtra("minRegYear", 0);
        maxRegYear = intent.getIntExtra("maxRegYear", 0);

        // Name lookups run off the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                seriesName = dataLoader.getSeriesName(brandId, seriesId);
                brandName = dataLoader.getBrandName(brandId);
            }
        }).start();

        // TimerTask runs on the timer's own thread, so it only posts message 1 and leaves the
        // dialog work to messageHandler on the main thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(1);
            }
        };
        timer = new Timer();
        // Fires once, 12000 ms after creation, unless onDestroy cancels the timer first.
        timer.schedule(timerTask, 12 * 1000);

        initTabs();
        initNetHint();

        // The valuation fragment is shown first, matching tab position 0.
        switchFragment("TAG_ASSESS");
        loadInstalmentCities();
        loadLoanCities();

		// Pledge starts disabled and grey; the loan-city callback re-enables it later on the main
		// thread when the current city qualifies.
		pledgeButton.setClickable(false);
		pledgeButton.setTextColor(0xff666666);
    }
    
    /**
     * Requests the banner settings on an IO thread and applies them on the main thread; any
     * request error hides the banner.
     */
    private void loadBanner() {
		Map<String, Object> params = new HashMap<String, Object>();
		com.eltalio.api.ApiClient
				.request(true,
						com.eltalio.api.ApiClient.SERVER_URL,
						"util/eval/getQuickEvalBanner",
						params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
						new Subscriber() {
							@Override
							public void onCompleted() {
							}

							@Override
							public void onError(Throwable e) {
								e.printStackTrace();
								bannerLayout.setVisibility(View.GONE);
							}

							@Override
							public void onNext(Object object) {
								JsonObject result = (JsonObject) object;
								// An is_show of "1" shows the banner with image_url and stores
								// link; any other value hides it.
								String isShow = result.getAsJsonPrimitive("is_show")
										.getAsString();
								if (isShow != null && isShow.equals("1")) {
									String imgUrl = result.getAsJsonPrimitive(
											"image_url").getAsString();
									// Loading and error use the same placeholder drawable; the
									// image is cached in memory and on disk.
									ImageLoader.Options options = new ImageLoader.Options.Builder()
											.cacheInMemory(true).cacheOnDisk(true)
											.loadingImage(R.drawable.download_loading)
											.errorImage(R.drawable.download_loading)
											.build();
									ImageLoader.displayImage(imgUrl,
											bannerImage, options);
									bannerLink = result.getAsJsonPrimitive("link")
											.getAsString();
									bannerLayout
											.setVisibility(View.VISIBLE);
								} else {
									bannerLayout
											.setVisibility(View.GONE);
								}
							}
						});
	}
    
	/**
	 * 加载贷款城市
	 */
	private void loadLoanCities() { 
		// Fetches the loan-city list with no parameters; errors are only printed, which leaves the
		// pledge button disabled.
		com.eltalio.api.ApiClient.request(true,
				com.eltalio.api.ApiClient.SERVER_URL, 
				"util/city/list_loan_city",
				new HashMap<String, Object>())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() { 
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							e.printStackTrace(); 
						}

						@Override
						public void onNext(Object object) {
							JsonObject result = (JsonObject) object;
							if (result != null) {
								try {
									// The Gson object is serialized back to a string so DataUtil
									// can parse it as an org.json object.
									JSONObject jsonObject = new JSONObject(result.toString());
									loanCities = DataUtil.convertLimitCityInfo(jsonObject);
									String currentCity = Data.getCityName(cityCode);
									// Matches by city name, not by code: if any entry's
									// getCityName equals Data.getCityName(cityCode), pledge
									// becomes clickable with the darker colour and the loop stops.
									// A null list or empty current name leaves pledge disabled.
									if(null != loanCities && AppUtil.isNotEmpty(currentCity)){ 
										for(CityInfo info : loanCities){
											if(info.getCityName().equals(currentCity)){
												pledgeButton.setClickable(true);
												pledgeButton.setTextColor(0xff333333);
											    break;
											}
										}
									}
								} catch (Exception e) {
									// Parse failures are printed and pledge keeps its current
									// state.
									e.printStackTrace();
								} 
							}
						}
				});
	}

    /***
     * 初始化网络提示控件
     */
    private void initNetHint() {
        initBackView = findViewById(R.id.init_back);
        netHintView = (NetHintView) findViewById(R.id.net_hint);
        // Registers this activity as the listener for the hint view's retry action.
        netHintView.setBadReloadClick(this);
    }

    /**
     * 判断是否有数据来显示数据，没有则显示网络错误提示
     *
     * @param isSucceed
     */
    public void showContent(boolean isSucceed) {
        // On success, hides both the hint and the initial backdrop and enables search and sell. On
        // failure, only switches the hint to its error view, so the buttons stay disabled.
        if (isSucceed) {
            netHintView.setVisibility(View.GONE);
            initBackView.setVisibility(View.GONE);
            setSearchButtonsClickable(true);
        } else {
            netHintView.showBadView();
        }
    }

    /**
     * 显示遮罩层
     */
    public void showShelter() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because it is added straight to the window manager, not to
        // this activity's layout.
        shelterView = inflater.inflate(R.layout.assess_shelter, null);

        shelterView.setVisibility(View.VISIBLE);
        ImageView knowImage = (ImageView) shelterView.findViewById(R.id.img_know);
        knowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removeViewImmediate detaches the overlay synchronously; clearing the field drops
                // the reference.
                windowManager.removeViewImmediate(shelterView);
                shelterView = null;
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View topShade = shelterView.findViewById(R.id.shade_top);
        // Top shade height is the status-bar height minus 16dp in pixels; if dip2px gives 48px for
        // 16dp, a 72px status bar yields 24px.
        int actionBarHeight = getStatusBarHeight() - ViewUtil.dip2px(this, 16);
        ViewUtil.setViewHeight(topShade, actionBarHeight);


        // A full-screen translucent window of the attached-dialog type, laid out over the whole
        // screen including the status bar area.
        WindowManager.LayoutParams shelterLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(shelterView, shelterLayoutParams);
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means not found,
        // and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_indicator);
        tabLayout.setHorizontalScrollBarEnabled(false);
        // Tab order matters: onTabSelected maps position 0 to the valuation fragment and any other
        // position to the configuration fragment.
        TabLayout.Tab carEvaluation = tabLayout.newTab().setText("车辆估值");
        tabLayout.addTab(carEvaluation);
        TabLayout.Tab carSeries = tabLayout.newTab().setText("车辆配置");
        tabLayout.addTab(carSeries);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    switchFragment("TAG_ASSESS");
                    AnalyticsUtil.getInstance().reportTab("车辆估值tab");
                } else {
                    switchFragment("TAG_MODEL");
                    AnalyticsUtil.getInstance().reportTab("车辆配置tab");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Keeps both fragments alive in fl_container and toggles them with hide and show. Each is
     * created and added under its tag only on first use, then found again by that tag. Any other
     * tag does nothing.
     */
    private void switchFragment(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment assessFragment = manager.findFragmentByTag("TAG_ASSESS");
        Fragment modelFragment = manager.findFragmentByTag("TAG_MODEL");

        switch (tag) {
            case "TAG_ASSESS":
                if (modelFragment != null) {
                    // Hides the other fragment first, in its own commit, before showing or adding
                    // the requested one.
                    manager.beginTransaction().hide(modelFragment).commit();
                }
                if (assessFragment == null) {
                    assessFragment = createFragment("TAG_ASSESS");
                    manager.beginTransaction().add(R.id.fl_container, assessFragment, "TAG_ASSESS").commit();
                } else {
                    manager.beginTransaction().show(assessFragment).commit();
                }
                break;
            case "TAG_MODEL":
                if (assessFragment != null) {
                    manager.beginTransaction().hide(assessFragment).commit();
                }
                if (modelFragment == null) {
                    modelFragment = createFragment("TAG_MODEL");
                    manager.beginTransaction().add(R.id.fl_container, modelFragment, "TAG_MODEL").commit();
                } else {
                    manager.beginTransaction().show(modelFragment).commit();
                }
                break;
        }
    }

    /**
     * Both fragments get modelId, mileage and registration date. The valuation fragment also gets
     * location, brand, series and names, while the configuration fragment gets the city name. An
     * unknown tag returns null.
     */
    private Fragment createFragment(String tag) {
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt("modelId", modelId);
        bundle.putString("milesStr", milesStr);
        bundle.putString("registerDate", registerDate);

        switch (tag) {
            case "TAG_ASSESS":
                fragment = new AssessFragment();
                bundle.putInt("provinceCode", provinceCode);
                bundle.putInt("cityCode", cityCode);
                bundle.putInt("brandId", brandId);
                bundle.putInt("seriesId", seriesId);
                bundle.putString("modelName", modelName);
                bundle.putString("brandName", brandName);
                fragment.setArguments(bundle);
                break;
            case "TAG_MODEL":
                fragment = new ModelConfigFragment();
                bundle.putString("city", Data.getCityName(cityCode));
                fragment.setArguments(bundle);
                break;
        }

        if (fragment != null) {
            // Stores the tag on the fragment as well as in the fragment manager.
            fragment.setTagName(tag);
        }

        return fragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The banner is requested again on every resume unless it was closed earlier in this
        // process.
        if (bannerEnabled) {
			loadBanner();
		}else{
			bannerLayout.setVisibility(View.GONE);
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending rating-dialog task.
        timer.cancel();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.icon1:
                finish();
                break;
            case R.id.tv_search_car:
                MobclickAgent.onEvent(this, "quickreport_buycar");
                // Builds the search target from brand and series ids and names plus province and
                // city, passing the ids as strings.
                SubscribeInfo subscribeInfo = new SubscribeInfo();
                subscribeInfo.setBrandId(String.valueOf(brandId));
                subscribeInfo.setSeriesId(String.valueOf(seriesId));
                subscribeInfo.setBrandName(brandName);
                subscribeInfo.setSeriesName(seriesName);
                subscribeInfo.setProvId(String.valueOf(provinceCode));
                subscribeInfo.setCityId(String.valueOf(cityCode));
                Intent carIntent = new Intent(this, FilterCarListActivity.class);
                carIntent.putExtra("subscribeInfo", subscribeInfo);
                carIntent.putExtra("flag", "assessResult");
                // Also records the origin through DataLoader under a fixed key, alongside the flag
                // extra.
                DataLoader.getInstance(this).save(this, "To_FilterCarList_Activity", "assessResult");
                carIntent.putExtra("last_class_name", "AssessResultActivity");
                startActivity(carIntent);
                break;
            case R.id.tv_sell_car:
                MobclickAgent.onEvent(this, "quickreport_sellcar");
                // Passes every value this screen received, plus the city name, so the sell-car
                // screen starts pre-filled.
                SellCarInfo sellCarInfo = new SellCarInfo();
                sellCarInfo.setBrandId(brandId);
                sellCarInfo.setCityId(cityCode);
                sellCarInfo.setCityName(Data.getCityName(cityCode));
                sellCarInfo.setMileAge(milesStr);
                sellCarInfo.setModelName(modelName);
                sellCarInfo.setModelId(modelId);
                sellCarInfo.setRegDate(registerDate);
                sellCarInfo.setSeriesId(seriesId);
                sellCarInfo.setMinRegYear(minRegYear);
                sellCarInfo.setMaxRegYear(maxRegYear);
                Intent sellCarIntent = new Intent();
                sellCarIntent.putExtra("sellCarInfo", sellCarInfo);
                sellCarIntent.setClass(this, SellCarActivity.class);
                AnalyticsUtil.getInstance().reportSellCarSource("估值报告进入");
                startActivity(sellCarIntent);
                break;
            case R.id.tv_pledge:
                MobclickAgent.onEvent(this, "quickreport_diya");
                AnalyticsUtil.getInstance().reportLoanSource("估值页面");
                Intent intent = new Intent();
                // The pledge button reaches this case only once loadLoanCities has made it
                // clickable.
                intent.setClass(AssessResultActivity.this, CarUserLoanActivity.class);
                intent.putExtra("source", "android_eval");
                intent.putExtra("last_class_name", "AssessResultActivity");
                startActivity(intent);
                break;
            case R.id.banner_img:
            	// bannerLink is null unless a banner has been shown.
            	ViewUtil.openUrl(this, bannerLink);
            	break;
            case R.id.close:
            	bannerLayout.setVisibility(View.GONE);
            	// Clearing the static flag keeps the banner hidden on later resumes and reloads.
            	bannerEnabled = false;
            	break;
            case R.id.tv_installment: // 分期购
				// Dismisses the popup before leaving so it does not remain over this screen.
				installmentPopup.dismiss();
				MobclickAgent.onEvent(this, "installment_from_assess");
				//分期购入口统计
				AnalyticsUtil.getInstance().reportInstallmentSource(Data.getCityName(cityCode),"估值报告底部入口");
				Intent installmentIntent = new Intent(this, InstallmentBuyActivity.class);
				installmentIntent.putExtra("city", Data.getCityName(cityCode));
				installmentIntent.putExtra("source", "android_eval");
				installmentIntent.putExtra("last_class_name", "AssessResultActivity");
				startActivity(installmentIntent);
				break;
            case R.id.reload: //错误提示浮层重载
        		// Reload posts a shared enum constant, with its value set to true, on the default
        		// EventBus for subscribers elsewhere. The hint then shows its loading view, and
        		// the banner and loan cities are fetched again. Installment cities are not
        		// reloaded.
        		CarBusConstants.Event reloadEvent = CarBusConstants.Event.ASSESS_RESULT_RELOAD;
        		reloadEvent.setValue(true);
        		EventBus.getDefault().post(reloadEvent);
        		netHintView.showLoadingView();
        		//重载Banner
        		if (bannerEnabled) {
					loadBanner();
				}else{
					bannerLayout.setVisibility(View.GONE);
				}
        		//重载贷款城市
        		loadLoanCities();
        		break;

            /**********************弹出倒计时对话框**************************/
            case R.id.tv_feedback:
                MobclickAgent.onEvent(this, "feedback_from_dialog");
                // Logged-in users go straight to the feedback screen; others log in first with
                // request code 10, and onActivityResult opens feedback when that login succeeds.
                if (isLoggedIn()) {
                    Intent intent0 = new Intent(this, AdviseActivity.class);
                    startActivity(intent0);
                } else {
                    startLogin(10);
                }

                gradeDialog.dismiss();
                break;
            case R.id.tv_close:
                MobclickAgent.onEvent(this, "close_from_dialog");
                gradeDialog.dismiss();
                break;
            case R.id.tv_grade:
                MobclickAgent.onEvent(this, "grade_from_dialog");
                // Sends the user to the app store listing; the dialog is then dismissed like the
                // other two buttons.
                AppUtil.goToMarket(this);

                gradeDialog.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 10, the login started from the rating dialog, opens
        // feedback; every result still reaches the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    Intent intent = new Intent(this, AdviseActivity.class);
                    startActivity(intent);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Main-thread handler: message 1 comes from the 12-second timer, message 2 carries the
     * installment-city result. Messages that arrive while the activity is finishing are dropped.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1: // 三天之内显示一次才会显示评分对dialog
                    // The last show time is stored as a millisecond string defaulting to "0", so a
                    // first run always passes the check below.
                    String gradeDialogHistoryTime = dataLoader.load(AssessResultActivity.this, "last_grade_dialog_show_time", "0");
                    long lastShowTime = Long.parseLong(gradeDialogHistoryTime);
                    long currentTimeMillis = System.currentTimeMillis();
                    // 过期
                    if (currentTimeMillis - lastShowTime > (3 * 24 * 60 * 60 * (long) 1000)) {
                        gradeDialog = new Dialog(AssessResultActivity.this, R.style.CustomDialog);
                        gradeDialog.setContentView(R.layout.dialog_grade);
                        gradeDialog.findViewById(R.id.tv_feedback).setOnClickListener(AssessResultActivity.this);
                        gradeDialog.findViewById(R.id.tv_close).setOnClickListener(AssessResultActivity.this);
                        gradeDialog.findViewById(R.id.tv_grade).setOnClickListener(AssessResultActivity.this);
                        gradeDialog.show();
                        // Saved right after showing, so the three-day window restarts now
                        // whichever button is tapped.
                        dataLoader.save(AssessResultActivity.this, "last_grade_dialog_show_time", currentTimeMillis);
                    }
                    break;

			case 2:
				RestResult restResult = (RestResult) msg.obj;
				if (restResult != null && restResult.getData() != null) {
					// Replaced only when data is present, so a failed load keeps the previous
					// list.
					instalmentCities = (ArrayList<CityInfo>) restResult.getData();
				}
				break;
            }
        }
    };

	/**
	 * 加载分期购城市列表
	 */
	private void loadInstalmentCities() {
		// Loads on a plain thread and hands the result, possibly null, to messageHandler as
		// message 2, so the field is assigned on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				RestResult restResult = dataLoader.loadInstlmentCity();
				messageHandler.obtainMessage(2, restResult).sendToTarget();
			}
		}).start();
	}
	
	/**
	 * Covers only search and sell; the pledge button's state is managed by onCreate and
	 * loadLoanCities.
	 */
	private void setSearchButtonsClickable(boolean clickable) {
		searchCarButton.setClickable(clickable);
		sellCarButton.setClickable(clickable);
	}
}
