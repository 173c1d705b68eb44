/*
 * Displays a car valuation report in a WebView loaded from the local page eval.html, for the car
 * described by the launching intent's extras. onCreate reads the location codes, brand, series and
 * model ids, registration date and mileage into fields, then starts EvalLoadRunnable on a separate
 * thread while the page loads. The JS bridge, web view client, handler and runnable are each given
 * this activity, and most fields are package-visible rather than private. From the report, the
 * user can open a filtered car list, a sell-car form (after login), a province price page or the
 * assessment history, and the activity can save the current evaluation as an EvalRecord.
 */
package com.eltalio.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalio.activity.FilterCarListActivity;
import com.eltalio.activity.R;
import com.eltalio.activity.SellCarActivity;
import com.eltalio.application.CsbApplication;
import com.eltalio.bean.EvalRecord;
import com.eltalio.component.LoadingDialog;
import com.eltalio.data.Data;
import com.eltalio.data.SellCarInfo;
import com.eltalio.data.SubscribeInfo;
import com.eltalio.util.StringUtil;

import java.util.Date;
import java.util.List;

public class AssessResultActivity extends BaseWebActivity {
	String provsMktAvgPrice;
	String carTitle;
	LoadingDialog loadingDialog;
	int brandId;
	int seriesId;
	int modelId;
	String evalRecordId;
	int provinceCode;
	int cityCode;
	String seriesName;
	String brandName;
	String registerDate;
	String milesStr;
	String modelYear;
	String evalResult;
	String modelPrice;
	List dataList;
	String subscribeName;
	PopupWindow popupWindow;
	TextView leftButton;
	TextView rightButton;
	LinearLayout slideLayout;
	GridView resultGrid;
	private String modelName;
	private Intent intent;
	private CsbApplication app;
	/**
	 * Built during construction, before onCreate runs, and bound to this activity.
	 */
	Handler handler = new AssessHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleRes(R.string.report_title);
		setContentView(R.layout.activity_eval);
		app = (CsbApplication) getApplication();

		leftButton = (TextView) findViewById(R.id.btn_left);
		// Both action buttons start unclickable and in the disabled colour; onCreate does not turn
		// them back on.
		leftButton.setClickable(false);
		leftButton.setTextColor(getResources().getColor(R.color.eval_button_disabled));

		rightButton = (TextView) findViewById(R.id.btn_right);
		rightButton.setClickable(false);
		rightButton.setTextColor(getResources().getColor(R.color.eval_button_disabled));

		// initWebView must run first so that webView exists before the bridge and client are
		// attached to it.
		initWebView();
		// Script in the loaded page reaches the bridge under the name "evaluHandler".
		webView.addJavascriptInterface(new EvalJsBridge(this), "evaluHandler");
		webView.setWebViewClient(new EvalWebViewClient(this));

		loadingDialog = new LoadingDialog(this);
		intent = getIntent();

		// Missing int extras become 0 and missing string extras become null, and these values flow
		// unchanged into every intent and record built later.
		provinceCode = intent.getIntExtra("provinceCode", 0);
		cityCode = intent.getIntExtra("cityCode", 0);
		brandId = intent.getIntExtra("brandId", 0);
		seriesId = intent.getIntExtra("seriesId", 0);
		modelId = intent.getIntExtra("modelId", 0);
		modelName = intent.getStringExtra("modelName");
		registerDate = intent.getStringExtra("registerDate");
		milesStr = intent.getStringExtra("milesStr");

		// The load thread starts before the page load, so the two run at the same time.
		new Thread(new EvalLoadRunnable(this)).start();

		loadLocalPage("eval.html");
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; the switch then handles this screen's
		// buttons.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_left:
			// The subscription carries the ids and codes as strings, e.g. brandId 12 becomes "12";
			// subscribeName is not set in this class, so it may be null.
			SubscribeInfo subscribeInfo = new SubscribeInfo();
			subscribeInfo.setName(subscribeName);
			subscribeInfo.setBrandId(String.valueOf(brandId));
			subscribeInfo.setSeriesId(String.valueOf(seriesId));
			subscribeInfo.setProvinceCode(String.valueOf(provinceCode));
			subscribeInfo.setCityCode(String.valueOf(cityCode));

			// This local intent shadows the intent field that holds the launching intent.
			Intent intent = new Intent(this, FilterCarListActivity.class);
			intent.putExtra("subscribeInfo", subscribeInfo);
			startActivity(intent);
			break;

		case R.id.btn_right:
			// A user who is not logged in is sent to login instead, and the sell form only opens
			// on a later tap.
			if (isLoggedIn()) {
				SellCarInfo sellCarInfo = new SellCarInfo();
				sellCarInfo.setBrandId(brandId);
				sellCarInfo.setCityCode(cityCode);
				// The city name is resolved from the numeric city code when the form is built.
				sellCarInfo.setCityName(Data.getCityName(cityCode));
				sellCarInfo.setMiles(milesStr);
				sellCarInfo.setModelName(modelName);
				sellCarInfo.setModelId(modelId);
				sellCarInfo.setRegisterDate(registerDate);
				sellCarInfo.setSeriesId(seriesId);

				Intent i = new Intent();
				i.putExtra("sellCarInfo", sellCarInfo);
				i.setClass(this, SellCarActivity.class);
				startActivity(i);
			} else {
				startLogin();
			}

			break;

		case R.id.maiche_more_data:
			playSlideAnimation();
			break;

		default:
			break;
		}

	}

	/**
	 * slideLayout is not assigned in onCreate, so it must be set before this runs; the listener
	 * receives this activity.
	 */
	final void playSlideAnimation() {
		Animation hiddenAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_bottom);
		hiddenAnimation.setAnimationListener(new SlideAnimationListener(this));
		slideLayout.startAnimation(hiddenAnimation);
	}

	/**
	 * Passes only the car and registration details, with no province or city codes.
	 */
	final void openProvsPrice() {
		// 打开市场均价
		Intent i = new Intent();
		i.putExtra("brandId", brandId);
		i.putExtra("seriesId", seriesId);
		i.putExtra("modelId", modelId);
		i.putExtra("registerDate", registerDate);
		i.putExtra("milesStr", milesStr);
		i.setClass(this, ProvsPriceActivity.class);
		startActivity(i);
	}

	/**
	 * modelYear, evalResult and modelPrice do not come from the launching intent, so they carry
	 * whatever was stored in them after launch, or null.
	 */
	final void openMoreAssessHistory() {

		Intent i = new Intent();
		i.putExtra("brandId", brandId);
		i.putExtra("seriesId", seriesId);
		i.putExtra("modelId", modelId);
		i.putExtra("registerDate", registerDate);
		i.putExtra("modelYear", modelYear);
		i.putExtra("provinceCode", provinceCode);
		i.putExtra("cityCode", cityCode);
		i.putExtra("evalResult", evalResult);
		i.putExtra("modelPrice", modelPrice);

		i.setClass(this, MoreAssessHistoryActivity.class);
		startActivity(i);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored completely, and the base class never sees them.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1000 reloads the report page from scratch.
			case 1000:
				loadLocalPage("eval.html");
				break;
			case 1:
				// fill in the user's phone number and rerun the sale rate calculation
				webView.loadUrl("javascript:$('#tel').val('" + app.getUserTel() + "')");
				webView.loadUrl("javascript:$('#addSRBtn').show()");
				webView.loadUrl("javascript:$('#calcSaleRate').trigger('click')");
				// Returning here keeps request 1 from reaching the base class, while request 1000
				// and unlisted codes fall through to super.
				return;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Records this evaluation for the history, with a raw millisecond timestamp for ordering and a
	 * display time formatted as year.month.day hour:minute; dataLoader is inherited from the base
	 * class.
	 */
	final void saveEvalRecord() {

		EvalRecord evalRecord = new EvalRecord();
		evalRecord.setTime(System.currentTimeMillis());
		evalRecord.setModelName(modelName);
		evalRecord.setCityName(Data.getCityName(cityCode));
		evalRecord.setRegisterDate(StringUtil.formatRegDate(registerDate));
		evalRecord.setMiles(milesStr);
		evalRecord.setEvalTime(StringUtil.formatDate(new Date(), "yyyy.MM.dd HH:mm"));
		evalRecord.setBrandId(brandId);
		evalRecord.setSeriesId(seriesId);
		evalRecord.setModelId(modelId);
		// evalRecordId is not set in onCreate, so it must be stored before this is called, or the
		// record gets null.
		evalRecord.setRecordId(evalRecordId);
		dataLoader.addEvalRecord(evalRecord);

	}
}
