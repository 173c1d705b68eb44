/*
 * Splash screen that picks one image to show for a few seconds and then opens NaviActivity. After
 * each resume it either runs first-launch setup and opens IndexActivity for result 100, or calls
 * scheduleNavigation, which arms a 5000 ms ChannelTimerTask on timer and asks the server for the
 * splash ad plan. The plan's channel list is used head first by nextChannel, which tries a remote
 * ad, then a saved activity ad, then the city cover. The first image that loads cancels and nulls
 * timer and starts the skip countdown, whose end calls navigateToNavi, where isNavigating lets
 * only one call start NaviActivity.
 */
package com.eltalio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalio.activity.webview.SimpleWebViewActivity;
import com.eltalio.api.AdApi;
import com.eltalio.api.ParamUtil;
import com.eltalio.application.AppApplication;
import com.eltalio.data.AdUsualInfo;
import com.eltalio.data.CityInfo;
import com.eltalio.data.CoverInfo;
import com.eltalio.data.Data;
import com.eltalio.data.DataLoader;
import com.eltalio.data.GetADResultBean;
import com.eltalio.data.HomeOnlineInfo;
import com.eltalio.data.JsonObjectInfo;
import com.eltalio.data.RestResult;
import com.eltalio.data.SellerListInfo;
import com.eltalio.data.SystemScreenBean;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.util.AppUtil;
import com.eltalio.util.DimenUtil;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.JsonUtil;
import com.eltalio.util.ScreenUtil;
import com.eltalio.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.ralrevel.toc.module.index.IndexActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends NoFragmentActivity implements View.OnTouchListener {

	private TextView bottomTextView;
	private ImageView adImageView;
	private final static int LOADBITMAP = 1;
	private final static int SHOW_GDT_AD = 2;
	/**
	 * Static so the static MainHandler can report events with it; nextChannel sets it when it
	 * takes an "api" channel.
	 */
	private static String currentAdId = "";
	private View skipView;
	private TextView skipTextView;
	/**
	 * ChannelTimerTask reads this and does nothing once a cover tap has opened the web page.
	 */
	boolean coverClicked = false;
	/**
	 * Both filled by showSplashAd from the saved ad map; clickUrl is what a tap on that ad opens.
	 */
	private String splashAdId = "";
	String clickUrl = "";

	/**
	 * Null once an image has loaded and the countdown has taken over; scheduleNavigation and
	 * onPostResume check for null, so no fallback task is scheduled after that.
	 */
	private Timer timer = new Timer();
	/**
	 * 4100 ms with 1000 ms ticks makes the label read 4, 3, 2 and 1 from the ticks at about 4100,
	 * 3100, 2100 and 1100 ms, and 0 from onFinish.
	 */
	private SkipCountDownTimer skipTimer = new SkipCountDownTimer(4100, 1000);

	/**
	 * Set only inside navigateToNavi's posted runnable; the image-load callbacks also check it so
	 * they start no countdown after leaving.
	 */
	public boolean isNavigating = false;

	/**
	 * Holds the last parsed remote-ad response; handleAdClick checks it again before using its
	 * first entry.
	 */
	private GetADResultBean adResult = new GetADResultBean();
	private GetADResultBean.ADBean adBean;
	private TextView adTipsView;

	/**
	 * Replaced by onUserEvent when a CityInfo event arrives and sent as text to getCover.
	 */
	int cityId = 11;
	/**
	 * True only after a remote ad was parsed; it picks the remote-ad branch in handleAdClick and
	 * is cleared when that image fails to load.
	 */
	private boolean hasAd = false;

	private static AdUsualInfo adUsualInfo;
	private static Set<Map.Entry<String, JsonElement>> adEntries;
	private List<AdUsualInfo.ChannelBean> channelList;
	private String userAgent = "";

	/**
	 * Only ACTION_DOWN is handled in onTouch, so the up coordinates are copies of the down ones
	 * when fed into the click URLs.
	 */
	private int downX = 0;
	private int downY = 0;
	private int upX = 0;
	private int upY = 0;
	DataLoader dataLoader = null;

	private String imageUrl;
	private String coverClickUrl;
	private String title;
	private Handler handler;

	/**
	 * checkNavigate reads this: the first resume only sets it, and only when this is not a first
	 * launch; any later resume then opens NaviActivity at once.
	 */
	public boolean canNavigate = false;
	/**
	 * indexShown stops onPostResume from scheduling again after IndexActivity returns;
	 * waitingForIndex stops the countdown's end from navigating while IndexActivity is open.
	 */
	private boolean indexShown = false;
	private boolean waitingForIndex = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before anything can post messages; MainHandler keeps only a weak reference to
		// this activity.
		this.handler = new MainHandler(this);
		// The fullscreen flags are set before the content view is installed.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		Data.init();
		AppUtil.init((AppApplication) getApplication());
		MobclickAgent.openActivityDurationTrack(false);

		dataLoader = DataLoader.getInstance(this);
		AppUtil.addActivity(MainActivity.this);
		bottomTextView = (TextView) findViewById(R.id.tv_bottom);
		StringUtil.initBottomText(bottomTextView, this);
		adTipsView = (TextView) findViewById(R.id.ad_tips);

		adImageView = (ImageView) findViewById(R.id.iv_activity);
		// Setting a listener makes the image clickable, but taps here do nothing; real handling
		// comes from onTouch or from the listener that showSplashAd installs.
		adImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			protected Object clone() throws CloneNotSupportedException {
				return super.clone();
			}

			@Override
			public void onClick(View v) {

			}

		});

		skipView = findViewById(R.id.skip);
		skipTextView = (TextView) findViewById(R.id.tv_skip);

		skipView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("MainActivity", "timer canceled by skip text view");
				// The countdown is cancelled so its onFinish cannot call navigateToNavi a second
				// time.
				skipTimer.cancel();
				navigateToNavi("", "");
			}
		});

		RelativeLayout rlChannel = (RelativeLayout) findViewById(R.id.rl_channel);
		ImageView ivChannel = ((ImageView) findViewById(R.id.iv_channel));
		// Each known distribution channel shows its badge strip; every branch shrinks the main
		// logo to 24 dp and sizes the badge to 24 dp tall, except the "pp" and "wandoujia" branch,
		// which uses 32 dp.
		switch (StringUtil.getChannel(this)) {
		case "market360":
			setLogoSize();
			rlChannel.setVisibility(View.VISIBLE);
			ivChannel.setImageResource(R.drawable.channel_360);
			LayoutParams layoutParams = ivChannel.getLayoutParams();
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = DimenUtil.dip2px(this, 24);
			ivChannel.setLayoutParams(layoutParams);
			break;
		case "hiapk":
		case "market91":
		case "baidu":
			setLogoSize();
			rlChannel.setVisibility(View.VISIBLE);
			ivChannel.setImageResource(R.drawable.baidu_logo);
			layoutParams = ivChannel.getLayoutParams();
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = DimenUtil.dip2px(this, 24);
			ivChannel.setLayoutParams(layoutParams);
			break;
		case "jinli":
			setLogoSize();
			rlChannel.setVisibility(View.VISIBLE);
			ivChannel.setImageResource(R.drawable.jinli);
			layoutParams = ivChannel.getLayoutParams();
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = DimenUtil.dip2px(this, 24);
			ivChannel.setLayoutParams(layoutParams);
			break;
		case "huawei":
			setLogoSize();
			rlChannel.setVisibility(View.VISIBLE);
			ivChannel.setImageResource(R.drawable.huawei);
			layoutParams = ivChannel.getLayoutParams();
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = DimenUtil.dip2px(this, 24);
			ivChannel.setLayoutParams(layoutParams);
			break;
		case "taobao":
		case "uc":
			setLogoSize();
			rlChannel.setVisibility(View.VISIBLE);
			ivChannel.setImageResource(R.drawable.pp_taobao_uc);
			layoutParams = ivChannel.getLayoutParams();
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = DimenUtil.dip2px(this, 24);
			ivChannel.setLayoutParams(layoutParams);
			break;
		case "pp":
		case "wandoujia":
			setLogoSize();
			rlChannel.setVisibility(View.VISIBLE);
			ivChannel.setImageResource(R.drawable.pp_activity);
			layoutParams = ivChannel.getLayoutParams();
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = DimenUtil.dip2px(this, 32);
			ivChannel.setLayoutParams(layoutParams);
			break;
		case "sogou":
			setLogoSize();
			rlChannel.setVisibility(View.VISIBLE);
			ivChannel.setImageResource(R.drawable.chanel_sogou);
			layoutParams = ivChannel.getLayoutParams();
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = DimenUtil.dip2px(this, 24);
			ivChannel.setLayoutParams(layoutParams);
			break;

		default:
			break;
		}

		// EventBus throws if the same subscriber is registered twice, so the check guards
		// re-creation paths.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		dataLoader.setBaiduLocation(getApplicationContext());
		if (!StringUtil.isAutoLogin(MainActivity.this)) {
			requestOnlineParams(this);
		}
	}

	/**
	 * On a first launch canNavigate stays false, so resumes never take this direct route.
	 */
	private void checkNavigate() {
		Log.d("test", "this.hasWindowFocus():" + hasWindowFocus());
		if (canNavigate) {
			startActivity(new Intent(this, NaviActivity.class));
			finish();
		} else {
			if (!AppUtil.isFirstLaunch()) {
				canNavigate = true;
			}
		}
	}

	/**
	 * Static so other screens can refresh the same values; a response without data changes
	 * nothing, and an empty hotline keeps the stored one.
	 */
	public static void requestOnlineParams(Activity activity) {
		HttpRequestBuilder.with(activity)
				.params(ParamUtil.build(ParamUtil.DEFAULT))
				.url(DataLoader.getOpenURL() + "api/app/online_params")
				.get(new HttpRequestBuilder.HttpCallback<JsonObjectInfo<HomeOnlineInfo>>() {

					@Override
					public void onSuccess(JsonObjectInfo<HomeOnlineInfo> result) throws Exception {
						handleOnlineParams(result);
					}

					public void handleOnlineParams(
							JsonObjectInfo<HomeOnlineInfo> result) {
						if (result != null && result.getData() != null) {
							HomeOnlineInfo onlineInfo = result.getData();
							DataLoader.setHomeOnlineInfo(onlineInfo);
							String tel = onlineInfo.getConsumerHotline();
							if (StringUtil.isNotEmpty(tel)) {
								DataLoader.setTel(tel);
							}
						}
					}
				});
	}

	private void setLogoSize() {
		ImageView ivLogo = (ImageView) findViewById(R.id.iv_logo);
		ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = DimenUtil.dip2px(this, 24);
		ivLogo.setLayoutParams(params);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// A null timer means an image has already taken over, so a later resume restarts nothing.
		if (timer != null) {
			if (AppUtil.isFirstLaunch()) {
				// Deleting the old downloaded packages that match the name pattern runs on a
				// worker thread; listFiles gives null when the folder is missing or unreadable,
				// which the loop skips.
				new Thread(new Runnable() {

					@Override
					public void run() {
						File[] files = new File(Environment
								.getExternalStorageDirectory() + "/download")
								.listFiles(new FilenameFilter() {

									@Override
									public boolean accept(File dir,
											String filename) {
										return filename.matches("car300.*apk");
									}
								});
						if (files != null) {
							for (File file : files) {
								file.delete();
							}
						}
					}
				}).start();

				// The previous version is read first, and the current version is saved only after
				// the database upgrade and the device log.
				int preVersion = AppUtil.getPreviousVersion();
				dataLoader.onUpgradeDb(preVersion, 0);
				dataLoader.logDevice(this);
				AppUtil.saveCurrentVersion();
				Intent intent = new Intent();
				intent.setClass(this, IndexActivity.class);
				startActivityForResult(intent, 100);
				waitingForIndex = true;
			} else {
				// onActivityResult runs before the resume that follows it, so on return from
				// IndexActivity indexShown is already set and scheduling is not repeated.
				if (!indexShown) {
					tryNavigate();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request 100 (IndexActivity) is handled, and its result code is ignored.
		switch (requestCode) {
		case 100:
			indexShown = true;
			waitingForIndex = false;
			tryNavigate();
			break;
		}
	}

	private void tryNavigate() {
		scheduleNavigation();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(CityInfo cityInfo) {
		// Only the next loadCover request uses the new id; an already shown cover stays.
		cityId = Data.getCityID(cityInfo.getCityName());
	}

	private void loadCover() {
		// getCover runs on a worker thread; the fields it sets are read on the main thread by
		// MainHandler after the message is delivered. On a failed result nothing is sent, so the
		// pending fallback task still decides.
		new Thread(new Runnable() {

			@Override
			public void run() {
				RestResult coverResult = dataLoader.getCover("" + cityId);
				if (coverResult.isSuccess()) {
					CoverInfo cover = (CoverInfo) coverResult.getData();
					imageUrl = cover.getPicUrl();
					coverClickUrl = cover.getUrl();
					title = cover.getTitle();
					Message msg = new Message();
					msg.what = LOADBITMAP;
					msg.obj = cover;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Static with a weak reference so queued messages do not hold a finished activity; messages
	 * are dropped once the activity is gone or finishing.
	 */
	private static class MainHandler extends Handler {
		private WeakReference<MainActivity> activityRef;

		public MainHandler(MainActivity activity) {
			activityRef = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final MainActivity activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				switch (msg.what) {
				case LOADBITMAP:
					final CoverInfo coverInfo = (CoverInfo) msg.obj;
					ImageLoader.DisplayOptions options = ImageLoader.ImageOptionsFactory
							.createOptions(R.drawable.intro_default);
					// A failed cover load is ignored, so the 5000 ms fallback task still runs.
					ImageLoader.display(activity.imageUrl, activity.adImageView,
							options, new ImageLoader.ImageLoadListener() {
								@Override
								public void onLoadFailed() {
								}

								@Override
								public void onLoadComplete() {
									Log.d("MainActivity",
											"timer canceled by load image complete.");
									if (!activity.isNavigating) {
										activity.skipView
												.setVisibility(View.VISIBLE);
										// Only the callback that still finds timer set starts the
										// countdown and sends the monitor URL, so these happen at
										// most once.
										if (activity.timer != null) {
											activity.timer.cancel();
											activity.timer.purge();
											activity.timer = null;
											activity.skipTimer.start();
											if (coverInfo != null
													&& !StringUtil
															.isEmpty(coverInfo
																	.getAd_monitor_url())) {
												activity.sendAdMonitor(coverInfo
														.getAd_monitor_url());
											}
										}
									}
								}
							});
					break;
				case SHOW_GDT_AD:
					ImageLoader.DisplayOptions options1 = ImageLoader.ImageOptionsFactory
							.createOptions(R.drawable.intro_default);
					ImageLoader.display(activity.imageUrl, activity.adImageView,
							options1, new ImageLoader.ImageLoadListener() {
								@Override
								public void onLoadFailed() {
									activity.hasAd = false;
									activity.nextChannel();
								}

								@Override
								public void onLoadComplete() {
									AdApi.reportEvent(activity, currentAdId, "3", "5",
											"openPage");
									Log.d("MainActivity",
											"timer canceled by load image complete.");
									if (!activity.isNavigating) {
										activity.adImageView.setClickable(true);
										activity.skipView
												.setVisibility(View.VISIBLE);
										if (activity.timer != null) {
											activity.timer.cancel();
											activity.timer.purge();
											activity.timer = null;
											activity.skipTimer.start();
											// The source mark, when present, is shown in the tips
											// label followed by an ad marker.
											String ad_source_mark = activity.adBean
													.getAd_source_mark();
											if (!StringUtil
													.isEmpty(ad_source_mark)) {
												activity.adTipsView
														.setText(ad_source_mark
																+ "|广告");
												activity.adTipsView
														.setVisibility(View.VISIBLE);
											}
											ArrayList<String> impr_Url_List = activity.adBean
													.getImpr_Url_List();
											if (impr_Url_List != null) {
												// Each impression URL is reported, and only the
												// first is also sent to the monitor endpoint.
												for (int i = 0; i < impr_Url_List
														.size(); i++) {
													String impr_url = impr_Url_List
															.get(i);
													activity.reportUrl(impr_url);
													if (i == 0) {
														activity.reportAdMonitor(
																AdApi.LINK_TYPE_IMPRESSION,
																impr_url);
													}
												}
											}
										}
									}
								}
							});

					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The fallback task and the ad request run side by side: if no image loads within 5000 ms,
	 * ChannelTimerTask decides. With timer already null the task is not scheduled, but the ad
	 * request still goes out.
	 */
	public void scheduleNavigation() {
		TimerTask task = new ChannelTimerTask(this);
		Log.d("MainActivity", "timer scheduled in goPageNavi.");
		if (timer != null) {
			timer.schedule(task, 5000);
		}
		requestAd();
	}

	/**
	 * Posting to the main looper lets the timer thread and UI callbacks call this alike, and
	 * isNavigating is read and set on one thread, so later calls from the skip view, countdown or
	 * timer do nothing. For example navigateToNavi(url, "web") forwards url as newADSwitchUri and
	 * "web" as flag, and empty values are left out.
	 */
	void navigateToNavi(final String newADSwitchUri, final String flag) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!isNavigating) {
					isNavigating = true;
					Intent intent = new Intent(MainActivity.this,
							NaviActivity.class);
					// A "fragment" extra from the launching intent is passed on unchanged to
					// NaviActivity.
					String targetFragment = getIntent().getStringExtra(
							"fragment");
					if (targetFragment != null && !"".equals(targetFragment)) {
						intent.putExtra("fragment", targetFragment);
					}
					if (newADSwitchUri != null && !StringUtil.isEmpty(newADSwitchUri)) {
						intent.putExtra("newADSwitchUri", newADSwitchUri);
					}

					if (StringUtil.isNotEmpty(flag)) {
						intent.putExtra("flag", flag);
					}
					startActivity(intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, after onActivityResult and before onPostResume.
		checkNavigate();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		AppUtil.removeActivity(this);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Nothing goes on to the next screen once the splash is gone (back pressed): the
		// countdown stops, and the fallback timer stops and is nulled, so a later image load
		// starts no countdown.
		skipTimer.cancel();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The monitor call runs on its own thread; any exception thrown while starting that thread is
	 * ignored.
	 */
	public void sendAdMonitor(final String url) {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					dataLoader.callAdMonitor(url);
				}
			}).start();
		} catch (Exception e) {
		}
	}

	/**
	 * 获取mac地址
	 */
	public static String getMacAddress() {
		// Tries eth1 and then wlan0; each byte is written as two upper-case hex digits plus a
		// colon and the last colon is removed, so bytes 0x0A, 0x1B give "0A:1B". A missing
		// interface or address, or a SocketException, returns the fixed string; an empty address
		// gives "".
		StringBuffer mac = new StringBuffer();
		try {
			NetworkInterface networkInterface = NetworkInterface
					.getByName("eth1");
			if (networkInterface == null) {
				networkInterface = NetworkInterface.getByName("wlan0");
			}
			if (networkInterface == null) {
				return "02:00:00:00:00:02";
			}
			byte[] addr = networkInterface.getHardwareAddress();
			if (addr == null) {
				return "02:00:00:00:00:02";
			}
			for (byte b : addr) {
				mac.append(String.format("%02X:", b));
			}
			if (mac.length() > 0) {
				mac.deleteCharAt(mac.length() - 1);
			}
		} catch (SocketException e) {
			e.printStackTrace();
			return "02:00:00:00:00:02";
		}
		return mac.toString();
	}

	private void requestAd() {
		String channel = StringUtil.getChannel(this);
		// For the "vivo" channel no ad is requested, so only the fallback task moves the screen
		// on.
		if (!"vivo".equals(channel)) {
			HashMap<String, String> params = new HashMap<>();
			params.put("customer_name", AdApi.CUSTOMER_NAME);
			params.put("app_type", "1");
			params.put("os", "1");
			params.put("version", "2.7.3");
			params.put("app_channel", channel);
			// The sign is built from the parameters present at this point; longitude and latitude
			// are added after it, with "0" when nothing is stored.
			params.putAll(AdApi.getSignParams(params));
			String longtitude = dataLoader.load(this, "Longitude", "0");
			params.put("longitude", longtitude);
			String latitude = dataLoader.load(this, "Latitude", "0");
			params.put("latitude", latitude);

			HttpRequestBuilder.with(this).params(params)
					.url(DataLoader.getOpenURL() + "api/advertise/api_sdk")
					.post(new HttpRequestBuilder.HttpCallback<JsonObjectInfo<JsonObject>>() {

						@Override
						public void onSuccess(JsonObjectInfo<JsonObject> result) throws Exception {
							handleAdResponse(result);
						}

						public void handleAdResponse(
								JsonObjectInfo<JsonObject> result) {
							// A null result or data changes nothing and leaves the decision to the
							// fallback task.
							if (result != null && result.getData() != null) {
								adEntries = result.getData().entrySet();
								for (Map.Entry<String, JsonElement> entry : adEntries) {
									// Only "openPage" starts the channel chain; each other key
									// calls fallbackToCover once.
									switch (entry.getKey()) {
									case "openPage":
										if (entry.getValue() != null) {
											adUsualInfo = JsonUtil.fromJson(entry
													.getValue().getAsJsonObject().toString(),
													AdUsualInfo.class);
											// A show value of "0" turns off the ad plan and goes
											// straight to the cover, ending the loop.
											if ("0".equals(adUsualInfo
													.getShow())) {
												fallbackToCover();
												return;
											} else {
												channelList = adUsualInfo
														.getChannel();
												// The activity ad is saved before nextChannel runs,
												// so a "che300_activity" entry in this same list can
												// already use it.
												saveChannelAd();
												nextChannel();
											}
										} else {
											fallbackToCover();
											return;
										}
										break;
									default:
										fallbackToCover();
										break;
									}
								}
							}
						}
					});
		}
	}

	/**
	 * The touch listener routes a cover tap to handleAdClick, where hasAd is false.
	 */
	private void fallbackToCover() {
		adImageView.setOnTouchListener(MainActivity.this);
		loadCover();
	}

	/**
	 * position is "last" when called from ChannelTimerTask, where a failed load leaves the screen,
	 * and "query" from nextChannel, where a failed load tries the next channel.
	 */
	void showSplashAd(HashMap<String, String> adChannelHash,
			final String position) {
		String imgUrl = adChannelHash.get("img_url");
		clickUrl = adChannelHash.get("click_url");
		splashAdId = adChannelHash.get("id");
		ImageLoader.DisplayOptions options = ImageLoader.ImageOptionsFactory
				.createOptions(R.drawable.intro_default);
		ImageLoader.display(imgUrl, adImageView, options, new ImageLoader.ImageLoadListener() {
			@Override
			public void onLoadFailed() {
				if ("last".equals(position)) {
					navigateToNavi("", "");
				} else {
					nextChannel();
				}
			}

			@Override
			public void onLoadComplete() {
				// Event kinds 1, 2 and 3 are all reported together once the saved image is on
				// screen.
				AdApi.reportEvent(MainActivity.this, splashAdId, "1", "5", "openPage");
				AdApi.reportEvent(MainActivity.this, splashAdId, "2", "5", "openPage");
				AdApi.reportEvent(MainActivity.this, splashAdId, "3", "5", "openPage");
				Log.d("MainActivity",
						"timer canceled by load image complete.");
				if (!isNavigating) {
					adImageView.setClickable(true);
					adImageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A tap with an empty click URL does nothing, and the countdown keeps
							// running.
							if (StringUtil.isNotEmpty(clickUrl)) {
								AdApi.reportEvent(MainActivity.this, splashAdId, "4",
										"5", "openPage");
								navigateToNavi(clickUrl, "web");
							}
						}
					});
					skipView.setVisibility(View.VISIBLE);
					if (timer != null) {
						timer.cancel();
						timer.purge();
						timer = null;
						skipTimer.start();
					}
				}
			}
		});
	}

	/**
	 * Saves the shared image and click URLs with the id of the first "che300_activity" channel,
	 * and only when both URLs are present; ChannelTimerTask and nextChannel read this map later.
	 */
	private void saveChannelAd() {
		if (channelList != null && channelList.size() != 0) {
			for (AdUsualInfo.ChannelBean channel : channelList) {
				if ("che300_activity".equals(channel.getName())) {
					if (adUsualInfo.getImg_url() != null
							&& adUsualInfo.getClick_url() != null) {
						HashMap<String, String> adChannelHash = new HashMap<>();
						adChannelHash.put("id", channel.getId());
						adChannelHash.put("img_url", adUsualInfo.getImg_url());
						adChannelHash.put("click_url",
								adUsualInfo.getClick_url());
						dataLoader.saveMap("che300ADChannel", adChannelHash);
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes the head of the list, so each call moves forward; unknown names and an unusable
	 * saved ad recurse, and an empty list ends at the cover. For example, [api, che300_activity]
	 * with the api request failing and no saved map goes api, then che300_activity, then the
	 * cover.
	 */
	private void nextChannel() {
		if (channelList != null && channelList.size() != 0) {
			String channel = channelList.get(0).getName();
			String adId = channelList.get(0).getId();
			channelList.remove(0);
			switch (channel) {
			case "api":
				currentAdId = adId;
				AdApi.reportEvent(MainActivity.this, currentAdId, "1", "5", "openPage");
				requestAdFromApi();
				break;
			case "che300_activity":
				HashMap<String, String> adChannelHash = (HashMap<String, String>) dataLoader
						.loadMap("che300ADChannel");
				if (adChannelHash != null && adChannelHash.size() != 0
						&& (StringUtil.isNotEmpty(adChannelHash.get("img_url")))
						&& (StringUtil.isNotEmpty(adChannelHash.get("click_url")))) {
					showSplashAd(adChannelHash, "query");
				} else {
					nextChannel();
				}
				break;
			default:
				nextChannel();
				break;
			}
		} else {
			fallbackToCover();
		}
	}

	/**
	 * The ad size is the full screen width, with the height from ScreenUtil; the user agent is
	 * read from a WebView first so the request and AdApi share it.
	 */
	private void requestAdFromApi() {
		initUserAgent();
		HashMap<String, String> params = StringUtil.getDeviceParams(this);
		SystemScreenBean screenInfo = getScreenInfo();
		params.put("density", screenInfo.getDensityDpi());
		params.put("dvw", screenInfo.getScreenWidth());
		params.put("dvh", screenInfo.getScreenHeight());
		params.put("adw", screenInfo.getScreenWidth());
		params.put("adh",
				ScreenUtil.getAdHeight(this, screenInfo.getScreenHeight()));
		params.putAll(StringUtil.getDeviceParams(this));
		params.put("ua", userAgent);
		params.put("mac", getMacAddress());

		AdApi.setUserAgent(userAgent);

		AdApi.request(AdApi.AD_HOST, "/api/advertise", params).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						nextChannel();
					}

					@Override
					public void onNext(Object t) {
						handleResponse((JsonObject) t);
					}

					public void handleResponse(JsonObject result) {
						AdApi.reportEvent(MainActivity.this, currentAdId, "2", "5",
								"openPage");
						Gson gson = new Gson();
						Type type = new TypeToken<GetADResultBean>() {
						}.getType();
						adResult = gson.fromJson(result.toString(), type);
						// Needs a code equal to SUCCESS_CODE, ignoring case, and at least one ad;
						// otherwise the next channel is tried.
						if (adResult == null
								|| !adResult.getCode().equalsIgnoreCase(
										AdApi.SUCCESS_CODE)
								|| adResult.getData() == null
								|| adResult.getData().size() <= 0) {
							nextChannel();
						} else {
							// The image stays unclickable until it has loaded, and the SHOW_GDT_AD
							// branch then makes it clickable; only the first ad is used.
							adImageView.setOnTouchListener(MainActivity.this);
							adImageView.setClickable(false);
							adBean = adResult.getData().get(0);
							imageUrl = adBean.getImage();
							hasAd = true;
							title = adBean.getTitle();
							Message msg = new Message();
							msg.what = SHOW_GDT_AD;
							handler.sendMessage(msg);
						}
					}
				});
	}

	private void reportUrl(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends a GET to the given impression or click URL with the monitor parameters; the reply
		// is only logged.
		HttpRequestBuilder.with(this).params(AdApi.buildParams(params, AdApi.MONITOR_HOST)).url(url)
				.get(new HttpRequestBuilder.HttpCallback<JsonObjectInfo<SellerListInfo>>() {

					@Override
					public void onSuccess(JsonObjectInfo<SellerListInfo> result) throws Exception {
						handleSellerList(result);
					}

					public void handleSellerList(
							JsonObjectInfo<SellerListInfo> result) {
						if (result != null) {
							Log.e("wsj", result.toString());
						}
					}

					@Override
					public void onFailed(String msg) {
						Log.e("wsj", msg);
					}
				});
	}

	/**
	 * Reads adBean's content id, so an ad must already be parsed.
	 */
	private void reportAdMonitor(String linkType, String url) {
		HashMap<String, String> params = new HashMap<>();
		params.put("customer_name", AdApi.CUSTOMER_NAME);
		params.put("space_id", AdApi.SPACE_ID);
		params.put("os", "1");
		params.put("content_id", adBean.getContent_id());
		params.put("link_type", linkType);
		params.put("url", url);
		AdApi.setUserAgent(userAgent);

		AdApi.request(AdApi.MONITOR_HOST, "/api/advertise/monitor", params).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.getMessage();
					}

					@Override
					public void onNext(Object t) {
						handleResult((JsonObject) t);
					}

					public void handleResult(JsonObject result) {

					}
				});

	}

	/**
	 * 获取手机屏幕信息
	 */
	public SystemScreenBean getScreenInfo() {
		SystemScreenBean sysInfo = new SystemScreenBean();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float scale = dm.density;
		// All metrics are stored as text, ready to go into request parameters.
		sysInfo.setDensityDpi(dm.densityDpi + "");
		sysInfo.setDensity(scale + "");
		sysInfo.setScreenWidth(dm.widthPixels + "");
		sysInfo.setScreenHeight(dm.heightPixels + "");
		return sysInfo;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the event reach the normal click handling after the tap is
		// recorded.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			upX = downX;
			upY = downY;
			handleAdClick();
			break;
		default:
			break;
		}
		return false;
	}

	private void handleAdClick() {
		try {
			MobclickAgent.onEvent(this, "ad_splash_tap_all");

			if (hasAd) {
				AdApi.reportEvent(MainActivity.this, currentAdId, "4", "5", "openPage");
				MobclickAgent.onEvent(this, "ad_splash_tap_xunfei");
				// Each click URL is filled with the tap coordinates and reported; the last filled
				// URL goes to the monitor, or "" when the list is null or empty.
				ArrayList<String> clickUrlList = adBean.getClick_Url_List();
				String targetUrl = "";
				if (clickUrlList != null) {
					for (int j = 0; j < clickUrlList.size(); j++) {
						String clickUrl = clickUrlList.get(j);
						targetUrl = adBean.getFormatClickUrl(downX + "", downY
								+ "", upX + "", upY + "", clickUrl);
						reportUrl(targetUrl);
					}
				}
				reportAdMonitor(AdApi.LINK_TYPE_CLICK, targetUrl);

				if (adResult == null
						|| !adResult.getCode().equalsIgnoreCase(AdApi.SUCCESS_CODE)
						|| adResult.getData() == null
						|| adResult.getData().size() <= 0) {
					return;
				}
				adBean = adResult.getData().get(0);

				// A deep link is used only when some installed activity can resolve it; otherwise
				// the landing page opens as "web".
				if (adBean.getDeep_link() != null
						&& !StringUtil.isEmpty(adBean.getDeep_link())) {
					Intent appIntent = new Intent("android.intent.action.VIEW",
							android.net.Uri.parse(adBean.getDeep_link()));

					if (canHandleIntent(getApplicationContext(), appIntent)) {
						navigateToNavi(adBean.getDeep_link(), "uri");
						return;
					}
				}
				navigateToNavi(adBean.getLanding_url(), "web");
			} else {
				MobclickAgent.onEvent(this, "ad_splash_click_all");
				MobclickAgent.onEvent(this, "ad_splash_click_normal");
				// Without a cover click URL the tap is ignored; with one, coverClicked keeps a
				// pending fallback task from acting after this screen finishes.
				if (StringUtil.isNotEmpty(coverClickUrl)) {
					coverClicked = true;
					Intent intent = new Intent(MainActivity.this,
							SimpleWebViewActivity.class);
					intent.putExtra("url", coverClickUrl);
					intent.putExtra("title", title);
					intent.putExtra("come", "main");
					skipTimer.cancel();
					startActivity(intent);
					finish();
				}
			}
		} catch (Exception e) {
			// Any exception during click handling is swallowed, so the tap has no further effect.
			e.getMessage();
		}

	}

	/**
	 * True when at least one activity resolves the intent; any exception gives false.
	 */
	public static boolean canHandleIntent(Context context, Intent intent) {
		boolean isIntentSafe = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> activities = packageManager
					.queryIntentActivities(intent, 0);
			isIntentSafe = activities.isEmpty() ? false : true;
		} catch (Exception e) {
		}
		return isIntentSafe;
	}

	/**
	 * 启动页跳过倒计时
	 *
	 */
	private class SkipCountDownTimer extends CountDownTimer {

		public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			skipTextView.setText("跳过(0s)");
			// While IndexActivity is open, the countdown's end does not navigate.
			if (!waitingForIndex) {
				navigateToNavi("", "");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder: 3100 ms left shows 3.
			skipTextView.setText("跳过(" + millisUntilFinished / 1000 + "s)");
		}

	}

	public void initUserAgent() {
		try {
			WebView webview;
			// A throwaway WebView built on the application context supplies the default user
			// agent; if this fails, userAgent keeps its previous value.
			webview = new WebView(MainActivity.this.getApplication());
			webview.layout(0, 0, 0, 0);
			WebSettings settings = webview.getSettings();
			userAgent = settings.getUserAgentString();
		} catch (Exception e) {

		}
	}
}
