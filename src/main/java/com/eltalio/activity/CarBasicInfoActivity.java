/*
 * Shows one used-car listing in two tabs, basic info and configuration, and runs a bottom bar with
 * favorite, reservation, loan and call actions. onCreate builds the pager and its two fragments
 * and registers with EventBus. It then starts loadCarInfo and the loan-city fetch in parallel, and
 * the loaded car reaches the fragments as a posted event. Network work runs either on Rx io
 * threads observed on the main thread, or on plain threads that send numbered messages to handler,
 * which updates the views on the main thread. The favorite state lives in favorited, and
 * favoriteChanged decides whether leaving returns RESULT_OK.
 */
package com.eltalio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalio.application.CsbApplication;
import com.eltalio.application.Car300Application;
import com.privetor.component.NetHintView;
import com.eltalio.component.LoadingDialog;
import com.privetor.data.CarBaseInfo;
import com.eltalio.data.CityInfo;
import com.eltalio.data.Data;
import com.eltalio.data.GetFavoriteResultBean;
import com.eltalio.data.RestResult;
import com.eltalio.api.ApiClient;
import com.eltalio.fragment.BasicInfoFragment;
import com.eltalio.fragment.CarConfigFragment;
import com.eltalio.util.DialogBuilder;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.HtmlPrefetcher;
import com.eltalio.util.JsonUtil;
import com.eltalio.util.ViewUtils;
import com.eltalio.util.StringUtil;
import com.google.gson.JsonObject;
import com.privetor.task.TaskRunner;
import com.eltalio.bus.Events;
import com.example.umengsocial.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarBasicInfoActivity extends BaseNormalActivity {

	/**
	 * Index-aligned with pageTitles: position 0 holds the basic-info fragment and its title,
	 * position 1 the configuration one, and the adapter reads both lists by the same position.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	List<String> pageTitles = new ArrayList<String>();

	ViewPager viewPager;
	TabLayout tabLayout;
	FragmentManager fragmentManager;
	FragmentPagerAdapter pagerAdapter;
	CarBaseInfo carBaseInfo;
	AlertDialog addLikeDialog;
	Context context;

	private NetHintView netHintView;
	private LinearLayout bottomLayout;
	private TextView likeLabel1, likeLabel2;
	private ImageView likeIcon1, likeIcon2;
	private ImageButton shareButton;
	private CsbApplication app;
	/**
	 * carId comes from the "id" extra and is used both in the detail URL and as "LineID" for both
	 * fragments; judge and subFlag only feed analytics.
	 */
	private String carId, judge, subFlag;
	/**
	 * favorited mirrors the server's answer for this car and chooses add or delete in
	 * FavoriteToggleTask; favoriteChanged turns true on every submit, even a failed one, and makes
	 * leaving return RESULT_OK.
	 */
	private boolean favorited = false, favoriteChanged = false;
	/**
	 * Set by a successful delete so that the following message 2 lowers the favorite count once
	 * and then clears it.
	 */
	boolean cancellingFavorite = false;
	/**
	 * Index into pageTitles of the tab whose analytics page is currently open.
	 */
	private int currentPage = 0;
	private ArrayList<CityInfo> cityInfos = new ArrayList<CityInfo>();
	/**
	 * Read from the detail JSON's "cityName" member, or "" when that member is missing, and
	 * matched against cityInfos to decide whether the loan button shows.
	 */
	private String cityName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_info);
		app = (Car300Application) getApplication();
		loadingDialog = new LoadingDialog(this);

		setTitleBar("车源详情", R.drawable.left_arrow, R.drawable.share_h);
		findViewById(R.id.icon1).setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.icon2);
		netHintView = (NetHintView) findViewById(R.id.net_hint);
		netHintView.setBadReloadClick(this);

		Intent intent = getIntent();
		carId = intent.getStringExtra("id");
		judge = intent.getStringExtra("Judge");
		subFlag = intent.getStringExtra("subFlag");

		initBottomBar();
		initShareButton();
		context = this;

		tabLayout = (TabLayout) findViewById(R.id.tablayout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setId(R.id.CarInfo_viewpagerID);
		// A limit of 4 is above the two pages, so neither fragment is torn down while swiping
		// between tabs.
		viewPager.setOffscreenPageLimit(4);

		tabLayout.setTabsFromPagerAdapter(pagerAdapter);
		tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pos) {
				// Closes the previous tab's analytics page before the new one is opened.
				trackPage(pos);
				// The event name carries the tab index, e.g. "car_detail_info_1" for the
				// configuration tab.
				MobclickAgent.onEvent(context, "car_detail_info_" + pos);
				switch (pos) {
					case 0:
						AnalyticsUtil.getInstance().trackDetailTab("基本信息tab");
						break;
					case 1:
						AnalyticsUtil.getInstance().trackDetailTab("车辆配置tab");
						break;
					default:
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		fragmentManager = getSupportFragmentManager();
		// The adapter serves straight from the two lists, so both must be filled before setAdapter
		// below.
		pagerAdapter = new FragmentPagerAdapter(fragmentManager) {

			@Override
			public CharSequence getPageTitle(int position) {
				return pageTitles.get(position);
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};

		pageTitles.add("基本信息");
		pageTitles.add("车辆配置");

		Fragment fragment = new BasicInfoFragment();
		Bundle args = new Bundle();
		args.putString("LineID", carId);
		fragment.setArguments(args);
		fragments.add(fragment);

		fragment = new CarConfigFragment();
		args = new Bundle();
		args.putString("LineID", carId);
		fragment.setArguments(args);
		fragments.add(fragment);

		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);

		// EventBus throws when one subscriber registers twice, so the check keeps a repeated call
		// harmless.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The two loads race, and whichever finishes later reruns updateBottomButtons with the
		// newest city list and car.
		loadCarInfo();
		loadInstallmentCities();
	}

	@Subscribe
	public void onEvent(Events.Event event) {
		// The event's value is the page index as an Integer, e.g. 1 switches to the configuration
		// tab.
		if (Events.Event.SWITCH_PAGE_VIEW == event) {
			viewPager.setCurrentItem(((Integer) event.getValue()).intValue());
		} else if (Events.Event.NOTIFY_FAVORITE_BASIC_ACTIVITY == event) {
			if (isLoggedIn() && carBaseInfo != null && carBaseInfo.getId() != null) {
				// Passing false means this recheck only repaints the like icons and never adds a
				// favorite by itself.
				checkFavorite(carBaseInfo.getId(), false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initBottomBar() {
		bottomLayout = (LinearLayout) findViewById(R.id.lin_bottom);
		bottomLayout.setVisibility(View.GONE);
		findViewById(R.id.like_ll1).setOnClickListener(this);
		findViewById(R.id.like_ll2).setOnClickListener(this);
		findViewById(R.id.buy_ll).setOnClickListener(this);
		findViewById(R.id.loan_ll).setOnClickListener(this);
		findViewById(R.id.call_ll).setOnClickListener(this);
		likeLabel1 = (TextView) findViewById(R.id.like_tv1);
		likeLabel2 = (TextView) findViewById(R.id.like_tv2);
		likeIcon1 = (ImageView) findViewById(R.id.like_img1);
		likeIcon2 = (ImageView) findViewById(R.id.like_img2);
	}

	private void initShareButton() {
		shareButton.setOnClickListener(this);
		// The share button stays inert until enableShareButton runs after a car loads, because
		// sharing reads carBaseInfo.
		shareButton.setClickable(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onPageSelected does not fire for the page shown first, so the first tab's event is
		// counted here on each start.
		MobclickAgent.onEvent(context, "car_detail_info_" + 0);
	}

	void trackPage(int pos) {
		// Ends the page at currentPage before starting pos, so the two analytics spans never
		// overlap, then records pos as current.
		Log.e("pager", "end" + pageTitles.get(currentPage));
		MobclickAgent.onPageEnd(pageTitles.get(currentPage));
		MobclickAgent.onPageStart(pageTitles.get(pos));
		Log.e("pager", "start" + pageTitles.get(pos));
		currentPage = pos;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens the analytics page of whichever tab was showing when the activity paused.
		Log.e("pager", "start" + pageTitles.get(currentPage));
		MobclickAgent.onPageStart(pageTitles.get(currentPage));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("pager", "end" + pageTitles.get(currentPage));
		MobclickAgent.onPageEnd(pageTitles.get(currentPage));
		MobclickAgent.onPause(this);
	}

	void loadCarInfo() {
		netHintView.showLoading("加载中");
		// Requests the car detail with no query parameters; the answer is handled on the main
		// thread.
		ApiClient.get(false, ApiClient.API_HOST, "app/CarDetail/getInfo/" + carId, new HashMap<String, String>())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object t) {
						handleResponse((JsonObject) t);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// A request failure shows the bad-network hint, whose reload view calls
						// back into onClick.
						netHintView.showBadNetwork();
						bottomLayout.setVisibility(View.GONE);
					}

					public void handleResponse(JsonObject jsonObject) {
						try {
							// The "success" member is re-serialised to text and parsed into
							// CarBaseInfo; if it is missing, the exception fires before the
							// assignment and is caught below, so carBaseInfo keeps its earlier
							// value, which is null on the first load.
							String json = jsonObject.get("success").toString();
							carBaseInfo = JsonUtil.fromJson(json, CarBaseInfo.class);
							if (subFlag != null && subFlag.equals("fromSub")) {
								if (carBaseInfo != null) {
									AnalyticsUtil.getInstance().trackSubscriptionCar(carBaseInfo.getBrand_name(), carBaseInfo.getSeries_name());
								}
							}

							// The car travels as the value set on this event constant and reaches
							// the fragments that subscribe to it.
							Events.Event event = Events.Event.BASE_CAR_INFO;
							event.setValue(carBaseInfo);
							EventBus.getDefault().post(event);

							try {
								// The same text is parsed a second time only for cityName; any
								// failure falls back to "".
								cityName = new JSONObject(json).getString("cityName");
							} catch (Exception e) {
								cityName = "";
							}
							bottomLayout.setVisibility(View.GONE);
							// Retries the loan-city list when the first fetch has brought nothing
							// back yet.
							if (cityInfos == null || cityInfos.size() == 0) {
								loadInstallmentCities();
							}
							updateBottomButtons();

							if (carBaseInfo != null) {
								dataLoader.saveCity("CarBasicInfoActivityCity", carBaseInfo.getCityName());
								enableShareButton();
								// Browse history and the favorite check run off the main thread,
								// since both go through dataLoader.
								new Thread(new Runnable() {
									@Override
									public void run() {
										dataLoader.addBrowseHistory(carBaseInfo);
										// Polls every 100 ms until carId is non-empty before
										// asking whether the car is favorited.
										while (!StringUtil.isNotEmpty(carId)) {
											try {
												Thread.sleep(100);
											} catch (InterruptedException e) {
											}
										}
										if (isLoggedIn()) {
											checkFavorite(carId, false);
										}
									}
								}).start();
								// With no new-car price (sent as ""), an empty string is tracked in
								// its place rather than a formatted "万" value.
								if (StringUtil.isNotEmpty(carBaseInfo.getNewCarPriceBean().getPrice())) {
									AnalyticsUtil.getInstance().trackCarDetail(carBaseInfo.getCityName(), carBaseInfo.getBrand_name(), StringUtil.getLevelName(carBaseInfo.getModelInfo().getLevel()), carBaseInfo.getSeries_name(), HtmlPrefetcher.formatPrice((float) carBaseInfo.getPrice()) + "万", HtmlPrefetcher.formatPrice(Float.parseFloat(carBaseInfo.getNewCarPriceBean().getPrice())) + "万", StringUtil.getCarSourceName(carBaseInfo.getCar_source()), StringUtil.getSellerTypeName(carBaseInfo.getSeller_type()), judge);
								} else {
									AnalyticsUtil.getInstance().trackCarDetail(carBaseInfo.getCityName(), carBaseInfo.getBrand_name(), StringUtil.getLevelName(carBaseInfo.getModelInfo().getLevel()), carBaseInfo.getSeries_name(), HtmlPrefetcher.formatPrice((float) carBaseInfo.getPrice()) + "万", "", StringUtil.getCarSourceName(carBaseInfo.getCar_source()), StringUtil.getSellerTypeName(carBaseInfo.getSeller_type()), judge);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (carBaseInfo == null) {
							// No car (one no longer for sale, an unreadable answer): the failure
							// hint with its reload shows instead of the bottom bar.
							netHintView.showError();
							bottomLayout.setVisibility(View.GONE);
							return;
						}

						// This runs even when handling threw after the car was read, so the
						// loading hint hides and the bottom bar becomes visible.
						netHintView.setVisibility(View.GONE);
						try {
							Thread.sleep(1L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						bottomLayout.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * Asks the server on a new thread whether carId is favorited and reports back through handler:
	 * 1 repaints as favorited, 2 as not favorited, and 7 submits a favorite when showAddLike is
	 * set.
	 */
	private void checkFavorite(final String carId, final boolean showAddLike) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetFavoriteResultBean result = dataLoader.is_collected(carId);
				// An unsuccessful answer sends no message, so favorited and the icons keep their
				// state.
				if (result.isSuccess()) {
					String exist = result.getExist();
					if (exist.equalsIgnoreCase("true")) {
						favorited = true;
						handler.obtainMessage(1).sendToTarget();
					} else {
						favorited = false;
						handler.obtainMessage(2).sendToTarget();
						// Example: a user who taps like while logged out comes back with request
						// 10, the car is not yet favorited, and message 7 adds it as if they had
						// tapped again.
						if (showAddLike) {
							handler.obtainMessage(7).sendToTarget();
						}
					}
				}
			}
		}).start();
	}

	private void enableShareButton() {
		shareButton.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.icon1:
				// RESULT_OK tells the launching screen that a favorite was toggled here.
				if (favoriteChanged) {
					setResult(RESULT_OK);
				}
				finish();
				return;
			case R.id.reload:
				loadCarInfo();
				break;
			case R.id.icon2:
				// Without a loaded car the return skips super.onClick entirely.
				if (carBaseInfo != null) {
					String title = carBaseInfo.getModel_name();
					ShareHelper.showShareWindow(this, carBaseInfo.getShared_url(), title, carBaseInfo.getPic_url(), "我刚刚在示例二手平台看到一款 " + carBaseInfo.getModel_name());
					break;
				}
				return;
			case R.id.like_ll1:
			case R.id.like_ll2:
				onLikeClicked();
				break;
			case R.id.loan_ll:
				MobclickAgent.onEvent(this, "CarDetail_bottom_applyLoan");
				openLoanActivity();
				break;

			case R.id.buy_ll:
				onBuyClicked();
				break;

			case R.id.call_ll:
				onCallClicked();
				break;

		}
		// Reached by every case except the back icon and sharing with no car, which return first.
		super.onClick(v);
	}

	private void onBuyClicked() {
		if (isLoggedIn()) {
			new DialogBuilder(this).setMessage("确定预约该辆车吗？").setConfirmText("立即预约").setCancelText("取消").setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The success events are tracked when the dialog is confirmed, before the
					// server answers.
					submitReservation();
					MobclickAgent.onEvent(CarBasicInfoActivity.this, "reserve_car_successful");
					AnalyticsUtil.getInstance().trackReserveResult("成功");
				}
			}).setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(CarBasicInfoActivity.this, "reserve_car_failed");
					AnalyticsUtil.getInstance().trackReserveResult("失败");
				}
			}).build().show();
		} else {
			new DialogBuilder(this).setMessage("预约买车需要登录哦").setConfirmText("立即登录").setCancelText("取消").setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After a successful login under request 24000, the callback submits the
					// reservation without asking again.
					CarBasicInfoActivity.this.requestLogin(24000, new BaseActivity.ResultCallback() {
						@Override
						public void onResult(Intent data) {
							submitReservation();
							AnalyticsUtil.getInstance().trackReserveLogin("登录成功");
						}
					});
				}
			}).build().show();
			// Counted every time the login dialog is shown, whatever the user then does.
			AnalyticsUtil.getInstance().trackReserveLogin("成功失败总和");
		}
	}

	private void logCallTel(String phone) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Reports the dialled number for this car; the server answer is only logged.
		params.put("car_id", carBaseInfo.getId());
		params.put("car_tel", phone);

		ApiClient.post(false, ApiClient.API_HOST, "api/lib/util/car/log_call", params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object t) {
						handleResponse((JsonObject) t);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
					}

					public void handleResponse(JsonObject jsonObject) {
						logResponse(jsonObject.toString());
					}
				});
	}

	private void submitReservation() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Needs a loaded car; the buy button lives in the bottom bar, which is only made visible
		// once carBaseInfo is set.
		params.put("car_id", carBaseInfo.getId());
		params.put("car_tel", carBaseInfo.getTel());

		ApiClient.post(false, ApiClient.API_HOST, "api/lib/buy_car_authorized/add_car", params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object t) {
						handleResponse((JsonObject) t);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						showToast("网络错误");

					}

					public void handleResponse(JsonObject jsonObject) {
						// A "status" of true means the reservation was stored; anything else shows
						// a failure toast.
						boolean ret = jsonObject.getAsJsonPrimitive("status").getAsBoolean();
						if (ret) {
							showToast("预约成功，请等待商家联系...");
						} else {
							showToast("预约失败");
						}
					}

				});
	}

	private void openLoanActivity() {
		MobclickAgent.onEvent(this, "loan_from_detail");
		Intent intent = new Intent(this, InstallmentBuyActivity.class);
		intent.putExtra("source", "android_basic_info");
		intent.putExtra("carName", carBaseInfo.getModel_name());
		intent.putExtra("price", carBaseInfo.getPrice());
		// The car's city is a numeric id string turned into a name through Data.getCityName.
		intent.putExtra("city", Data.getCityName(Integer.parseInt(carBaseInfo.getCity())));
		intent.putExtra("carId", carBaseInfo.getId());
		intent.putExtra("brandName", carBaseInfo.getBrand_name());
		intent.putExtra("carSeries", carBaseInfo.getSeries_name());
		intent.putExtra("carLevel", StringUtil.getLevelName(carBaseInfo.getModelInfo().getLevel()));
		intent.putExtra("carPrice", HtmlPrefetcher.formatPrice((float) carBaseInfo.getPrice()) + "万");
		intent.putExtra("flag", "carBasicInfoActivity");
		intent.putExtra("last_class_name", "CarBasicInfoActivity");
		startActivity(intent);
	}

	private void onCallClicked() {
		if (null != carBaseInfo) {
			MobclickAgent.onEvent(this, "buy_car_from_detail");
			String tel = carBaseInfo.getTel();
			if (StringUtil.isNotEmpty(tel)) {
				// Commas become 转 only in the text shown, e.g. "12345,6" appears as "12345转6",
				// while the dialer and the call log get the raw number.
				tel = carBaseInfo.getTel().replace(",", "转");
			} else {
				showToast("暂无卖家联系方式");
				return;
			}
			new DialogBuilder(this)
					.setMessage(MessageFormat.format("确定拨打:{0}吗？\n(在拨号界面直接拨号即可)", tel)).setTitle("联系卖家").setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logCallTel(carBaseInfo.getTel());
					// ACTION_DIAL only opens the dialer with the number filled in; the catch
					// covers devices with no dialer activity.
					Intent call = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + carBaseInfo.getTel()));
					try {
						startActivity(call);
					} catch (Exception e) {
						Toast.makeText(CarBasicInfoActivity.this, "未找到系统拨号页面", Toast.LENGTH_SHORT).show();
					}
					AnalyticsUtil.getInstance().trackContactSeller("联系成功", carBaseInfo.getSource_name(), carBaseInfo.getId(), carBaseInfo.getTel().replace(",", "转"), getSourceType());
				}
			}).setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsUtil.getInstance().trackContactSeller("联系失败", carBaseInfo.getSource_name(), carBaseInfo.getId(), carBaseInfo.getTel().replace(",", "转"), getSourceType());
				}
			}).build().show();
		}
	}

	public String getSourceType() {
		// Logged-out users are reported with source type "0".
		return isLoggedIn() ? getUserInfo().getUserType() : "0";
	}

	private void onLikeClicked() {
		if (null != carBaseInfo) {
			if (isLoggedIn()) {
				submitFavorite();
			} else {
				// Request code 10 is handled in onActivityResult, which rechecks the favorite and
				// adds it if needed.
				startLogin(10);
				AnalyticsUtil.getInstance().trackLogin("车源详情收藏车辆时登录");
			}
		}
	}

	/**
	 * Runs through TaskRunner and flips the favorite: it adds when favorited is false and deletes
	 * otherwise, and every branch ends in a handler message, which also dismisses the loading
	 * dialog.
	 */
	private class FavoriteToggleTask implements Runnable {
		@Override
		public void run() {
			if (!favorited) {
				MobclickAgent.onEvent(context, "house_detail");
				AnalyticsUtil.getInstance().trackAddFavorite(carBaseInfo.getBrand_name(), StringUtil.getLevelName(carBaseInfo.getModelInfo().getLevel()), carBaseInfo.getSeries_name(), HtmlPrefetcher.formatPrice((float) carBaseInfo.getPrice()) + "万", carBaseInfo.getCityName());
				RestResult result = dataLoader.addFavorite(carBaseInfo.getId(), carBaseInfo.getTel());
				if (result.isSuccess()) {
					favorited = true;
					// Message 5 opens the remark dialog and raises the count before message 1
					// repaints the icons.
					handler.obtainMessage(5).sendToTarget();
					handler.obtainMessage(1).sendToTarget();
				} else {
					handler.obtainMessage(0, result.getMessage()).sendToTarget();
				}
			} else {
				MobclickAgent.onEvent(context, "cancle_house_detail");
				RestResult result = dataLoader.deleteFavorite(carBaseInfo.getId());
				if (result.isSuccess()) {
					favorited = false;
					// Set before message 2 is sent so that the handler sees it and lowers the
					// count.
					cancellingFavorite = true;
					handler.obtainMessage(0, "取消收藏").sendToTarget();
					handler.obtainMessage(2).sendToTarget();
				} else {
					handler.obtainMessage(0, result.getMessage()).sendToTarget();
				}
			}
		}
	}

	public void showAddLikeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View remarkDialogView = getLayoutInflater().inflate(R.layout.dialog_add_like, null);
		final TextView numbersText = (TextView) remarkDialogView.findViewById(R.id.numbers);
		TextView writeLaterButton = (TextView) remarkDialogView.findViewById(R.id.write_later);
		final TextView remarkCompletedButton = (TextView) remarkDialogView.findViewById(R.id.remark_completed);
		final EditText remarkEdit = (EditText) remarkDialogView.findViewById(R.id.remark_edit);

		builder.setView(remarkDialogView);

		remarkEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the remark's length, and the done button is enabled and
				// coloured only while the text is non-empty.
				numbersText.setText("" + s.length());
				if (s.length() == 0) {
					remarkCompletedButton.setClickable(false);
					remarkCompletedButton.setTextColor(getResources().getColor(R.color.text4));
				} else if (s.length() > 0) {
					remarkCompletedButton.setClickable(true);
					remarkCompletedButton.setTextColor(getResources().getColor(R.color.orange));
				}
			}
		});

		addLikeDialog = builder.create();
		addLikeDialog.show();

		remarkCompletedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CarBasicInfoActivity.this, "CarDetail_collect_Noted");
				String remark = remarkEdit.getText().toString();
				if (StringUtil.isEmpty(remark)) {
					showToast("备注不能为空");
				} else {
					if (carBaseInfo != null && !StringUtil.isEmpty(carBaseInfo.getId())) {
						// The dialog stays open here; message 83 closes it only when saving the
						// remark succeeds.
						addFavoriteComment(carBaseInfo.getId(), remark);
					}
				}
			}
		});
		// setOnClickListener makes a view clickable again, so the empty-remark state is restored
		// after the listener is set.
		remarkCompletedButton.setClickable(false);

		writeLaterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CarBasicInfoActivity.this, "CarDetail_collect_noNote");
				addLikeDialog.dismiss();
			}
		});
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread and gives the
	 * worker threads their way to touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after finish() are dropped, so a closing activity is not
			// updated.
			if (isFinishing()) {
				return;
			}
			// Every message dismisses the loading dialog shown by submitFavorite, whichever case
			// follows.
			loadingDialog.dismiss();
			switch (msg.what) {
				case 0:
					String message = (String) msg.obj;
					showToast(message);
					break;
				case 1:
					updateLikeViews(true);
					break;
				case 2:
					updateLikeViews(false);
					if (cancellingFavorite) {
						carBaseInfo.setFavorite_count(carBaseInfo.getFavorite_count() - 1);
						cancellingFavorite = false;
					}
					break;
				case 4:
					// The stored "show_ordercar_notice" flag, "true" by default, lets the full
					// notice appear only once; later times get a toast.
					if (Boolean.parseBoolean(dataLoader.load(CarBasicInfoActivity.this, "show_ordercar_notice", "true"))) {
						ViewUtils.showNoticeDialog("预约买车成功", "您已成功提交买车预约，请等待客服致电。", CarBasicInfoActivity.this);
						dataLoader.save(CarBasicInfoActivity.this, "show_ordercar_notice", "false");
					} else {
						showToast("卖车预约已提交");
						sendEmptyMessage(15);
					}
					break;
				case 5:// 提醒补充备注
					showAddLikeDialog();
					carBaseInfo.setFavorite_count(carBaseInfo.getFavorite_count() + 1);
					break;
				case 7:
					submitFavorite();
					break;
				case 82:
					RestResult result = (RestResult) msg.obj;
					if (result != null && result.getData() != null) {
						// The city list is replaced only when a result with data arrives, so a
						// failed fetch keeps the old list.
						cityInfos = (ArrayList<CityInfo>) result.getData();
						updateBottomButtons();
					}
					break;
				case 83:
					RestResult cResult = (RestResult) msg.obj;
					// On failure the remark dialog stays open so the user can try again.
					if (cResult == null || !cResult.isSuccess()) {
						showToast(getResources().getString(R.string.add_like_comments_failed));
					} else {
						if (addLikeDialog != null) {
							addLikeDialog.dismiss();
						}
						showToast(getResources().getString(R.string.add_like_comments_success));
					}
					break;
			}
		}
	};

	private void submitFavorite() {
		// Marked before the server answers, so even a failed attempt makes leaving return
		// RESULT_OK.
		favoriteChanged = true;
		loadingDialog.setMessage("提交中");
		loadingDialog.show();
		TaskRunner.execute(new FavoriteToggleTask());
	}

	@Override
	public void onBackPressed() {
		if (favoriteChanged) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also forwarded to both fragments, whatever its request code.
		for (int i = 0; i < fragments.size(); i++) {
			pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 10:
					if (carBaseInfo != null) {
						// Passing true adds the favorite right after login when it is not already
						// set.
						checkFavorite(carBaseInfo.getId(), true);
					}
					Events.Event event = Events.Event.NOTIFY_REMIND_BASIC_FRAGMENT;
					EventBus.getDefault().post(event);
					break;
			}
		}
	}

	/**
	 * Fetches the loan cities off the main thread and hands the result to handler as message 82.
	 */
	private void loadInstallmentCities() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				RestResult result = dataLoader.loadInstlmentCity();
				handler.obtainMessage(82, result).sendToTarget();
			}
		}).start();
	}

	private void updateBottomButtons() {
		if (carBaseInfo != null) {
			bottomLayout.setVisibility(View.VISIBLE);
			// A match, compared ignoring case, means this car's city offers loans.
			boolean containCity = false;
			for (int i = 0; i < cityInfos.size(); i++) {
				if (cityInfos.get(i).getCityName().equalsIgnoreCase(cityName)) {
					containCity = true;//该城市开通了贷款功能
					break;
				}
			}
			// Example: a city with no loans and a car without booking hides the first button group
			// and shows the second like button instead; otherwise the loan and buy buttons each
			// appear with their divider when their own condition holds.
			if (containCity == false && carBaseInfo.isBooking_buy_car()==false) {
				findViewById(R.id.bottom_first_ll).setVisibility(View.GONE);
				findViewById(R.id.like_ll2).setVisibility(View.VISIBLE);
				return;
			}

			if (containCity) {
				findViewById(R.id.loan_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_line1).setVisibility(View.VISIBLE);
			}

			if (carBaseInfo.isBooking_buy_car()) {
				findViewById(R.id.buy_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_line2).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Keeps both like buttons in step: true shows the cancel label and selected icon, false the
	 * add label and unselected icon.
	 */
	private void updateLikeViews(boolean favorite) {
		if (favorite) {
			likeLabel1.setText(getResources().getString(R.string.cancel_like));
			likeLabel2.setText(getResources().getString(R.string.cancel_like));
			likeIcon1.setImageDrawable(getResources().getDrawable(R.drawable.collection_selected));
			likeIcon2.setImageDrawable(getResources().getDrawable(R.drawable.collection_selected));
		} else {
			likeLabel1.setText(getResources().getString(R.string.add_like));
			likeLabel2.setText(getResources().getString(R.string.add_like));
			likeIcon1.setImageDrawable(getResources().getDrawable(R.drawable.collection_unselected));
			likeIcon2.setImageDrawable(getResources().getDrawable(R.drawable.collection_unselected));
		}
	}

	/**
	 * Saves the remark on a new thread and reports the result to handler as message 83.
	 */
	private void addFavoriteComment(final String carId, final String comment) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				RestResult result = dataLoader.addFavoriteComments(carId, comment);
				handler.obtainMessage(83, result).sendToTarget();
			}
		}).start();
	}
}
