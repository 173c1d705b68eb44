/*
 * Lets the user choose saved cars to compare, or remove them from the saved list. The list is read
 * as JSON from preferences under "compare_car_ids" and sent to the server, which returns the cars
 * that still exist. Missing cars are dropped, the pruned list is written back, and only then is
 * the adapter built. Rows and the bottom button work on compareSelection in normal mode and on
 * deleteSelection in edit mode, which the icon2 button toggles. updateButtons re-syncs the button
 * states after every selection or mode change, and the compare button's current text decides what
 * a tap on it does.
 */
package com.privetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.privetor.adapter.baseAdapter.RBaseAdapter;
import com.privetor.adapter.baseAdapter.RViewHolder;
import com.eltalio.api.ApiClient;
import com.privetor.component.NetHintView;
import com.privetor.data.CarBaseInfo;
import com.eltalio.data.CarInfo;
import com.privetor.util.FloatFormatter;
import com.eltalio.util.ImageLoader;
import com.privetor.util.JsonUtil;
import com.privetor.util.PrefsUtil;
import com.privetor.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：比较选择历史的车
 */
public class CarInfoCmpSelectActivity extends NoFragmentActivity {
    private RecyclerView recyclerView;
    /**
     * Saved cars, filled only once the server reply has been parsed. It stays null if preferences
     * hold no list, so code that reads it must allow for that.
     */
    private List<CarBaseInfo> cars;
    /**
     * Cars checked while editMode is true; they are removed from cars and compareSelection when
     * the delete action runs.
     */
    private List<CarBaseInfo> deleteSelection = new ArrayList<>();
    /**
     * Cars checked while editMode is false; starting a comparison needs between 2 and 5 of them.
     */
    private List<CarBaseInfo> compareSelection = new ArrayList<>();
    Context context;
    TextView editButton, compareButton,selectAllButton,deselectAllButton;
    /**
     * Picks which selection list rows display and toggle, and whether the bottom button deletes or
     * compares.
     */
    boolean editMode = false;
    ImageButton backButton;
    LinearLayout emptyLayout;
    private RBaseAdapter adapter;
    private NetHintView netHintView;
    private TextView reloadButton;
    private RelativeLayout contentLayout;
    private int maxCompareCount;

    @Override
    public String getPageName() {
        return "选择对比车辆";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmp_car_select);

        setTitleText(getResources().getString(R.string.select_car));
        context = this;
        backButton = (ImageButton) findViewById(com.eltalio.activity.R.id.icon1);
        backButton.setImageResource(R.drawable.left_arrow);
        emptyLayout = (LinearLayout) findViewById(R.id.no_back);
        editButton = (TextView) findViewById(com.eltalio.activity.R.id.icon2);
        compareButton = (TextView) findViewById(com.eltalio.activity.R.id.compare);
        selectAllButton = (TextView) findViewById(R.id.icon4);
        deselectAllButton =(TextView) findViewById(R.id.icon3);
        editButton.setText(getResources().getString(R.string.delete_comparepage));
        netHintView = (NetHintView) findViewById(com.eltalio.activity.R.id.net_hint);
        editButton.setVisibility(View.GONE);
        reloadButton = (TextView) findViewById(com.eltalio.activity.R.id.reload);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        reloadButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deselectAllButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        compareButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.car_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        loadSavedCars();
    }

    /**
     * Also called by the reload button. If the preference is empty or parses to an empty list, no
     * request is made and no view other than the hint is changed.
     */
    private void loadSavedCars() {
        netHintView.setVisibility(View.GONE);

        String carJson = PrefsUtil.getString(context,"compare_car_ids");
        if (!StringUtil.isEmpty(carJson)) {
            cars = JsonUtil.fromJson(carJson, new TypeToken<List<CarBaseInfo>>() {
            });
            if (cars != null && cars.size() > 0) {
                fetchHistoryCars();
            }
        }
    }

    /**
     * Runs after each successful fetch. It pre-checks the first two cars so that comparing is
     * possible at once; with a single car nothing is pre-checked and compare stays disabled.
     */
    void setupAdapter() {
        if (cars.size() >= 2) {
            compareSelection.add(cars.get(0));
            compareSelection.add(cars.get(1));
        }

        updateButtons();

        adapter = new RBaseAdapter<CarBaseInfo>(context, cars, R.layout.compare_item) {

            @Override
            public void convert(final RViewHolder holder, final CarBaseInfo info) {

                ImageView ivFavorite = (ImageView) holder.getView(R.id.iv_favorite);
                ImageLoader.load(info.getPic_url(), ivFavorite);

                //车型信息
                holder.setText(com.eltalio.activity.R.id.tv_car, info.getModel_name());
                //车源来源
                holder.setText(R.id.tv_plat,info.getSource_name());
                //车源发布时间
                holder.setText(R.id.date,StringUtil.formatDate(StringUtil.parseDate(info.getUpdate_time()),"MM-dd"));

                if (StringUtil.hasValue(String.valueOf(info.getEval_price()))) {
                    holder.getView(R.id.ll_eval_price).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_eval_price, MessageFormat.format("{0}万", FloatFormatter.format(Float.parseFloat(String.valueOf(info.getEval_price())))));
                } else {
                    holder.getView(R.id.ll_eval_price).setVisibility(View.GONE);
                }

                // vpr is a fraction shown as a percent only above 60, e.g. 0.75 gives 75 > 60, so
                // the row shows about "75%", while 0.5 gives 50 and the row is hidden.
                if (info.getVpr() * 100.0 > 60) {
                    holder.getView(R.id.ll_value).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_vpr, MessageFormat.format("{0}%", StringUtil.formatNumber(info.getVpr() * 100.0)));
                } else {
                    holder.getView(R.id.ll_value).setVisibility(View.GONE);
                }

                //车辆信息--上牌日期
                //里程
                //城市
                String resultRegisterDate = StringUtil.formatDate(StringUtil.parseDate(info.getRegister_date()), "yyyy-MM");
                String resultCityName = info.getCityName();
                String resultMileage = info.getMile_age();
                // E.g. a 2018-05 registration, mileage "3.2" and city "X" give
                // "2018-05上牌/3.2万公里/X".
                holder.setText(R.id.tv_info, MessageFormat.format("{0}上牌/{1}万公里/{2}", resultRegisterDate, resultMileage, resultCityName));

                holder.setText(com.eltalio.activity.R.id.tv_price, info.getPrice() + "万");

                final CheckBox checkBox = (CheckBox) holder.getView(R.id.select);

                // Taps are handled by the row's layout listener, which keeps the checkbox and the
                // selection lists in step; a tap going to the box itself would change only the
                // box.
                checkBox.setClickable(false);

                // Recycled views keep the last row's checkbox state, so each bind resets it from
                // the list for the current mode, matching by id.
                if (editMode) {
                    if (containsCar(deleteSelection,info)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    if (containsCar(compareSelection,info)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }

                holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the box, adds or removes the car in the current mode's list, then
                        // refreshes the button states.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            if (editMode){
                                deleteSelection.remove(info);
                            } else {
                                compareSelection.remove(info);
                            }
                        } else {
                            checkBox.setChecked(true);
                            if (editMode){
                                deleteSelection.add(info);
                            } else {
                                compareSelection.add(info);
                            }
                        }

                        updateButtons();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Linear scan comparing ids with equals; an empty list gives false, and a car with a null id
     * in the list throws NullPointerException.
     */
    boolean containsCar(List<CarBaseInfo> collection, CarBaseInfo carInfo) {
        for (int i = 0, n = collection.size(); i < n; i++) {
            CarBaseInfo c = collection.get(i);
            if (c.getId().equals(carInfo.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * A button is disabled by greying its background and making it unclickable. Delete needs at
     * least one car checked, and compare needs at least two.
     */
    private void updateButtons() {
        if (cars == null || cars.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }

        if (editMode) {
            compareButton.setText(getResources().getString(R.string.delete_comparepage));
            if (deleteSelection.size() < 1) {
                compareButton.setBackgroundColor(getResources().getColor(R.color.line));
                compareButton.setClickable(false);
            } else {
                compareButton.setClickable(true);
                compareButton.setBackgroundColor(getResources().getColor(R.color.yellow_ff6600));

            }

            // E.g. with 3 cars and 2 checked, select-all is shown; with all 3 checked,
            // deselect-all is shown instead.
            if (cars!=null && deleteSelection.size() < cars.size()) {
                deselectAllButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.VISIBLE);
            } else {
                deselectAllButton.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.GONE);
            }
        } else {
            compareButton.setText(getResources().getString(R.string.start_compare));
            if (compareSelection.size() < 2) {
                compareButton.setBackgroundColor(getResources().getColor(R.color.line));
                compareButton.setClickable(false);
            } else {
                compareButton.setBackgroundColor(getResources().getColor(R.color.yellow_ff6600));
                compareButton.setClickable(true);
            }
        }
    }
    
    /**
     * Sends the saved ids joined by commas, e.g. cars 11, 22, 33 give carIds "11,22,33". The
     * request runs on the IO scheduler and results arrive on the main thread, so the callbacks can
     * touch views.
     */
    void fetchHistoryCars() {
        netHintView.showLoading();

        Map<String, String> params = new HashMap<>();
        StringBuilder carIds = new StringBuilder();
        int n = cars.size();
        for (int i = 0; i < n; i++) {
            CarBaseInfo car = cars.get(i);
            carIds.append(car.getId());
            if (i != n - 1)
                carIds.append(",");
        }
        params.put("carIds", carIds.toString());
        ApiClient.request(true, ApiClient.BASE_URL, "util/car/view_history_cars", params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onNext(Object obj) {
                        // onNext casts the reply to a Gson JsonArray, so any other reply type
                        // throws ClassCastException here.
                        parseResult((com.google.gson.JsonArray) obj);
                    }

                    public void onCompleted() {
                    }

                    // Hides both the list and the empty view and shows the error hint, whose
                    // reload button calls loadSavedCars again.
                    public void onError(Throwable e) {
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        netHintView.showError();
                    }

                    public void parseResult(com.google.gson.JsonArray jsonArray) {
                        List<CarBaseInfo> latestCars = JsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<CarBaseInfo>>() {
                        });
                        if (latestCars != null) {
                            netHintView.setVisibility(View.GONE);
                            // E.g. 5 saved cars and 3 returned give 2, so the toast says 2 entries
                            // expired and were removed; 0 returned gives 5 == 5, so the toast says
                            // all have expired.
                            int invalidNum = cars.size() - latestCars.size();
                            if (invalidNum == cars.size()) {
                                showToast("待对比车辆已全部失效，请重新添加");
                            } else if (invalidNum > 0) {
                                showToast("有" + invalidNum + "条车源信息失效，已为您删除");
                            }
                            int limit = cars.size();
                            int i = 0;
                            // After a removal the next car shifts into index i, so i stays put and
                            // limit shrinks. E.g. for [A,B,C] with B missing: A is kept, B is
                            // removed, then C, now at index 1, is checked and kept.
                            while (i < limit) {
                                if (!containsCar(latestCars,cars.get(i))) {
                                    cars.remove(cars.get(i));
                                    limit--;
                                } else {
                                    i++;
                                }
                            }

                            int n = cars.size();

                            if (n == 0) {
                                contentLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                editButton.setVisibility(View.GONE);
                            } else if ( n > 0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                editButton.setVisibility(View.VISIBLE);
                            }

                            // Saving the pruned list keeps expired cars from being requested again
                            // next time.
                            String carJson = JsonUtil.toJson(cars);
                            PrefsUtil.putString(context, "compare_car_ids", carJson);
                            setupAdapter();
                        }
                    }
                });
    }

    /**
     * More than 5 checked cars gives a toast and no navigation. Each car's fields are copied into
     * a CarInfo, and the id list and CarInfo list go to CarInfoCmpActivity as "ids" and
     * "carInfos"; the casts work because ArrayList is Serializable.
     */
    private void startCompare() {
        if (compareSelection.size() > 5) {
            showToast("至多对比5辆车");
            return;
        }
        StringBuilder ids = new StringBuilder();
        List<CarInfo> carInfos = new ArrayList<>();
        List<String> carIds = new ArrayList<>();
        int n = compareSelection.size();
        for (int i = 0; i < n; i++) {
            carIds.add(compareSelection.get(i).getId());
            CarInfo carInfo = new CarInfo();
            carInfo.setCarID(compareSelection.get(i).getId());
            carInfo.setTitle(compareSelection.get(i).getTitle());
            carInfo.setPicURL(compareSelection.get(i).getPic_url());
            carInfo.setTel(compareSelection.get(i).getTel());
            carInfo.setSource_name(compareSelection.get(i).getSource_name());
            carInfo.setUrl(compareSelection.get(i).getUrl());
            carInfo.setCarSource(compareSelection.get(i).getCar_source());
            carInfos.add(carInfo);
        }

        Intent intent = new Intent(this,CarInfoCmpActivity.class);
        intent.putExtra("ids", (Serializable) carIds);
        intent.putExtra("carInfos", (Serializable) carInfos);

        startActivity(intent);
    }

    /**
     * Removal uses List.remove(Object), so it matches on CarBaseInfo.equals rather than by id. The
     * list is then saved, and the screen leaves edit mode and restores the back button.
     */
    private void deleteSelectedCars() {
        int n = deleteSelection.size();
        for (int i = 0; i < n; i++) {
            cars.remove(deleteSelection.get(i));
            compareSelection.remove(deleteSelection.get(i));
        }
        deleteSelection.clear();
        adapter.setData(cars);
        String carJson = JsonUtil.toJson(cars);
        PrefsUtil.putString(context,"compare_car_ids",carJson);

        editButton.setText(getResources().getString(R.string.delete_comparepage));
        editMode = false;
        backButton.setVisibility(View.VISIBLE);
        deselectAllButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        updateButtons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalio.activity.R.id.icon1:
                finish();
                break;
            case R.id.icon3:
                // Deselect-all: clears deleteSelection and rebinds the rows so every box shows
                // unchecked.
                deleteSelection.clear();
                adapter.notifyDataSetChanged();
                deselectAllButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.VISIBLE);
                updateButtons();
                break;
            case R.id.icon4:
                // Select-all: copies every car into deleteSelection, clearing it first so no car
                // appears twice.
                deleteSelection.clear();
                deleteSelection.addAll(cars);
                adapter.notifyDataSetChanged();
                deselectAllButton.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.GONE);
                updateButtons();
                break;
            case com.eltalio.activity.R.id.icon2:
                // Leaving edit mode drops any pending delete choices; entering it hides back so
                // the only exits are cancel or delete.
                if (editMode) {
                    deleteSelection.clear();
                    editButton.setText(getResources().getString(R.string.delete_comparepage));
                    editMode = false;
                    deselectAllButton.setVisibility(View.GONE);
                    selectAllButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                    deselectAllButton.setVisibility(View.GONE);
                    selectAllButton.setVisibility(View.VISIBLE);
                    editButton.setText(getResources().getString(R.string.cancel));
                    editMode = true;
                }
                // The adapter is created only after a successful fetch, so edit mode may be
                // toggled before one exists.
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                updateButtons();
                break;
            case com.eltalio.activity.R.id.reload:
                loadSavedCars();
                break;
            case com.eltalio.activity.R.id.compare:
                // updateButtons sets this text to the delete string in edit mode and to the
                // start-compare string otherwise, so the label picks the action.
                if (compareButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.delete_comparepage))){
                    deleteSelectedCars();
                } else if (compareButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.start_compare))) {
                    startCompare();
                }
                break;
        }
    }
}
