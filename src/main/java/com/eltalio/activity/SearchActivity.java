/*
 * Lets the user search for a car by brand or series, with intent extras choosing the history
 * category and where a pick goes. Each edit to the search text starts a background fuzzy search. A
 * Handler shows the results (code 0), a failure (1) or popular searches (2), and the keyboard
 * search action takes the first result. Empty input brings back the hint view, which holds up to
 * eight history entries and the popular list loaded once at start. A pick is stored in the history
 * for the category, then either returned to the caller as a brand and series map or used to build
 * a subscription object and open the filtered car list.
 */
package com.eltalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.adapter.PopSearchAdapter;
import com.eltalio.adapter.common.CommonAdapter;
import com.eltalio.adapter.common.ViewHolder;
import com.eltalio.component.LoadingDialog;
import com.eltalio.component.NoScrollListView;
import com.eltalio.component.SearchActionListener;
import com.eltalio.data.CarSearchInfo;
import com.eltalio.data.Data;
import com.eltalio.data.DataLoader;
import com.eltalio.data.NewCarSearchInfo;
import com.eltalio.data.RestResult;
import com.eltalio.data.SubscribeInfo;
import com.eltalio.data.TwoInfo;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.StringUtil;
import com.eltalio.util.ViewUtils;
import com.privetor.task.TaskRunner;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseNormalActivity {

	private PopSearchAdapter popAdapter;
	private NoScrollListView popList;
	private ListView fuzzyList;
	private String category, keyword;
	private GridView historyGrid;
	private View searchHintView, fuzzyListView;
	private View historyContainer;
	/**
	 * A pick is returned as a result for car-selector and new-car-price callers, returned after
	 * analytics for home callers, and opens the filtered list otherwise.
	 */
	private boolean fromCarSelector, fromHome, fromNewCarPrice;
	/**
	 * Replaced by each list the handler receives, and set to null when a search fails.
	 */
	private ArrayList<CarSearchInfo> fuzzyResults = new ArrayList<CarSearchInfo>();
	private EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		category = intent.getStringExtra("category");
		fromCarSelector = intent.getBooleanExtra("fromCarSelector", false);
		fromHome = intent.getBooleanExtra("fromHome", false);
		fromNewCarPrice = intent.getBooleanExtra("fromNewCarPrice", false);

		loadingDialog = new LoadingDialog(this);

		LayoutInflater inflater = getLayoutInflater();
		// Both views are inflated once, detached, and swapped in and out of the frame container as
		// the input goes from empty to non-empty.
		searchHintView = inflater.inflate(R.layout.search_hint, null, true);
		fuzzyListView = inflater.inflate(R.layout.fuzzy_list, null, true);

		fuzzyList = (ListView) fuzzyListView.findViewById(R.id.lv_fuzzy);
		fuzzyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final CarSearchInfo info = fuzzyResults.get(position);
				// 保存搜索条件
				dataLoader.addSearchInfo(info, category);
				// 跳转
				selectCar(info);
			}
		});

		setContentView(R.layout.activity_search);
		final FrameLayout container = (FrameLayout) findViewById(R.id.fl);
		container.addView(searchHintView);
		final View searchIcon = findViewById(R.id.iv_search);
		final View searchText = findViewById(R.id.tv_search);
		searchIcon.setOnClickListener(this);
		searchText.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.et_search);
		// The keyboard search action posts MSG_SEARCH to the handler, which picks the first fuzzy
		// result if there is one.
		searchEdit.setOnEditorActionListener(new SearchActionListener(handler));
		// 输入文字发生改变时调用
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input is trimmed, so text made only of spaces counts as empty: the hint view
				// comes back, old fuzzy results are cleared and a pending search's indicator goes
				// (its answer is dropped).
				keyword = s.toString().trim();
				if (keyword.equals("")) {
					loadingDialog.dismiss();
					container.removeAllViews();
					container.addView(searchHintView);
					searchIcon.setVisibility(View.GONE);
					if (fuzzyResults != null) {
						fuzzyResults.clear();
					}
				} else {
					searchIcon.setVisibility(View.VISIBLE);
					container.removeAllViews();
					container.addView(fuzzyListView);
					// 模糊搜索
					loadingDialog.dismiss();
					loadingDialog.show();
					final String word = keyword;
					new Thread(new Runnable() {
						@Override
						public void run() {
							String type = "", tag = "";
							// Only the "assess" and "sell" categories limit the fuzzy search to
							// series; other categories send an empty type.
							switch (category) {
							case "assess":
							case "sell":
								type = "series";
								break;
							}
							// New-car-price callers also add tag "1" to the request.
							if (fromNewCarPrice) {
								tag = "1";
							}
							RestResult result = dataLoader.getFuzzyList(word, type, tag);
							// The answer for a keyword typed over since is dropped: the newer
							// keyword's answer follows it.
							if (!word.equals(keyword)) {
								return;
							}
							if (result.isSuccess()) {
								handler.obtainMessage(0, result.getData()).sendToTarget();
							} else {
								handler.obtainMessage(1, result.getMessage()).sendToTarget();
							}
						}
					}).start();
				}

			}
		});

		TextView clearView = (TextView) searchHintView.findViewById(R.id.tv_clear);
		clearView.setOnClickListener(this);
		Drawable drawable = getResources().getDrawable(R.drawable.subscription_delete);
		if (drawable != null) {
			// The icon gets a 14dp square bounds first, because setCompoundDrawables draws using
			// the bounds already set on the drawable.
			drawable.setBounds(0, 0, ViewUtils.dpToPx(this, 14.0F), ViewUtils.dpToPx(this, 14.0F));
		}
		clearView.setCompoundDrawables(drawable, null, null, null);

		popList = (NoScrollListView) searchHintView.findViewById(R.id.lv_search);

		historyContainer = searchHintView.findViewById(R.id.search_history);
		historyGrid = (GridView) historyContainer.findViewById(R.id.grid_history);
		// The grid adapter reads historyList directly; refreshHistory refills that same list and
		// then notifies the adapter.
		historyGrid.setAdapter(new CommonAdapter<CarSearchInfo>(this, historyList, R.layout.search_history_item) {
			@Override
			public void convert(ViewHolder helper, CarSearchInfo item) {
				((TextView) helper.getConvertView()).setText(item.getTitle());
			}
		});
		historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// History picks go straight to selectCar and are not saved again.
				selectCar(historyList.get(position));
			}
		});
		refreshHistory();

		// 加载热门搜索
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				popSearchList = dataLoader.getPopSearch();
				handler.sendEmptyMessage(2);
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				// The indicator is dismissed for every message.
				loadingDialog.dismiss();
				switch (msg.what) {
				case 0:
					// Each item appears through its toString in a fresh ArrayAdapter.
					fuzzyResults = (ArrayList<CarSearchInfo>) msg.obj;
					fuzzyList.setAdapter(new ArrayAdapter<CarSearchInfo>(SearchActivity.this,
									R.layout.fuzzy_item, fuzzyResults));
					break;
				// A failed fuzzy search clears the earlier results and shows its message.
				case 1:
					fuzzyResults = null;
					fuzzyList.setAdapter(null);
					showToast((String) msg.obj);
					break;
				case SearchActionListener.MSG_SEARCH:
					CarSearchInfo info = null;
					if (fuzzyResults != null && fuzzyResults.size() > 0) {
						info = fuzzyResults.get(0);
					}
					if (info != null) {
						// 保存搜索条件
						dataLoader.addSearchInfo(info, category);
						// 跳转
						selectCar(info);
					}
					break;
				case 2:// 加载热门搜索
					// A null popular list leaves the popular area without an adapter.
					if (popSearchList != null) {
						popAdapter = new PopSearchAdapter(SearchActivity.this);
						popList.setAdapter(popAdapter);
						popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Object item = popAdapter.getItem(position);
								// Only NewCarSearchInfo items respond to a click; their brand,
								// series and title are copied into a CarSearchInfo.
								if (item instanceof NewCarSearchInfo) {
									NewCarSearchInfo newCarShow = (NewCarSearchInfo) item;
									CarSearchInfo info = new CarSearchInfo();
									info.setBrandId(newCarShow.getBrand());
									info.setSeriesId(newCarShow.getSeries());
									info.setTitle(newCarShow.getTitle());
									// 保存搜索条件
									dataLoader.addSearchInfo(info, category);
									// 跳转
									selectCar(info);
								}
							}; 

						});
						updatePopSearch(popSearchList);
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		}
	};

	public void updatePopSearch(List<NewCarSearchInfo> list) {
		// 显示
		popAdapter.setData(list, 2);
		popAdapter.notifyDataSetChanged();
	}

	List<CarSearchInfo> historyList = new ArrayList<CarSearchInfo>();
	private List<NewCarSearchInfo> popSearchList = null;

	/**
	 * Shows at most the first eight stored entries, so 10 saved entries show indexes 0 to 7. The
	 * history block is hidden when the category has none.
	 */
	private void refreshHistory() {
		List<CarSearchInfo> list = dataLoader.getSearchInfo(category);
		historyList.clear();
		if (list.size() > 0) {
			historyContainer.setVisibility(View.VISIBLE);
			if (list.size() < 8) {
				historyList.addAll(list);
			} else {
				historyList.addAll(list.subList(0, 8));
			}
		} else {
			historyContainer.setVisibility(View.GONE);
		}
		((BaseAdapter) historyGrid.getAdapter()).notifyDataSetChanged();
	}

	private void selectCar(CarSearchInfo info) {
		// Refreshing here lets the history grid include the entry that callers saved just before
		// calling this.
		refreshHistory();
		if (fromCarSelector || fromNewCarPrice) {
			returnResult(info);
		} else if (fromHome) {
			AnalyticsUtil.getInstance().setSearchEntrance("首页搜索入口");
			AnalyticsUtil.getInstance().setSearchSource("首页搜索入口");
			MobclickAgent.onEvent(this, "search_from_home");
			returnResult(info);
		} else {
			MobclickAgent.onEvent(this, "search_from_taoche");
			openFilterList(info);
		}
	}

	private void returnResult(CarSearchInfo info) {
		String brandId = info.getBrandId();
		String seriesId = info.getSeriesId();
		Intent intent = new Intent();
		Map<String, String> map = new HashMap<String, String>();
		map.put("brand", brandId);
		map.put("series", seriesId);
		// A series id that parses above zero stores the title as series_name. Otherwise a brand id
		// above zero stores it as brandName, and neither key is set when both ids parse to zero or
		// less. For example, brand "5" with series "0" gives brandName.
		if (StringUtil.toInt(seriesId) > 0) {
			map.put("series_name", info.getTitle());
		} else if (StringUtil.toInt(brandId) > 0) {
			map.put("brandName", info.getTitle());
		}
		// The HashMap is cast to Serializable so it can travel as one intent extra.
		intent.putExtra("CarSearchMap", (Serializable) map);
		setResult(RESULT_OK, intent);
		finish();
		hideKeyboard();
	}

	private void openFilterList(CarSearchInfo info) {
		// 0.组建订阅数据对象
		final SubscribeInfo si = new SubscribeInfo();
		// The city comes from the intent, else from the loader's initial city, else from a fixed
		// default.
		String city = getIntent().getStringExtra("city");
		if (StringUtil.isEmpty(city)) {
			city = dataLoader.getInitCity();
			if (StringUtil.isEmpty(city)) {
				city = "南京";
			}
		}
		// 设置cityId 和 provId
		TwoInfo cityAndProvId = Data.getCityAndProvId(city);
		// getMain supplies the city id and getAttach the province id, each turned into a string.
		si.setCityId(cityAndProvId.getMain() + "");
		si.setProvId(cityAndProvId.getAttach() + "");
		String brandId = info.getBrandId();
		String seriesId = info.getSeriesId();
		si.setBrandId(brandId);
		si.setSeriesId(seriesId);
		// 选择车系
		if (StringUtil.isNotEmpty(seriesId) && !seriesId.equalsIgnoreCase("0")) {
			si.setSeriesName(info.getTitle());
		} else if (StringUtil.isNotEmpty(brandId)) { // 选择品牌
			si.setBrandName(info.getTitle());
		}
		// 1.跳转至筛选页面
		Intent intent = new Intent(SearchActivity.this, FilterCarListActivity.class);
		intent.putExtra("subscribeInfo", si);
		intent.putExtra("flag", "search");
		// Stores "search" under this key before the filtered list screen is opened.
		DataLoader.getInstance(SearchActivity.this).save(SearchActivity.this,
				"To_FilterCarList_Activity", "search");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Leaves the screen without setting a result.
		if (v.getId() == R.id.tv_search) {
			finish();
			hideKeyboard();
		} else if (v.getId() == R.id.iv_search) {
			// Emptying the text runs afterTextChanged's empty path, which restores the hint view.
			searchEdit.setText("");
			refreshHistory();
		} else if (v.getId() == R.id.tv_clear) {
			// Wipes the stored history for this category only.
			dataLoader.clearSearchInfo(category);
			refreshHistory();
			showToast("已清空");
		}
	}

	@Override
	public String getPageName() {
		return "车源搜索";
	}

	public void hideKeyboard() {
		if (searchEdit != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		}
	}

}
