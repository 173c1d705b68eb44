/*
 * Shows fuel prices for one province and lets the user change the province. onCreate finds the
 * views and, if dataLoader has a saved province, loads it straight away. Picking a province in
 * GetProvActivity (request code 7000) clears the list, saves the choice and loads again. Each load
 * shows a loading hint, updates both titles and hands an OilPriceFetchTask to HtmlCacheLoader. The
 * task reports back only through the handler, which fills the list or shows an error.
 */
package com.eltalio.activity;

import com.privetor.activity.GetProvActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.adapter.PriceAdapter;
import com.privetor.component.NetHintView;
import com.eltalio.data.OilPriceInfo;
import com.eltalio.data.RestResult;
import com.eltalio.util.HtmlCacheLoader;
import com.eltalio.util.StringUtil;

import java.text.MessageFormat;

public class OilPriceActivity extends NoFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_price);
		initTitleBar("今日油价", R.drawable.left_arrow, 0);
		findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// These fields must be set before loadPriceByProv runs at the end of onCreate, because it
		// and the handler use them.
		netHintView = (NetHintView) findViewById(R.id.net_hint);
		ListView listview = (ListView) findViewById(R.id.lv_prices);
		priceAdapter = new PriceAdapter();
		listview.setAdapter(priceAdapter);
		updateTimeView = (TextView) findViewById(R.id.tv_updatetime);
		titleView = (TextView) findViewById(R.id.tv_title);
		provView = (TextView) findViewById(R.id.tv_prov);

		findViewById(R.id.ll_prov).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OilPriceActivity.this, GetProvActivity.class);
				startActivityForResult(intent, 7000);
			}
		});

		// With no saved province, nothing loads and the list stays empty until the user picks one.
		String defaultProv = dataLoader.getOilPriceProv();
		if (StringUtil.isNotEmpty(defaultProv)) {
			loadPriceByProv(defaultProv);
		}
	}

	private void loadPriceByProv(String prov) {
		// The hint and titles change at once, before the fetch result arrives; the handler hides
		// the hint again whether the fetch succeeds or fails.
		netHintView.showLoading("获取油价中");
		showTitles(prov);
		HtmlCacheLoader.execute(new OilPriceFetchTask(prov));
	}

	private void showTitles(String prov) {
		// MessageFormat places prov at {0}; for example, a province "X" gives "X" followed by the
		// fixed suffix.
		titleView.setText(MessageFormat.format("{0}今日油价", prov));
		provView.setText(prov);
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread creating the activity,
	 * so handleMessage runs there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops results that arrive after the activity began finishing, so views being torn
			// down are not updated.
			if (isFinishing()) {
				return;
			}
			netHintView.setVisibility(View.GONE);
			switch (msg.what) {
				// what 0 carries an OilPriceInfo from a successful fetch, and what 1 carries the
				// failure message; other codes only hide the hint.
				case 0:
					OilPriceInfo priceInfo = (OilPriceInfo) msg.obj;
					priceAdapter.setData(priceInfo.getPriceMap());
					updateTimeView.setText(MessageFormat.format("更新时间：{0}", priceInfo.getUpdateTime()));
					break;

				case 1:
					showMessage((String) msg.obj);
					break;

			}
		}
	};

	/**
	 * A non-static inner class, so run can reach the activity's dataLoader and handler; each
	 * instance fetches the one province it was built with.
	 */
	class OilPriceFetchTask implements Runnable {

		private String prov;

		OilPriceFetchTask(String prov) {
			this.prov = prov;
		}

		@Override
		public void run() {
			RestResult restResult = dataLoader.getOilPriceByProv(prov);
			if (restResult.isSuccess()) {
				// obtainMessage with what and obj, then sendToTarget, queues the result on the
				// handler instead of touching views from run.
				handler.obtainMessage(0, restResult.getData()).sendToTarget();
			} else {
				handler.obtainMessage(1, restResult.getMessage()).sendToTarget();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick (any result other than RESULT_OK) leaves the current list and province
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 7000:
					String prov = data.getStringExtra("prov");
					if (prov != null) {
						// Clears the old province's prices first, so they are not shown under the
						// new title while the fetch runs.
						priceAdapter.clear();
						dataLoader.saveCity("OilPriceActivity", prov);
						loadPriceByProv(prov);
					}
					break;
			}
		}
	}

	private NetHintView netHintView;
	private PriceAdapter priceAdapter;
	private TextView updateTimeView;
	private TextView titleView;
	private TextView provView;
}
