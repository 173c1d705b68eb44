/*
 * Multi-select picker whose launching title decides the data source: "选择颜色" fetches colour names
 * from the server, and "选择燃油类型" copies Constant.bookOilItem. Each TwoInfo keeps its selection
 * state in its other field as "check" or "no_check", and the click handler treats the first entry
 * as the "不限" (no limit) choice. applySelection marks rows from the comma-separated "select"
 * extra, and taps then toggle rows. The confirm button returns the checked names, joined with
 * commas, as the "selected" result.
 */
package com.eltalio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.adapter.common.CommonAdapter;
import com.eltalio.adapter.common.ViewHolder;
import com.eltalio.data.Constant;
import com.eltalio.data.TwoInfo;
import com.eltalio.api.ApiClient;
import com.eltalio.util.StringUtil;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更多选择页
 *
 */
public class MoreSelectActivity extends NoFragmentActivity {

	private ListView listView;
	/**
	 * Backing list of the adapter; it is only refilled in place with clear and addAll, so the
	 * adapter built in setupList keeps seeing the same list object.
	 */
	private final List<TwoInfo> items = new ArrayList<TwoInfo>();
	/**
	 * Preselected names from the "select" extra, comma-separated; may be null, which
	 * applySelection treats as "no limit".
	 */
	private String selectedValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_source);
		String title = getIntent().getStringExtra("title");
		// The title drives both the title bar and the data source below, so without one the page
		// closes at once.
		if(StringUtil.isEmpty(title)) {
			finish();
			return;
		}
		setTitleBar(title, R.drawable.left_arrow, 0);
		findViewById(R.id.icon1).setOnClickListener(this);
		findViewById(R.id.bottom).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		selectedValue = getIntent().getStringExtra("select");
		// Must run before the loaders, because applySelection calls notifyDataSetChanged on
		// listView.getAdapter(), which would be null without an adapter.
		setupList();
		// Any other title leaves the list empty.
		switch (title) {
			case "选择颜色":
				loadCarColors();
				break;
			case "选择燃油类型":
				items.clear();
				items.addAll(Constant.bookOilItem);
				applySelection();
				break;
		}
	}

    private void setupList() {
        listView.setAdapter(new CommonAdapter<TwoInfo>(MoreSelectActivity.this, items, R.layout.new_car_type_item) {

            @Override
            public void convert(ViewHolder holder, TwoInfo info) {
                ImageView image = (ImageView) holder.getView(R.id.image);
                TextView nameText = (TextView) holder.getView(R.id.tv_car_type);
                // A checked row shows the tick image and orange text. INVISIBLE rather than GONE
                // keeps the image's space, so names stay aligned.
                if ("check".equals(info.getOther())) {
                    image.setVisibility(View.VISIBLE);
                    nameText.setTextColor(0xffff6600);
                } else {
                    image.setVisibility(View.INVISIBLE);
                    nameText.setTextColor(0xff333333);
                }
                nameText.setText(info.getMain());
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a checked row unchecks it, except the "不限" row, which cannot be
                // unchecked by tapping it. If that leaves nothing checked, row 0 is checked again.
                // Tapping an unchecked row checks it: "不限" clears every other row, while any other
                // row clears row 0. Example: with "不限" checked, tapping "红色" gives only "红色";
                // tapping "红色" again restores "不限".
                if ("check".equals(items.get(position).getOther())) {
                    if (!"不限".equals(items.get(position).getMain())) {
                        items.get(position).setOther("no_check");
                        // getSelectedValues returns "" when no row is checked, so this branch runs
                        // exactly when the tapped row was the last one checked.
                        if (!StringUtil.isNotEmpty(getSelectedValues())) {
                            items.get(0).setOther("check");
                        }
                    }
                } else {
                    items.get(position).setOther("check");
                    if ("不限".equals(items.get(position).getMain())) {
                        for (int i = 1; i < items.size(); i++) {
                            items.get(i).setOther("no_check");
                        }
                    } else {
                        items.get(0).setOther("no_check");
                    }
                }
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
    }
	/**
	 * Posts to "util/car/car_color" with no parameters on an IO thread and handles the reply on
	 * the main thread. On error it only shows a toast, so the list stays as it was.
	 */
	private void loadCarColors() {
        ApiClient.request(true, ApiClient.baseUrl, "util/car/car_color", new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(getResources().getString(R.string.network_loading_fail));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The reply is cast to a JSON array, and each element is read as a string
                        // name.
                        JsonArray json = (JsonArray) o;
                        List<TwoInfo> list = new ArrayList<>();
                        for (int i = 0; i < json.size(); i++) {
                            TwoInfo info = new TwoInfo();
                            info.setMain(json.get(i).getAsString());
                            info.setOther("no_check");
                            list.add(info);
                        }
                        items.clear();

                        // The no-limit row is put first because the click handler and
                        // applySelection address it as index 0; its other field is set by
                        // applySelection just after.
                        TwoInfo info = new TwoInfo();
                        info.setMain(getString(R.string.no_limit));
                        info.setAttach("");
                        items.add(info);
                        items.addAll(list);
                        applySelection();
                    }
                });
	}


    /**
     * A non-empty value other than the no-limit text is split on commas, and each row is checked
     * only when its name equals one of the parts exactly. Example: "红色,黑色" checks those two rows
     * and unchecks "不限". A null, empty or no-limit value checks row 0 alone.
     */
    private void applySelection() {
        String value = selectedValue;
        if (StringUtil.isNotEmpty(value) && !value.equals(getString(R.string.no_limit))) {
            String[] arr = value.split(",");
            items.get(0).setOther("no_check");
            for (TwoInfo info : items) {
                info.setOther("no_check");
                for (String s : arr) {
                    if (info.getMain().equals(s)) {
                        info.setOther("check");
                    }
                }
            }
        } else {
            items.get(0).setOther("check");
            for (int i = 1; i < items.size(); i++) {
                items.get(i).setOther("no_check");
            }
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.icon1:	// 返回键
				finish();
				break;
			case R.id.bottom:	// 确定
				Intent intent = new Intent();
				// The result is the comma-joined checked names, for example "不限" or "红色,黑色".
				intent.putExtra("selected", getSelectedValues());
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;

			default:
				break;
		}
	}


	/**
	 * Appends each checked name followed by a comma, then drops the last comma. Example: checked A
	 * and C give "A,C,", which is trimmed to "A,C"; with none checked the result is "".
	 */
	private String getSelectedValues() {
		StringBuilder sb = new StringBuilder("");
		synchronized (items) {
			for (TwoInfo one : items) {
				if ("check".equals(one.getOther())) {
					sb.append(one.getMain()).append(",");
				}
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		return sb.toString();
	}
}
