/*
 * Shows a side-by-side comparison of the cars whose ids and CarInfo objects arrive in the
 * launching Intent. onCreate wires the views and calls loadCompareData, which fetches the
 * comparison on a worker thread and posts the outcome to the main-thread handler. The handler
 * builds one header column per car and fills an expandable list of categories with every group
 * expanded. The diff toggle, the reload button and car deletion all return to loadCompareData with
 * the current diffMode, and rotation swaps the portrait and landscape layouts and rebuilds the
 * headers. Horizontal scroll views registered in horizontalScrollViews are kept at one offset by
 * HorizontalScrollSyncer, and contact taps fetch missing seller data before handing off to
 * ContactSellerHelper.
 */
package com.privetor.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privetor.adapter.CarCmpAdapter;
import com.privetor.net.HttpClient.HttpCallback;
import com.privetor.net.HttpClient;
import com.privetor.component.DrawableTextView;
import com.privetor.component.NetHintView;
import com.privetor.component.ObservableHorizontalScrollView;
import com.privetor.component.ScrollSyncListener;
import com.eltalio.api.ApiClient;
import com.eltalio.data.CarCmpInfo;
import com.eltalio.data.CarInfo;
import com.eltalio.data.RestResult;
import com.eltalio.data.SingleCarCmpInfo;
import com.eltalio.util.AnalyticsUtil;
import com.privetor.helper.ContactSellerHelper;
import com.privetor.util.DensityUtil;
import com.privetor.util.JsonUtil;
import com.privetor.util.StringUtil;
import com.eltalio.util.ImageLoader;
import com.ralrevel.toc.util.OrientationSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆对比页面
 */

public class CarInfoCmpActivity extends NoFragmentActivity {

    private static final int MSG_ERROR = 0;
    private static final int MSG_SUCCESS = 2;
    /**
     * Car ids from the intent, kept index-aligned with carInfos; DeleteCarListener removes the
     * same index from both lists.
     */
    private List<String> ids;
    private List<CarInfo> carInfos;
    private LinearLayout headerContainer;
    private ExpandableListView listView;
    private TextView categoryText;
    private View indicatorView;
    private CarCmpAdapter compareAdapter;
    private CarCmpInfo compareInfo;
    private TextView differentHorizontal;
    private TextView differentVertical;
    private View headerView;
    private View verticalLayout;
    private View horizontalLayout;
    private DrawableTextView turnButton;
    private TextView rightButton;
    private OrientationSensor orientationSensor;
    /**
     * Group shown at the top of the list, as last seen by onScroll; it starts at 0, so scrolling
     * within group 0 never rewrites the category text.
     */
    private int currentGroup;
    NetHintView hintView;
    /**
     * "0" requests every row and "1" only the rows that differ; toggleDiffView flips it and every
     * reload passes it on.
     */
    private String diffMode = "0";
    /**
     * Comma-joined form of ids built by joinIds; an empty or null ids list leaves the previous
     * value in place.
     */
    private String idString;
    /**
     * Set by onConfigurationChanged and read by populateHeaders to pick the portrait or landscape
     * header layout.
     */
    private boolean isVertical = true;
    /**
     * Every view in this list is scrolled to the offset of whichever one the user moves; onCreate
     * registers the header scroll view.
     */
    final private List<ObservableHorizontalScrollView> horizontalScrollViews = new ArrayList<>();
    /**
     * Last offset reported by HorizontalScrollSyncer.
     */
    private int scrollX;
    private int scrollY;

    /**
     * Built with the no-argument Handler while the activity is constructed, so messages sent from
     * the worker thread in fetchCompareResult are handled on the main thread where views may be
     * touched; the isFinishing check drops results that arrive after the screen closes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            switch (msg.what) {
                case MSG_ERROR:
                    // Only the error state is shown; the message text carried in obj is not read
                    // here.
                    hintView.showError();
                    break;
                case MSG_SUCCESS:
                    hintView.setVisibility(View.GONE);
                    // obj is the data of a successful RestResult, posted by fetchCompareResult.
                    compareInfo = (CarCmpInfo) msg.obj;
                    populateHeaders();
                    // A fresh adapter replaces the old one on every load, so a diff toggle or
                    // deletion shows only the new result.
                    compareAdapter = new CarCmpAdapter(CarInfoCmpActivity.this, compareInfo);
                    listView.setAdapter(compareAdapter);
                    // Each expandGroup call fires the group-expand listener, which scrolls to that
                    // group, so setSelectedGroup(0) afterwards returns the list to the top.
                    for (int i = 0; i < compareInfo.getCategoryList().size(); i++) {
                        listView.expandGroup(i);
                    }
                    indicatorView.setVisibility(View.VISIBLE);
                    // Starts the floating category label on the first category to match the
                    // selection of group 0.
                    categoryText.setText(compareInfo.getCategoryList().get(0));
                    listView.setSelectedGroup(0);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_car_info);
        initTitleBar("车辆对比", R.drawable.left_arrow, 0);
        // The sensor is enabled only when the device can report orientation; otherwise it is
        // explicitly disabled.
        orientationSensor = new OrientationSensor(this);
        if (orientationSensor.canDetectOrientation()) {
            orientationSensor.enable();
        } else {
            orientationSensor.disable();
        }
        rightButton = (TextView) findViewById(com.eltalio.activity.R.id.tv_right);
        rightButton.setText("横屏");
        rightButton.setOnClickListener(this);
        headerView = findViewById(R.id.header);
        verticalLayout = findViewById(R.id.layout_compare_vertical);
        horizontalLayout = findViewById(R.id.layout_compare_horizontal);
        Intent intent = getIntent();
        // Unchecked casts of the serializable extras; joinIds has to run after ids is assigned
        // because it reads the field.
        ids = (List<String>) intent.getSerializableExtra("ids");
        joinIds();
        carInfos = (List<CarInfo>) intent.getSerializableExtra("carInfos");
        headerContainer = (LinearLayout) findViewById(com.eltalio.activity.R.id.ll_header);
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener((v) -> onBackClick(v));
        hintView = (NetHintView) findViewById(com.eltalio.activity.R.id.net_hint);
        // The reload button of the hint view is handled by the R.id.reload case in onClick.
        hintView.setBadReloadClick(this);
        differentVertical = (TextView) findViewById(R.id.tv_different_vertical);
        differentVertical.setOnClickListener(this);
        differentHorizontal = (TextView) findViewById(R.id.tv_different_horizontal);
        differentHorizontal.setOnClickListener(this);
        turnButton = (DrawableTextView) findViewById(R.id.dt_turn);
        turnButton.setOnClickListener(this);
        indicatorView = findViewById(com.eltalio.activity.R.id.ll_indicator);
        // A tap on the floating indicator expands or collapses the group whose name the label
        // currently shows.
        indicatorView.setOnClickListener((v) -> toggleCategory(v));
        categoryText = (TextView) findViewById(R.id.tv_cat);
        listView = (ExpandableListView) findViewById(R.id.lv_infos);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Keeps the floating category label in step with the list while it scrolls.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ExpandableListView listView = (ExpandableListView) view;
                // Takes the item under the top-left pixel and converts its flat position to a
                // packed group position; for example, if that row is a child of group 2,
                // groupPosition is 2 and the label switches to category 2.
                int position = view.pointToPosition(0, 0);
                // No item sits at (0, 0), for example while the list is empty, so the label is
                // left as it is.
                if (position == AdapterView.INVALID_POSITION) return;
                long pos = listView.getExpandableListPosition(position);
                int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                if (groupPosition != currentGroup) {
                    currentGroup = groupPosition;
                    // Before the first successful load there is no category list, so only
                    // currentGroup is updated.
                    if (compareInfo == null) return;
                    categoryText.setText(compareInfo.getCategoryList().get(currentGroup));
                }
            }
        });

        // Scrolls a group to the top as soon as it expands, both for the handler's bulk expansion
        // and for taps on the indicator.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                listView.setSelectedGroup(groupPosition);
            }
        });
        // The header strip is the first registered scroll view; the syncer mirrors its offset onto
        // any other registered view.
        ObservableHorizontalScrollView headerScrollView = (ObservableHorizontalScrollView) findViewById(R.id.hsv_header);
        addScrollView(headerScrollView);
        headerScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        headerScrollView.setSyncScrollListener(new HorizontalScrollSyncer(this));
        // First load always uses the initial "0" mode, showing every row.
        loadCompareData(diffMode);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Finds the group by matching the label text against the category list; indexOf returns the
     * first match, so duplicate names map to the first such group. The group is then selected so
     * it sits at the top whether it was opened or closed.
     */
    private void toggleCategory(View view) {
        String category = categoryText.getText().toString();
        int groupPosition = compareInfo.getCategoryList().indexOf(category);
        if (listView.isGroupExpanded(groupPosition)) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
        listView.setSelectedGroup(groupPosition);
    }

    @Override
    protected void onDestroy() {
        // Stops orientation callbacks once the screen is gone.
        orientationSensor.disable();
        super.onDestroy();
    }

    /**
     * Rebuilds the header row from compareInfo, one column per car; with no data or no cars the
     * existing headers are kept.
     */
    private void populateHeaders() {
        if (compareInfo == null) {
            return;
        }
        List<SingleCarCmpInfo> carList = compareInfo.getCarInfos();
        int carSize = 0;
        if (carList == null || carList.isEmpty()) {
            return;
        }
        // Clearing first lets rotation and reloads call this again without duplicating columns.
        headerContainer.removeAllViews();
        carSize = carList.size();
        for (int i = 0; i < carSize; i++) {
            SingleCarCmpInfo carInfo = carList.get(i);
            View headerItem;
            // Only the portrait header shows the car image; the landscape header is inflated
            // without loading one.
            if (isVertical) {
                headerItem = getLayoutInflater().inflate(R.layout.car_cmp_header, null);
                ImageLoader.load((ImageView) headerItem.findViewById(com.eltalio.activity.R.id.iv_img), carInfo.getImgUrl());
            } else {
                headerItem = getLayoutInflater().inflate(R.layout.car_cmp_header_horizontal, null);
            }
            // Each column is 132dp wide and fills the header height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(CarInfoCmpActivity.this,
                    132f), ViewGroup.LayoutParams.MATCH_PARENT);
            headerItem.setLayoutParams(params);
            addCarColumn(carSize, i, carInfo, headerItem);
        }
    }

    /**
     * Adds one car's header followed by a 1dp divider, so every car, the last included, is
     * followed by a divider.
     */
    private void addCarColumn(int carSize, int i, SingleCarCmpInfo carInfo, View headerItem) {
        TextView title = (TextView) headerItem.findViewById(com.eltalio.activity.R.id.tv_name);
        title.setText(carInfo.getModelName());
        headerItem.findViewById(com.eltalio.activity.R.id.tv_phone).setOnClickListener((v) -> onContactClick(carInfo, headerItem, v));
        headerContainer.addView(headerItem);
        LinearLayout divider = new LinearLayout(this);
        divider.setBackgroundResource(R.color.line);
        divider.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(CarInfoCmpActivity.this, 1f),
                ViewGroup.LayoutParams.MATCH_PARENT));
        headerContainer.addView(divider);
        // With exactly two cars the delete icon is hidden, so this screen never lets the
        // comparison drop below two cars.
        if (carSize == 2) {
            headerItem.findViewById(com.eltalio.activity.R.id.iv_del).setVisibility(View.GONE);
        } else {
            // The index is captured when the row is built. Every deletion reloads and rebuilds the
            // headers, so later indexes are recomputed; until then deletions are ignored.
            headerItem.findViewById(com.eltalio.activity.R.id.iv_del).setOnClickListener(new DeleteCarListener(i));
        }
    }

    /**
     * Records the contact-seller event with its source before starting the contact flow.
     */
    private void onContactClick(SingleCarCmpInfo carInfo, View headerItem, View v) {
        new AnalyticsUtil()
                .put("进入来源", "车辆对比页联系卖家")
                .track("联系卖家");
        fetchTelAndContact(carInfo, headerItem);
    }

    // Loads url, tel and source from the server first when they are missing
    private void fetchTelAndContact(SingleCarCmpInfo carInfo, View headerItem) {
        // The phone button is made unclickable while the request runs so repeated taps don't send
        // duplicate requests; each failure path turns it back on.
        final View callClick = headerItem.findViewById(com.eltalio.activity.R.id.tv_phone);
        // A network lookup happens only when url or car source is missing; an empty tel alone does
        // not trigger one.
        if (StringUtil.isEmpty(carInfo.getUrl()) || StringUtil.isEmpty(carInfo.getCarSource())) {
            hintView.showLoading("正在获取联系方式...");
            callClick.setClickable(false);
            String url = "app/CarDetail/getCarTel/" + carInfo.getCarID();
            HttpClient.with(this).baseUrl(ApiClient.getBaseUrl(ApiClient.CAR_SERVER)).get().url(url).request(new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // The reply object sits under "success"; when it is empty the request is
                    // treated as failed and the "failed" text, if any, is shown.
                    String reply = JsonUtil.getString(result, "success");
                    if (StringUtil.isEmpty(reply)) {
                        callClick.setClickable(true);
                        hintView.setVisibility(View.GONE);
                        String failedMsg = JsonUtil.getString(result, "failed");
                        if (StringUtil.isEmpty(failedMsg)) return;
                        showToast(failedMsg);
                    } else {
                        String url = JsonUtil.getString(reply, "url");
                        String tel = JsonUtil.getString(reply, "tel");
                        String source = JsonUtil.getString(reply, "car_source");
                        // Stored on the car object, so a later tap skips the lookup when both url
                        // and car source came back non-empty.
                        carInfo.setUrl(url);
                        carInfo.setTel(tel);
                        carInfo.setCarSource(source);
                        startContact(callClick, carInfo);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    callClick.setClickable(true);
                    hintView.setVisibility(View.GONE);
                    showToast(msg);
                }
            });
        } else {
            startContact(callClick, carInfo);
        }
    }

    private void startContact(View callClick, SingleCarCmpInfo carInfo) {
        // ContactSellerHelper drives the loading hint and the clickable state of the phone button
        // through these callbacks.
        new ContactSellerHelper(this, new ContactSellerHelper.ContactCallback() {
            @Override
            public void onStart() {
                hintView.showLoading("正在获取联系方式...");
                callClick.setClickable(false);
            }

            @Override
            public void onSuccess(String number) {
                callClick.setClickable(true);
                // The contact is tracked only when a number comes back. Otherwise only the loading
                // hint is hidden.
                if (StringUtil.isNotEmpty(number)) {
                    AnalyticsUtil.getInstance().trackContact("联系成功",
                            carInfo.getSourceName(), carInfo.getCarID(), number, getCompareParam());
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String number) {
                callClick.setClickable(true);
                // Same rule as onSuccess: a failure is tracked only when a number is present,
                // otherwise the loading hint is hidden.
                if (StringUtil.isNotEmpty(number)) {
                    AnalyticsUtil.getInstance().trackContact("联系失败",
                            carInfo.getSourceName(), carInfo.getCarID(), number,
                            getCompareParam());
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }
        }).contact(
                carInfo.getTel(),
                carInfo.getCarID(),
                carInfo.getUrl(),
                carInfo.getCarSource());
    }

    /**
     * Passed with contact analytics: the user id when logged in, or "0" for a guest.
     */
    public String getCompareParam() {
        if (isLoggedIn())
            return getLoginInfo().getUserId();
        return "0";
    }

    /**
     * Joins ids with commas and no trailing separator; for example, ["12", "34", "56"] gives
     * "12,34,56" and a single id gives just that id.
     */
    private void joinIds() {
        if (ids == null || ids.size() == 0)
            return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            builder.append(ids.get(i));
            if (i != ids.size() - 1)
                builder.append(",");
        }
        idString = builder.toString();
    }

    /**
     * The header layout depends on isVertical, so the flag is set before populateHeaders rebuilds
     * the columns; orientations other than landscape and portrait change nothing.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:  //横屏
                isVertical = false;
                headerView.setVisibility(View.GONE);
                verticalLayout.setVisibility(View.GONE);
                horizontalLayout.setVisibility(View.VISIBLE);
                // Landscape hides the title header and runs fullscreen; the portrait case clears
                // the flag again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                populateHeaders();
                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                isVertical = true;
                headerView.setVisibility(View.VISIBLE);
                verticalLayout.setVisibility(View.VISIBLE);
                horizontalLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                populateHeaders();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalio.activity.R.id.reload:
                loadCompareData(diffMode);
                break;
            case R.id.tv_different_horizontal:
                toggleDiffView(differentHorizontal, differentVertical);
                break;
            case R.id.tv_different_vertical:
                toggleDiffView(differentVertical, differentHorizontal);
                break;
            case R.id.dt_turn:
                // The turn button locks the screen back to portrait, and the title-bar "横屏" button
                // locks it to landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case com.eltalio.activity.R.id.tv_right:
                AnalyticsUtil.onEvent("点击横屏按钮", "来源", "二手车车型配置对比");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Both diff labels, one per layout, are kept showing the same text, and the current state is
     * read from the tapped label. For example, tapping "查看不同" sets both to "查看全部", sets diffMode
     * to "1" and reloads only the rows that differ. Analytics is sent only when switching to
     * differences.
     */
    private void toggleDiffView(TextView diffClick, TextView anotherDiffClick) {
        String text = diffClick.getText().toString();
        if ("查看不同".equals(text)) {
            AnalyticsUtil.getInstance().trackDiffClick("车辆对比结果页");
            diffClick.setText("查看全部");
            anotherDiffClick.setText("查看全部");
            diffMode = "1";
        } else {
            diffClick.setText("查看不同");
            anotherDiffClick.setText("查看不同");
            diffMode = "0";
        }
        loadCompareData(diffMode);
    }

    /**
     * Shows the loading hint on the calling main thread, then does the blocking fetch on a new
     * thread; the parameter hides the field of the same name.
     */
    private void loadCompareData(String diffMode) {
        hintView.showLoading();
        new Thread(() -> fetchCompareResult(diffMode)).start();
    }

    /**
     * Runs on the worker thread. When either list is empty no message is sent, so the handler
     * never changes the hint.
     */
    private void fetchCompareResult(String diffMode) {
        if (ids == null || ids.size() == 0) return;
        if (carInfos == null || carInfos.size() == 0) return;
        // Blocking repository call; the result is handed to the main thread through the handler
        // rather than applied here.
        RestResult result = CarCmpRepository.getCarCmpResult(idString, carInfos, diffMode);
        if (result.isSuccess()) {
            handler.obtainMessage(MSG_SUCCESS, result.getData()).sendToTarget();
        } else {
            handler.obtainMessage(MSG_ERROR, result.getMessage()).sendToTarget();
        }
    }

    /**
     * Keeps all registered horizontal scroll views at the same offset.
     */
    public static class HorizontalScrollSyncer implements ScrollSyncListener {

        /**
         * Reads and writes the scroll-view list and offsets of this activity.
         */
        private CarInfoCmpActivity activity;

        public HorizontalScrollSyncer(CarInfoCmpActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
            // The view that scrolled is skipped, so it is not scrolled to an offset it already
            // has.
            for (ObservableHorizontalScrollView view : activity.getScrollViews()) {
                if (view == scrollView) continue;
                view.scrollTo(x, y);
            }
            // Records the latest offset in the activity.
            activity.setScrollX(x);
            activity.setScrollY(y);
        }
    }

    public void addScrollView(ObservableHorizontalScrollView scrollView) {
        horizontalScrollViews.add(scrollView);
    }

    /**
     * Returns the live list, so views added later are synced too.
     */
    public List<ObservableHorizontalScrollView> getScrollViews() {
        return this.horizontalScrollViews;
    }

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    class DeleteCarListener implements View.OnClickListener {

        /**
         * Index of this car in ids and carInfos when the header row was built.
         */
        int position;

        DeleteCarListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Removes the same index from both lists to keep them aligned, then rebuilds the id
            // string before reloading. While a load runs (the hint shows), the lists are being read
            // and the headers' indexes may be stale, so the tap is ignored.
            if (hintView.getVisibility() == View.VISIBLE) return;
            // List.remove(int) removes by index here, not by value, which keeps the two lists
            // aligned.
            ids.remove(position);
            carInfos.remove(position);
            joinIds();
            loadCompareData(diffMode);
        }
    }
}
