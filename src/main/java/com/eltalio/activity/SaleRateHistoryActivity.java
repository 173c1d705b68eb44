/*
 * Shows the signed-in user's saved sale-period records, fetched on a worker thread and handed to
 * the UI through a Handler whose message codes mean loaded (1), failed with a message (0), deleted
 * (20) and subscribed (2). The saleRateMap field is written by the worker thread and read by the
 * handler. The loading flag stops a second fetch from starting while one runs. The inherited edit
 * mode lets rows be checked and deleted: deleteSelected sends the chosen record ids in one
 * request, and a successful delete triggers a reload. Tapping a row opens the assessment screen
 * for that record, and a long press opens an item menu.
 */
package com.eltalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.adapter.SaleRateAdapter;
import com.eltalio.application.CsbApplication;
import com.eltalio.exception.ServiceException;
import com.eltalio.component.ItemClickListener;
import com.privetor.component.NetHintView;
import com.eltalio.data.Data;
import com.eltalio.data.RestResult;
import com.eltalio.data.SaleRateInfo;
import com.eltalio.util.ViewUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

// 卖车周期历史
public class SaleRateHistoryActivity extends BaseNoSelectAllActivity {
	private LinearLayout bottomLayout;
	/**
	 * Records grouped by string key; the list total is the sum of every group's size, not the
	 * number of keys.
	 */
	private Map<String, List<SaleRateInfo>> saleRateMap;
	/**
	 * Set before the fetch thread starts and cleared when it ends, so reload taps made during a
	 * fetch are ignored.
	 */
	private boolean loading; // 是否正在加载
	NetHintView netHintView;
	/**
	 * Messages that arrive once the screen is finishing are dropped, so no view of a closing
	 * screen is touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {
				// 加载完毕
				case 1:
					netHintView.setVisibility(View.GONE);
					// Counts records across all groups; for example, groups of 2 and 3 records
					// give size 5, and the total text then shows 5.
					int size = 0;
					for (String key : saleRateMap.keySet()) {
						List<SaleRateInfo> infos = saleRateMap.get(key);
						size += infos.size();
					}
					if (size == 0) {
						showEmptyView();
					} else {
						showList();
						// A fresh adapter is built on each successful load instead of refreshing
						// the old one.
						adapter = new SaleRateAdapter(SaleRateHistoryActivity.this);
						listView.setAdapter(adapter);
						((SaleRateAdapter) adapter).setData(saleRateMap);
						totalText.setText(MessageFormat.format("共{0}条卖车周期信息", String.valueOf(size)));
					}
					break;

				// 删除成功
				case 20:
					loadSaleRates();
					break;

				// 加载失败或删除失败
				case 0:
					String error = (String) msg.obj;
					// Only this exact network-error text puts the hint view into its bad-network
					// state with a reload button; any other message is toasted and the hint is
					// hidden.
					if ("网络开小差了，请检查网络！".equals(error)) {
						netHintView.showBadNetwork();
					} else {
						showToast(error);
						netHintView.setVisibility(View.GONE);
					}
					break;

				case 2:
					showToast("订阅成功");
					netHintView.setVisibility(View.GONE);
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_rate_content);
		((TextView) findViewById(R.id.title)).setText(R.string.salerate_title);
		initTitleBar();
		netHintView = (NetHintView) findViewById(R.id.net_hint);
		netHintView.setBadReloadClick(this);
		((TextView) findViewById(R.id.tv_add)).setOnClickListener(this);
		findViewById(R.id.reload).setOnClickListener(this);
		findViewById(R.id.tv_add_car).setOnClickListener(this);
		findViewById(R.id.tv_alarm).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.sale_rate_list);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
				// Returning false leaves the long press unconsumed, so no menu appears.
				boolean flag = true;
				View row = ViewUtils.getViewByPosition(position, listView);
				// A visible row checkbox means edit mode is on, and the item menu is suppressed
				// then.
				if (row.findViewById(R.id.cb_select).getVisibility() == View.VISIBLE) {
					return !flag;// 已经显示了 不显示
				}

				// The action is an inner-class instance tied to this adapter and the pressed
				// position.
				final SaleRateAdapter.PositionAction positionAction = ((SaleRateAdapter) adapter).new PositionAction(position);
				ViewUtils.showItemMenu(SaleRateHistoryActivity.this, true, positionAction);
				return flag;// 显示
			}
		});
		listView.setOnItemClickListener(new ItemClickListener() {

			@Override
			public void onItemClicked(int position) {
				SaleRateInfo info = (SaleRateInfo) adapter.getItem(position);
				Intent intent = new Intent();
				int modelId = info.getModelId();
				int cityId = info.getCityId();
				int seriesId = info.getSeriesId();
				// The province code is looked up from the record's city id; the other extras are
				// copied straight from the record.
				intent.putExtra("provinceCode", Data.getCityProvinceID(cityId));
				intent.putExtra("cityCode", cityId);
				intent.putExtra("brandId", info.getBrandId());
				intent.putExtra("seriesId", seriesId);
				intent.putExtra("modelId", modelId);
				intent.putExtra("modelName", info.getModelName());
				intent.putExtra("registerDate", info.getRegDate());
				intent.putExtra("milesStr", info.getMileAge());
				intent.setClass(SaleRateHistoryActivity.this, AssessResultActivity.class);
				startActivity(intent);
			}
		});

		initEditBar();
		bottomLayout = (LinearLayout) findViewById(R.id.ll_Bottom);
		loadSaleRates();
	}

	// 加载卖车周期历史
	public void loadSaleRates() {
		// A signed-out user is sent to login and no fetch starts.
		if (!((CsbApplication) getApplication()).isLoggedIn()) {
			startLogin();
		} else if (!loading) {
			loading = true;
			netHintView.showLoading();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// This is a blocking fetch; a ServiceException's message is passed on as
						// the code-0 message text.
						saleRateMap = dataLoader.getSaleRateList();
						handler.obtainMessage(1).sendToTarget();
					} catch (ServiceException e) {
						String msg = e.getMessage();
						handler.obtainMessage(0, msg).sendToTarget();
					}
					// Reached after both the success path and the caught-exception path, so a
					// failed fetch still allows a retry.
					loading = false;
				}
			}).start();
		}
	}

	@Override
	protected void deleteSelected(List<Integer> positions) {
		// Builds a comma-separated id list; for example, selected records with ids 7 and 9 give
		// "7,9". Null items and items that are not SaleRateInfo are skipped.
		StringBuilder ids = new StringBuilder();
		int size = positions.size();
		for (int i = 0; i < size; i++) {
			if (adapter.getItem(positions.get(i)) != null) {
				if (adapter.getItem(positions.get(i)) instanceof SaleRateInfo) {
					if (ids.length() != 0) {
						ids.append(",");
					}
					ids.append(((SaleRateInfo) adapter.getItem(positions.get(i))).getId());
				}
			}
		}

		// When no id was collected, no request is sent and no indicator is shown.
		if (ids.length() != 0) {
			 netHintView.showLoading("删除中");
			new Thread(new Runnable() {
				@Override
				public void run() {
					RestResult result = dataLoader.deleteSaleRate(ids.toString());
					// 删除失败
					if (!result.isSuccess()) {
						handler.obtainMessage(0, result.getMessage()).sendToTarget();
					} else { // 删除成功
						handler.obtainMessage(20).sendToTarget();
					}
				}
			}).start();
		}
	}

	@Override
	public void onClick(View v) {
		boolean logged = ((CsbApplication) getApplication()).isLoggedIn();
		switch (v.getId()) {
		// 添加
		case R.id.tv_add:
		// Both add buttons open the add screen; onActivityResult reloads when it returns
		// RESULT_OK.
		case R.id.tv_add_car:
			if (logged) {
				Intent intent = new Intent();
				intent.setClass(this, AddSaleRateActivity.class);
				intent.putExtra("addSaleRateActivityType", 0);
				startActivityForResult(intent, 0);
			} else {
				startLogin();
			}
			break;

		// 刷新
		case R.id.reload:
			loadSaleRates();
			break;

		// 左边图标
		case R.id.icon1:
			finish();
			break;

		// 右边图标
		case R.id.icon2:
			// The bottom bar collapses to zero height while editing and goes back to
			// bottom_button_height when editing ends.
			ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
			if (editMode) {
				exitEditMode();
				layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_button_height);
				bottomLayout.setLayoutParams(layoutParams);
			} else {
				// Without an adapter, meaning nothing has loaded yet or the list was empty, edit
				// mode is not entered.
				if (adapter != null) {
					enterEditMode();
					layoutParams.height = 0;
					bottomLayout.setLayoutParams(layoutParams);
				}
			}
			break;

		// 全选
		case R.id.icon3:
			// selectAllPending decides whether this press selects every row or resets the
			// selection.
			selectAll(selectAllPending);
			break;

		// 订阅
		case R.id.tv_alarm:
			if (logged) {
				netHintView.showLoading("提交中");
				new Thread(new Runnable() {
					public void run() {
						RestResult result = dataLoader.saleRateSubscribe();
						if (result.isSuccess()) {
							handler.obtainMessage(2).sendToTarget();
						} else {
							handler.obtainMessage(0, result.getMessage()).sendToTarget();
						}
					}
				}).start();
			} else {
				startLogin();
			}
			break;
		case R.id.tv_confirm:
			// The delete request starts and edit mode is left at once, without waiting for the
			// result; a reload follows only if the delete succeeds.
			List<Integer> selectedPositions = adapter.getSelectedPositions();
			if (selectedPositions != null && selectedPositions.size() != 0) {
				deleteSelected(selectedPositions);
				adapter.setEditMode(false);
				editMode = false;
				selectAllButton.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.GONE);
				editButton.setText("删除");
				findViewById(R.id.icon1).setVisibility(View.VISIBLE);
				bottomLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.bottom_button_height);
				bottomLayout.setLayoutParams(bottomLayout.getLayoutParams());
			} else {
				showToast("请选择至少一项删除");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts; an OK result from the add screen refreshes the list.
		if (resultCode == RESULT_OK) {
			loadSaleRates();
		}
	}

	@Override
	public void finish() {
		// The caller always gets RESULT_OK, even when this screen is left with back.
		setResult(RESULT_OK);
		super.finish();
	}

	@Override
	public void onSelectAllChanged(boolean canDelete) {
		if (canDelete) {
			selectAllButton.setText("重置");
			selectAllPending = false;
		} else {
			selectAllPending = true;
			selectAllButton.setText("全选");
		}
	}

	// 进入编辑模式
	protected void enterEditMode() {
		if (adapter != null) {
			findViewById(R.id.icon1).setVisibility(View.GONE);
			selectAllButton.setOnClickListener(this);
			// Earlier selections are cleared so a new edit session starts empty.
			adapter.clearSelection();
			adapter.setEditMode(true);
			editMode = true;
			selectAllPending = true;
			selectAllButton.setVisibility(View.VISIBLE);
			selectAllButton.setText("全选");
			deleteLayout.setVisibility(View.VISIBLE);
			editButton.setText("取消");
		}
	}

	// 退出编辑模式
	protected void exitEditMode() {
		findViewById(R.id.icon1).setVisibility(View.VISIBLE);
		adapter.setEditMode(false);
		editMode = false;
		selectAllPending = false;
		editButton.setText("删除");
		selectAllButton.setVisibility(View.GONE);
		deleteLayout.setVisibility(View.GONE);
	}

	/**
	 * Called with selectAllPending as checkState. When pending, the selected positions are
	 * refilled with every index, so a count of 3 gives [0, 1, 2]. Otherwise only the label changes
	 * here. Visible checkboxes are then set to checkState.
	 */
	private void selectAll(boolean checkState) {
		List<Integer> selectedPositions = adapter.getSelectedPositions();

		if (selectAllPending) {
			selectedPositions.clear();
			int plen = adapter.getCount();
			for (int i = 0; i < plen; i++) {
				selectedPositions.add(i);
			}
			selectAllButton.setText("重置");
		} else {
			selectAllButton.setText("全选");
		}

		// Flips the mode: a select-all press (true) makes the next press a reset, and the reverse.
		selectAllPending = !checkState;

		// 设置checkbox选中
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			if (adapter.isEnabled(i)) {
				// Looks up each enabled row's view by position and checks or unchecks its
				// checkbox.
				View view = ViewUtils.getViewByPosition(i, listView);
				CheckBox cb = (CheckBox) view.findViewById(R.id.cb_select);
				cb.setChecked(checkState);
			}
		}
	}
}
