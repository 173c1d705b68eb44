/*
 * Shows a used-car valuation report as two tabbed pages and lets the user share it, including
 * through a popup offered after each screenshot. onCreate reads the assessment from the intent,
 * then checkNeedSign runs on a worker thread and calls loadBasePrice there. On success it stores
 * the parsed result in evalResult and a history entry, then posts to the main thread to build the
 * pager and reveal the share button. Failures post to showError, whose reload path calls
 * checkNeedSign again. The static helpers below fill a dealer list and animate a price label for
 * the report fragments.
 */
package com.eltalio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltalio.activity.webview.AdWebviewActivity;
import com.eltalio.activity.webview.SimpleWebViewActivity;
import com.eltalio.adapter.base.ItemAdapterBuilder;
import com.eltalio.adapter.holder.ViewHolder;
import com.eltalio.api.ApiClient;
import com.eltalio.application.AppApplication;
import com.eltalio.component.HorizontalListView;
import com.privetor.component.NetHintView;
import com.eltalio.data.AssessHistoryInfo;
import com.eltalio.data.BaseAssessInfo;
import com.privetor.data.CarBaseInfo;
import com.eltalio.data.Data;
import com.eltalio.data.DataLoader;
import com.eltalio.data.EvalResultInfo;
import com.eltalio.data.EvalresultBaseInfo;
import com.eltalio.data.JsonObjectInfo;
import com.eltalio.data.SellerListInfo;
import com.eltalio.fragment.BuyCarReportFragment;
import com.eltalio.fragment.SellCarReportFragment;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.BitmapUtil;
import com.eltalio.util.DimenUtil;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.JsonUtil;
import com.eltalio.util.ScreenshotObserver;
import com.eltalio.util.StringUtil;
import com.example.umengsocial.ShareHelper;
import com.common.crypt.Crypt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewAssessResultActivity extends BaseActivity {

	/**
	 * Stays null until loadBasePrice parses a successful response; shareReport checks it, so the
	 * share button does nothing before then.
	 */
	private EvalresultBaseInfo evalResult;

	private View shareButton;
	private ScreenshotObserver screenshotObserver;
	private NetHintView netHintView;
	private BaseAssessInfo assessInfo;
	private RelativeLayout banner;
	private ImageView bannerImage;
	private String bannerLink;
	/**
	 * Static, so once the user closes the banner it stays hidden for every later instance of this
	 * screen while the process lives.
	 */
	private static boolean showBanner = true;

	/**
	 * Chooses the tab opened first (second page when true) and the "sell" or "buy" type written to
	 * the history entry.
	 */
	private boolean selectSell = false;

	/**
	 * Formats dealer prices to two decimals before they are saved, so 12.5 becomes "12.50" and 7
	 * becomes "7.00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	FragmentPagerAdapter pagerAdapter;
	FragmentManager fragmentManager;
	/**
	 * Index-aligned with titles: position 0 is the buy report and position 1 the sell report, and
	 * the adapter reads both lists by the same position.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	List<String> titles = new ArrayList<String>();
	ViewPager viewPager;

	/**
	 * The handler must be assigned before checkNeedSign, because the worker thread it starts posts
	 * every result and error through that handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_assess_result);
		initTitle(R.string.report_title, R.drawable.left_arrow, R.drawable.share_h);
		assessInfo = (BaseAssessInfo) getIntent()
				.getSerializableExtra("assessInfo");
		selectSell = getIntent().getBooleanExtra("selectSell", false);
		// Without assessInfo nothing can be requested or shown, so the activity closes at once.
		// Android then skips onStart, so screenshotObserver, created only in initViews, is never used
		// unset.
		if (assessInfo == null) {
			finish();
		} else {
			initViews();
			handler = new Handler(Looper.getMainLooper());
			checkNeedSign();
		}
	}

	/**
	 * Runs on the worker thread inside loadBasePrice. City, brand, series and model are parsed
	 * with Integer.parseInt, so each must hold a plain integer string or a NumberFormatException
	 * is thrown. The id is the current time in milliseconds.
	 */
	private void saveAssessHistory(String buyPrice, String sellPrice) {
		AssessHistoryInfo history = new AssessHistoryInfo();
		history.setId(System.currentTimeMillis());
		history.setTitle(assessInfo.getModelName());
		history.setCity(Data.getCityName(Integer.parseInt(assessInfo.getCity())));
		history.setRegDate(StringUtil.formatRegDate(assessInfo.getRegDate()));
		history.setMileStr(assessInfo.getMile());
		history.setAssDate(StringUtil.formatDate(new Date(), "yyyy.MM.dd HH:mm"));
		history.setBrandId(Integer.parseInt(assessInfo.getBrand()));
		history.setSeriesId(Integer.parseInt(assessInfo.getSeries()));
		history.setModelId(Integer.parseInt(assessInfo.getModel()));
		history.setSeriesName(assessInfo.getSeriesName());

		history.setPrice(buyPrice);
		history.setDealerPrice(sellPrice);
		if (selectSell) {
			history.setType("sell");
		} else {
			history.setType("buy");
		}
		dataLoader.addAssessHistory(history);
	}

	/**
	 * Shows the loading state, then asks the server on a new thread whether the price request must
	 * carry a signature. A need_sign of 0 means no signature and any other value means one is
	 * added. A failed request or an unreadable body reaches showError with an empty message, which
	 * shows the failed view without a toast.
	 */
	public void checkNeedSign() {
		netHintView.showLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuilder url = new StringBuilder(
						"app/EvalResult/checkEvalNeedSign?");
				url.append("device_id=").append(
						StringUtil
								.getDeviceId(2, NewAssessResultActivity.this.dataLoader.getContext()));
				DataLoader.HTTPResult result = dataLoader.getBaseResult(url.toString(), null, false);
				if (result.success) {
					JSONObject obj;
					try {
						obj = new JSONObject(result.data);
						int needSign = obj.getJSONObject("success").getInt(
								"need_sign");
						if (needSign == 0) {
							loadBasePrice(false);
						} else {
							loadBasePrice(true);
						}
						// Returning here skips the showError call below, which is reached only
						// when the request failed or parsing threw.
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				showError("");
			}
		}).start();

	}

	/**
	 * Runs on the caller's thread, which is the worker thread from checkNeedSign, so the blocking
	 * request below does not stall the UI. Each view change is posted to the handler.
	 */
	public void loadBasePrice(boolean needSign) {
		StringBuilder url = new StringBuilder(
				"app/EvalResult/newGetBaseEvalPrice?");
		Map<String, String> map = new HashMap<String, String>();
		map.put("prov", assessInfo.getProv());
		map.put("city", assessInfo.getCity());
		map.put("brand", assessInfo.getBrand());
		map.put("series", assessInfo.getSeries());
		map.put("model", assessInfo.getModel());
		map.put("regDate", assessInfo.getRegDate());
		map.put("mile", assessInfo.getMile());
		map.put("from", "android_vest");
		// The signature input is the eight values joined in this exact order with no separator;
		// the server must rebuild the same string, so changing the order or adding a key here
		// would break the check.
		String encryptStr = map.get("prov") + map.get("city") + map.get("brand")
				+ map.get("series") + map.get("model") + map.get("regDate")
				+ map.get("mile") + map.get("from");
		if (needSign) {
			map.put("sign", Crypt.getEncryptText(dataLoader.getContext(), encryptStr));
		}
		// Uses the same intent extra as selectSell, so sell reports are sent as "favor_car_eval"
		// and buy reports as "buy_car_eval".
		map.put("eval_channel",
				getIntent().getBooleanExtra("selectSell", false) ? "favor_car_eval"
						: "buy_car_eval");

		map.put("cpu_type", android.os.Build.CPU_ABI);
		map.put("mobile_brand", android.os.Build.BRAND + "  "
				+ android.os.Build.MODEL);
		map.put("device_id", StringUtil.getDeviceId(2, dataLoader.getContext()));
		String tel = dataLoader.load(dataLoader.getContext(), "username", "");
		map.put("device_token", AppApplication.getDeviceToken());

		// The phone number is sent only when the stored username is non-empty; otherwise the key
		// is left out.
		if (StringUtil.isNotEmpty(tel)) {
			map.put("tel", tel);
		}
		// If building the query string throws, the exception is dropped and the request is sent
		// with only the path and the trailing "?".
		try {
			url.append(dataLoader.getPostDataString(map));
		} catch (Exception e) {

		}
		DataLoader.HTTPResult result = dataLoader.getBaseResult(url.toString(), null, false);
		if (result.success) {
			try {
				JSONObject obj = new JSONObject(result.data);
				// A non-empty "error" field means the server refused the request; its text becomes
				// the toast shown by showError.
				String error = obj.optString("error");
				if (StringUtil.isEmpty(error)) {

					String successString = obj.getString("success");
					Log.d("result", "--baseString--" + successString.toString());
					JSONObject success = new JSONObject(successString);

					String evalResultStr = success.getString("evalResult");

					evalResult = new EvalresultBaseInfo();
					// 评估结果
					evalResult.setEvalResultStr(evalResultStr);

					evalResult.setShareImg(success.getString("shareImg"));
					evalResult.setShareUrl(success.getString("shareUrl"));
					evalResult.setShareTitle(success.getString("shareTitle"));
					evalResult.setShareText(success.getString("shareText"));

					Gson gson = new Gson();
					String factors = success.getString("factors");

					JSONObject factorsObj = new JSONObject(factors);

					evalResult.setDefaultFactor(factorsObj.getString("default"));

					evalResult.setExcellentFactor(factorsObj
							.getString("excellent"));
					evalResult.setGoodFactor(factorsObj.getString("good"));
					evalResult.setNormalFactor(factorsObj.getString("normal"));

					String modelInfo = success.getString("modelInfo");
					JSONObject model = new JSONObject(modelInfo);

					evalResult.setPrice(model.getString("price"));

					evalResult.setYear(model.getString("year"));
					evalResult.setDischargeStandard(model
							.getString("discharge_standard"));
					evalResult.setModel_id(model.getString("id"));

					// 新车价格说明
					evalResult.setNew_car_price_label(gson.fromJson(
							success.getString("new_car_price_label"), CarBaseInfo.NewCarPriceLabel.class));

					evalResult.setSeriesName(model.getString("sname"));
					evalResult.setBrandName(model.getString("brand_name"));

					assessInfo.setMinRegYear(model.getString("min_reg_year"));
					assessInfo.setMaxRegYear(model.getString("max_reg_year"));

					// 新车信息
					String newCarPriceStr = success.getString("newCarPrice");
					JSONObject newCarPriceObj = new JSONObject(newCarPriceStr);
					String status = newCarPriceObj.getString("status");
					// The new-car price is stored only when status is "1"; stop_make is stored in
					// every case.
					if (status.equals("1")) {
						evalResult.setNewCarPrice(newCarPriceObj
								.getString("price"));
					}

					evalResult.setStop_make(newCarPriceObj
							.getString("stop_make"));
					EvalResultInfo resultInfo = new Gson()
							.fromJson(evalResultStr, EvalResultInfo.class);
					// Dealer buy and sell prices are read again from the raw evalResult JSON
					// through Gson and formatted to two decimals for the history entry.
					String buyPrice = priceFormat.format(Double
							.valueOf(resultInfo.getDealer_buy_price()));
					String sellPrice = priceFormat.format(Double
							.valueOf(resultInfo.getDealer_price()));
					// History is saved before the UI post, so the entry exists even if the screen
					// is closed before the pager is built.
					saveAssessHistory(buyPrice, sellPrice);
					// View work must run on the main thread; the pager is built only here, so
					// viewPager stays null until a result has loaded.
					handler.post(new Runnable() {
						@Override
						public void run() {
							initPager();
							netHintView.setVisibility(View.GONE);
							shareButton.setVisibility(View.VISIBLE);
						}
					});

				} else {
					showError(error);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				showError("");

			}

		} else {
			showError(result.msg);
		}

	}

	/**
	 * Can be called from any thread because it posts its work to the handler. A toast appears only
	 * for a non-empty message, and the failed view always replaces the loading view.
	 */
	private void showError(final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {

				if (StringUtil.isNotEmpty(error)) {
					showToast(error);

				}
				netHintView.showLoadFailed();

			}
		});

	}

	/**
	 * The share button starts invisible and is revealed only after a successful load. The banner
	 * is requested only while the static showBanner flag is still true.
	 */
	private void initViews() {
		// 左边返回按钮
		findViewById(R.id.icon1).setOnClickListener(this);

		banner = (RelativeLayout) findViewById(R.id.banner);
		bannerImage = (ImageView) findViewById(R.id.banner_img);
		bannerImage.setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);

		if (showBanner) {
			loadBanner();
		} else {
			banner.setVisibility(View.GONE);
		}
		netHintView = (NetHintView) findViewById(R.id.net_hint);
		// The failed view's reload control sends its click to onClick, where the reload case calls
		// checkNeedSign again.
		netHintView.setBadReloadClick(this);
		shareButton = findViewById(R.id.icon2);

		shareButton.setVisibility(View.INVISIBLE);

		shareButton.setOnClickListener(this);

		dataLoader.saveCity("AssessResultActivityCity",
				Data.getCityName(Integer.parseInt(assessInfo.getCity())));
		setupScreenshotWatcher();
	}

	// 监听截屏，截屏后弹出分享框
	private void setupScreenshotWatcher() {

		// The observer starts and stops listening in onStart and onStop, so screenshots are seen
		// only while this screen is visible.
		screenshotObserver = ScreenshotObserver.newInstance(this);

		screenshotObserver.setListener(new ScreenshotObserver.OnScreenshotListener() {

			@Override

			public void onScreenshot(String path) {
				// Capture needs the pager and its fragments, so a screenshot taken before the
				// report loads opens no popup.
				if (viewPager != null) {
					captureReport();
				}

				// When viewPager is still null the else branch runs, so such a screenshot is
				// tracked under the sell-report label.
				if (viewPager != null && viewPager.getCurrentItem() == 0) {
					AnalyticsUtil.getInstance().trackScreenshot("买车查价报告");
				} else {
					AnalyticsUtil.getInstance().trackScreenshot("卖车估值报告");
				}

			}

		});
	}

	/**
	 * The current page's fragment must implement ScrollViewProvider or the cast throws. The whole
	 * scroll content is captured, the watermark is added to it and the QR header image is joined
	 * on top, in that order, before the popup opens.
	 */
	public void captureReport() {
		ScrollViewProvider scrollProvider = (ScrollViewProvider) pagerAdapter
				.getItem(viewPager.getCurrentItem());
		if (scrollProvider != null && scrollProvider.getScrollView() != null) {
			Bitmap bitmap = BitmapUtil.captureScrollView(scrollProvider.getScrollView());
			Bitmap water = BitmapFactory.decodeResource(getResources(),
					R.drawable.watermark);
			bitmap = BitmapUtil.addWatermark(bitmap, water);
			Bitmap head = BitmapFactory.decodeResource(getResources(),
					R.drawable.img_head_qrcode);
			bitmap = BitmapUtil.addHeader(head, bitmap);
			showSharePopup(bitmap);
		}
	}

	private void showSharePopup(final Bitmap bitmap) {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.layout_screen_pop, null);
		final PopupWindow popup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// Vertical offset is (display height minus status bar) times 2/5 minus 126, in integer
		// math. For example, 1920 and 60 give 1860 × 2 / 5 = 744, then 744 − 126 = 618 pixels from
		// the top.
		popup.showAtLocation(shareButton, Gravity.TOP, 0, (getWindowManager()
				.getDefaultDisplay().getHeight() - DimenUtil
				.getStatusBarHeight(NewAssessResultActivity.this)) * 2 / 5 - 126);
		final View shareImage = popupView.findViewById(R.id.image_share);
		// Grows from 85% to full size around the left edge and bottom (pivot 0, 1.0 relative to
		// self), so the image appears to rise out of its lower-left corner.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1.0f, 0.85f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		scaleAnimation.setDuration(300);
		shareImage.startAnimation(scaleAnimation);
		// Closes the popup on its own after 6000 ms if the user has not tapped it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissPopupAnimated(popup, shareImage);
			}
		}, 6000);
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupAnimated(popup, v);
			}
		});

		shareImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Page 0 is the buy report, so the event and label sent depend on which tab is
				// showing when the user taps share.
				if (viewPager.getCurrentItem() == 0) {
					MobclickAgent.onEvent(NewAssessResultActivity.this,
							"buy_car_screen_share");
					AnalyticsUtil.getInstance().trackScreenshotShare("买车查价报告");
				} else {
					MobclickAgent.onEvent(NewAssessResultActivity.this,
							"sell_car_screen_share");
					AnalyticsUtil.getInstance().trackScreenshotShare("卖车估值报告");
				}
				AnalyticsUtil.getInstance().trackPopupClick("新版截屏提示框");
				// The captured bitmap is sent to the share sheet as PNG bytes; if building the
				// share action throws, the popup is still dismissed below.
				byte[] datas = ImageLoader.bitmapToBytes(bitmap,
						Bitmap.CompressFormat.PNG, true);

				UMImage image;
				try {
					image = new UMImage(NewAssessResultActivity.this,
							datas);
					new ShareAction(NewAssessResultActivity.this)
							.setDisplayList(SHARE_MEDIA.WEIXIN,
									SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
									SHARE_MEDIA.QZONE)
							.setCallback(
									new ShareHelper.CustomShareListener(
											NewAssessResultActivity.this))
							.withMedia(image).open();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissPopupAnimated(popup, v);

			}
		});
	}

	/**
	 * Plays the entry scale in reverse (100% to 85%, same pivot) on the given view and dismisses
	 * the popup only when that animation ends.
	 */
	private void dismissPopupAnimated(final PopupWindow popup, final View v) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.85f, 1.0f,
				0.85f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		scaleAnimation.setDuration(300);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				popup.dismiss();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		v.startAnimation(scaleAnimation);

	}

	@Override
	public void onStart() {
		super.onStart();
		screenshotObserver.startListen();
	}

	@Override
	public void onStop() {
		super.onStop();
		screenshotObserver.stopListen();
	}

	/**
	 * Implemented by the report fragments so captureReport can reach the scroll view whose full
	 * content becomes the screenshot image.
	 */
	public static interface ScrollViewProvider {
		ScrollView getScrollView();
	}

	/**
	 * Both fragments receive the same argument Bundle holding the parsed result and the assessment
	 * input.
	 */
	private void initPager() {
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new FragmentPagerAdapter(fragmentManager) {

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}

			@Override
			public Fragment getItem(int position) {

				return fragments.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				super.destroyItem(container, position, object);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

		};
		Bundle args = new Bundle();
		args.putSerializable("info", evalResult);
		args.putSerializable("assessInfo", assessInfo);

		BuyCarReportFragment buyReport = new BuyCarReportFragment();
		buyReport.setArguments(args);

		SellCarReportFragment sellReport = new SellCarReportFragment();
		sellReport.setArguments(args);

		fragments.add(buyReport);

		titles.add("买车查价");
		fragments.add(sellReport);
		titles.add("卖车估值");

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		// With only two pages, a limit of 3 keeps both fragments alive, so either can be captured
		// or switched to without being rebuilt.
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setupWithViewPager(viewPager);

		// The listener is added before setCurrentItem(1) below, so that programmatic jump fires
		// onPageSelected once.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			boolean skipFirst = true;

			@Override
			public void onPageSelected(int position) {
				// When the screen opens on the sell tab, the first selection comes from the code,
				// not the user, so it is skipped once and later switches are tracked. When
				// selectSell is false, every selection is tracked.
				if (skipFirst && selectSell) {
					skipFirst = false;
				} else {
					if (position == 0) {
						MobclickAgent.onEvent(NewAssessResultActivity.this,
								"sell_car_buy_car");
						AnalyticsUtil.getInstance().trackTabSwitch("切换至买车查价");
					} else {
						MobclickAgent.onEvent(NewAssessResultActivity.this,
								"buy_car_sell_car");
						AnalyticsUtil.getInstance().trackTabSwitch("切换至卖车估值");
					}
				}
			}
		});
		if (selectSell) {
			viewPager.setCurrentItem(1);

		}
		// When the screen opens on the sell tab the buy-tab label is sent, and otherwise the
		// sell-tab label.
		String skipLable = selectSell ? "买车查价tab" : "卖车估值tab";
		AnalyticsUtil.getInstance().trackReportTab(skipLable);
	}

	/**
	 * The request runs on the io scheduler and results are delivered on the main thread, so the
	 * subscriber may change views directly. Any error hides the banner.
	 */
	private void loadBanner() {
		HashMap<String, String> map = new HashMap<String, String>();
		ApiClient
				.request(true, ApiClient.DEFAULT_HOST,
						"util/eval/getQuickEvalBanner", map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable err) {
						err.printStackTrace();
						banner.setVisibility(View.GONE);
					}

					@Override
					public void onNext(Object obj) {
						bindBanner((JsonObject) obj);
					}

					public void bindBanner(JsonObject data) {
						String isShow = data.getAsJsonPrimitive("is_show").getAsString();
						// Only an is_show of "1" shows the banner; the link is stored so the
						// banner click can open it in a web view.
						if (isShow != null && isShow.equals("1")) {
							String imgUrl = data.getAsJsonPrimitive("image_url").getAsString();
							ImageLoader.DisplayOptions options = ImageLoader.ImageOptionsFactory
									.withLoadingImage(R.drawable.download_loading);
							ImageLoader.displayImage(imgUrl, bannerImage, options);

							bannerLink = data.getAsJsonPrimitive("link").getAsString();
							banner.setVisibility(View.VISIBLE);
						} else {
							banner.setVisibility(View.GONE);
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon1:
			finish();
			break;
		case R.id.icon2:
			AnalyticsUtil.getInstance().trackShareClick("估值报告");
			shareReport();
			break;

		case R.id.banner_img:
			AnalyticsUtil.getInstance().trackBannerClick("估值报告页顶部横幅");
			startActivity(new Intent(this, AdWebviewActivity.class).putExtra(
					"url", bannerLink));
			break;
		case R.id.close:
			banner.setVisibility(View.GONE);
			// Clearing the static flag keeps the banner hidden on later openings of this screen,
			// as initViews checks it before loading.
			showBanner = false;
			break;
		case R.id.reload:
			checkNeedSign();

			break;

		default:
			break;
		}
	}

	// 分享
	public void shareReport() {
		// Sharing needs a loaded result with a non-empty share image; otherwise the tap does
		// nothing.
		if (evalResult != null && StringUtil.isNotEmpty(evalResult.getShareImg())) {
			ShareHelper.showShareWindow(this, evalResult.getShareUrl(),
					evalResult.getShareTitle(), evalResult.getShareImg(),
					evalResult.getShareText());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 10 with RESULT_OK leads anywhere, opening the advice screen; super
		// still receives every result afterwards.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {

			case 10:
				startActivity(new Intent(NewAssessResultActivity.this,
						AdviseActivity.class));

				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 加载促销器
	 * 
	 * @param activity
	 *            上下文对象
	 * @param view
	 *            用于填充数据的主view
	 * @param params
	 *            api接口所需参数
	 */
	public static void loadPromotionSellers(final Activity activity, View view,
			Map<String, String> params) {
		// Always asks for the first page of ten entries. The same params map goes to the callback,
		// which reuses its "type" value to label analytics and passes the map on to the full list
		// screen.
		HttpRequestBuilder
				.with(activity).newRequest()
				.path("demo/PromotionStick/get_stick_list").params(params)
				.param("page", "1").param("page_size", "10")
				.host(ApiClient.getHost(ApiClient.DEFAULT_HOST))
				.execute(new StickListCallback(activity, view, params));
	}

	/**
	 * Keeps the activity and the host view so the response can fill the dealer section inside that
	 * view and start screens from it.
	 */
	public static class StickListCallback extends HttpRequestBuilder.HttpCallback<JsonObjectInfo<JsonObject>> {
		private View view;

		private Activity activity;

		private Map<String, String> params;

		public StickListCallback(Activity activity, View view,
				Map<String, String> params) {
			this.view = view;
			this.activity = activity;
			this.params = params;
		}

		@Override
		public void onSuccess(JsonObjectInfo<JsonObject> response) throws Exception {
			bindSellers(response);
		}

		/**
		 * An absent or empty "record" array hides the whole dealer section. Otherwise the section
		 * is shown with the server's title, and the list is bound to the horizontal list view.
		 */
		public void bindSellers(JsonObjectInfo<JsonObject> response) {
			if (HttpRequestBuilder.isSuccess(response)) {
				JsonArray sellers = response.getData().getAsJsonArray("record");
				if (sellers == null || sellers.size() <= 0) {
					view.findViewById(R.id.ll_sellers).setVisibility(View.GONE);
					return;
				}
				view.findViewById(R.id.ll_sellers).setVisibility(View.VISIBLE);
				String title = response.getData().getAsJsonPrimitive("title").getAsString();
				((TextView) view.findViewById(R.id.series_sell)).setText(title);

				// The see-all entry is shown only when has_more is 1, the view contains it and
				// params is non-null; it opens the full list with the same title and request map.
				if (1 == response.getData().getAsJsonPrimitive("has_more").getAsInt()) {
					View seeAll = view.findViewById(R.id.see_all);
					if (seeAll != null && params != null) {
						seeAll.setVisibility(View.VISIBLE);
						seeAll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activity,
										EasySellerActivity.class);
								intent.putExtra("title", title);
								intent.putExtra("loadMap",
										(Serializable) params);
								activity.startActivity(intent);
								// Type "1", "2" and "3" label the buy report, sell report and car
								// detail pages in analytics; any other value sends nothing.
								switch (params.get("type")) {
								case "1":
									AnalyticsUtil.getInstance().trackSeeAllSellers("买车查价报告页");
									break;
								case "2":
									AnalyticsUtil.getInstance().trackSeeAllSellers("卖车估值报告页");
									break;
								case "3":
									AnalyticsUtil.getInstance().trackSeeAllSellers("车源详情页");
									break;
								default:
									break;
								}
							}
						});
					}
				} else {
					view.findViewById(R.id.see_all).setVisibility(View.GONE);
				}
				final List<SellerListInfo> list = JsonUtil.parseList(
						sellers.toString(), SellerListInfo.class);
				HorizontalListView listView = (HorizontalListView) view
						.findViewById(R.id.stick_sellers);
				listView.setAdapter(new ItemAdapterBuilder<SellerListInfo>(
						activity, list, R.layout.item_stick_seller)
						.setBinder(this::bindSellerItem));

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Entries of type "waiting" also send their own events before the detail
						// page opens.
						if ("waiting".equals(list.get(position).getType())) {
							AnalyticsUtil.getInstance().trackWaitingSellerClick("首页");
							MobclickAgent.onEvent(activity, "enter_car_300");
						}

						Intent intent = new Intent(activity,
								SimpleWebViewActivity.class);
						intent.putExtra("url", list.get(position)
								.getDetail_url());
						activity.startActivity(intent);
						// A null params map is the home-page case, so home labels are sent;
						// otherwise the "type" value picks the source page.
						if (params == null) {
							MobclickAgent.onEvent(activity,
									"browse_home_promotion");
							AnalyticsUtil.getInstance().trackPromotionClick("首页");
						} else {
							switch (params.get("type")) {
							case "1":
								MobclickAgent.onEvent(activity,
										"browse_buy_car_promotion");
								AnalyticsUtil.getInstance().trackPromotionClick("买车查价报告页");
								break;
							case "2":
								MobclickAgent.onEvent(activity,
										"browse_sell_car_promotion");
								AnalyticsUtil.getInstance().trackPromotionClick("卖车估值报告页");
								break;
							case "3":
								MobclickAgent.onEvent(activity,
										"browse_detail_promotion");
								AnalyticsUtil.getInstance().trackPromotionClick("车源详情页");
								break;
							default:
								break;
							}
						}

					}
				});
			}
		}

		/**
		 * "waiting" entries show only a picture. Other entries show the dealer name, count and
		 * brands, and the count text is rebuilt so only its number is orange: "12辆在售" becomes "12"
		 * in orange followed by the suffix.
		 */
		final void bindSellerItem(ViewHolder holder, SellerListInfo listInfo) {
			if ("waiting".equals(listInfo.getType())) {
				holder.getView(R.id.ll_normal).setVisibility(View.GONE);
				holder.getView(R.id.image).setVisibility(View.VISIBLE);
				ImageLoader.displayImage(listInfo.getPic_url(),
						(ImageView) holder.getView(R.id.image));
			} else {
				holder.getView(R.id.ll_normal).setVisibility(View.VISIBLE);
				holder.getView(R.id.image).setVisibility(View.GONE);
				holder.setText(R.id.name, listInfo.getDealer_name());
				holder.setText(
						R.id.num,
						Html.fromHtml("<font color='#ff6600'>"
								+ listInfo.getOnsale_count().replace("辆在售",
										"") + "</font>辆在售"));
				holder.setText(R.id.brands, listInfo.getOnsale_brands());
			}
		}
	}

	/**
	 * Holds the label through a WeakReference so a running timer does not keep a closed screen's
	 * view in memory.
	 */
	public final static class PriceAnimator {

		private CountDownTimer countDownTimer;

		private WeakReference<TextView> viewRef;

		private DecimalFormat format = new DecimalFormat("0.00");

		public PriceAnimator(TextView view) {
			viewRef = new WeakReference<TextView>(view);
		}

		/**
		 * Cancels any earlier run, then counts from the label's current number (0 when empty) to
		 * the target in 30 equal steps. The current text must parse as a double. For example,
		 * 10.00 to 13.00 gives a step of 0.10.
		 */
		public void animateTo(String price) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			final double current = StringUtil.isEmpty(viewRef.get().getText()
					.toString()) ? 0 : Double.parseDouble(viewRef.get()
					.getText().toString());
			final double targetPrice = Double.parseDouble(price);
			final double step = (targetPrice -current) / 30;
			// 300 ms at 10 ms ticks gives about 30 ticks, but the real count can differ, so
			// onFinish writes the exact target to remove any drift.
			countDownTimer = new CountDownTimer(300, 10) {
				double elapsed =0;
				@Override
				public void onTick(long millisUntilFinished) {
					elapsed+=step;
					if (viewRef.get() != null) {
						viewRef.get().setText(format.format(current + elapsed));
					}

				}

				@Override
				public void onFinish() {
					if (viewRef.get() != null) {
						viewRef.get().setText(format.format(targetPrice));
					}
				}
			};
			countDownTimer.start();
		}
	}

}
