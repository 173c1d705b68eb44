/*
 * Shows a side-by-side comparison of the cars whose ids and CarInfo objects arrive in the starting
 * Intent under "ids" and "carInfos". onCreate wires the views and calls loadCompareData, which
 * fetches the result on a background thread and posts it to CarInfoCmpHandler. That handler stores
 * the result in the static compareInfo and builds the header columns and the CompareAdapter list
 * from it. Switching between all rows and differences, retrying after a network error, and
 * removing a car through RemoveCarListener each run loadCompareData again with the current
 * diffMode. Horizontal scroll views registered with addScrollView are kept at one offset by
 * SyncScrollListener, and finish clears compareInfo.
 */
package com.eltalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalio.adapter.CompareAdapter;
import com.privetor.component.NetHintView;
import com.privetor.component.ObservableHorizontalScrollView;
import com.privetor.component.ScrollSyncListener;
import com.eltalio.data.CarCmpInfo;
import com.eltalio.data.CarInfo;
import com.eltalio.data.RestResult;
import com.privetor.helper.ContactSellerHelper;
import com.eltalio.util.AnalyticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆对比详细数据页面
 */
public class CarInfoCmpActivity extends NoFragmentActivity {

    /**
     * Comparison mode sent to the loader: "0" for all rows, "1" for differences only. It is
     * written on the UI thread by onClick and read by the loading thread to drop stale answers,
     * hence volatile.
     */
    private volatile String diffMode="0";
    List<String> carIds;
    /**
     * 对比车辆的数据
     */
    List<CarInfo> carInfos;

    /**
     * carIds joined with commas by joinIds; it stays null until there is at least one id.
     */
    String joinedIds;

    CompareAdapter adapter;

    ExpandableListView infoList;

    /**
     * Group currently at the top of the list. It starts at 0, so onScroll changes categoryText
     * only when a different group reaches the top.
     */
    private int currentGroup;

    /**
     * 不同 -- 全部 切换
     */
    private TextView differentText;

    /**
     * 表头，显示对比车型
     */
    LinearLayout headerLayout;

    TextView categoryText;

    /**
     * 拨号辅助类
     */
    ContactSellerHelper contactHelper;

    View indicatorView;

    NetHintView netHintView;

    /**
     * Every horizontal scroll view that must share one offset; onCreate registers the header's,
     * and addScrollView adds more.
     */
    private List<ObservableHorizontalScrollView> scrollViews = new ArrayList<ObservableHorizontalScrollView>();

    /**
     * Last horizontal offset applied by SyncScrollListener through setScrollX.
     */
    private int scrollX;

    private int scrollY;

    /**
     * Result of the last successful load, shared with CarInfoCmpHandler and RemoveCarListener;
     * being static it outlives the instance, so finish sets it back to null.
     */
    static CarCmpInfo compareInfo;

    /**
     * Created with the activity on the main thread, so messages posted from the loading thread are
     * handled there.
     */
    Handler handler = new CarInfoCmpHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_car_info);
        initTitle("车辆对比", R.drawable.left_arrow, 0);
        Intent intent = getIntent();
        // Unchecked casts: both extras must be serializable lists in the same order, one CarInfo
        // per id.
        carIds = (List<String>) intent.getSerializableExtra("ids");
        // Must run after carIds is read, since it builds joinedIds from it.
        joinIds();
        carInfos = (List<CarInfo>) intent.getSerializableExtra("carInfos");

        headerLayout = (LinearLayout) findViewById(R.id.ll_header);

        ImageButton backIcon = (ImageButton) findViewById(R.id.icon1);
        backIcon.setOnClickListener(v -> finish());

        netHintView = (NetHintView) findViewById(R.id.net_hint);
        netHintView.setBadReloadClick(this);

        differentText = (TextView) findViewById(R.id.tv_different);
        differentText.setOnClickListener(this);

        indicatorView = findViewById(R.id.ll_indicator);

        // 点击悬浮分类时展开或收起该分类
        indicatorView.setOnClickListener(v -> {
            // The floating bar shows the top group's name, and its index in the category list
            // gives the group to toggle; the bar is only made visible once the handler has loaded
            // compareInfo.
            String category = categoryText.getText().toString();
            int index = compareInfo.getCategoryList().indexOf(category);
            if (infoList.isGroupExpanded(index)) {
                infoList.collapseGroup(index);
            } else {
                infoList.expandGroup(index);
            }
            // Scrolls the toggled group to the top.
            infoList.setSelectedGroup(index);
        });

        categoryText = (TextView) findViewById(R.id.tv_cat);

        infoList = (ExpandableListView) findViewById(R.id.lv_infos);

        infoList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        infoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ExpandableListView expandableListView = (ExpandableListView) view;
                // The item at the list's top-left corner decides which group is on top; its flat
                // position is unpacked into a group index.
                int flatPosition = expandableListView.pointToPosition(0, 0);
                if (flatPosition != ExpandableListView.INVALID_POSITION) {
                    Long packedPosition = expandableListView.getExpandableListPosition(flatPosition);
                    int groupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
                    if (groupPos != currentGroup) {
                        currentGroup = groupPos;
                        if (compareInfo != null) {
                            categoryText.setText(compareInfo.getCategoryList().get(groupPos));
                        }
                    }
                }
            }
        });

        infoList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Brings an expanded group to the top; this also runs for each group the handler
                // expands on load.
                infoList.setSelectedGroup(groupPosition);
            }
        });

        ObservableHorizontalScrollView headerScrollView = (ObservableHorizontalScrollView) findViewById(R.id.hsv_header);
        addScrollView(headerScrollView);

        headerScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // When the header is scrolled, every other registered view follows it.
        headerScrollView.setSyncScrollListener(new SyncScrollListener(this));

        loadCompareData(diffMode);
    }

    /**
     * Returns "0" when no user is logged in. (Not getUserId(): Context has a hidden getUserId() on this SDK.)
     */
    public String getCurrentUserId() {
        if (isLoggedIn()) {
            return getUserInfo().getUserId();
        }
        return "0";
    }

    /**
     * Example: ids 12, 34 and 56 give "12,34,56". With null or no ids, joinedIds keeps its old
     * value.
     */
    private void joinIds() {
        if (carIds == null || carIds.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < carIds.size(); i++) {
            builder.append(carIds.get(i));
            if (i != carIds.size() - 1) {
                builder.append(",");
            }
        }
        joinedIds = builder.toString();
    }

    public static class SyncScrollListener implements ScrollSyncListener {

        private CarInfoCmpActivity activity;

        public SyncScrollListener(CarInfoCmpActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
            // Skips the view that fired, which is already at x, y.
            for (ObservableHorizontalScrollView investigatedScrollView : activity.getScrollViews()) {
                if (investigatedScrollView != scrollView) {
                    investigatedScrollView.scrollTo(x, y);
                }
            }
            activity.setScrollX(x);
            activity.setScrollY(y);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_different:
                // The button's text holds the state: while it reads 查看不同 everything is shown, so a
                // tap switches to differences ("1") and relabels it 查看全部; any other text switches
                // back to "0". Either way the data is reloaded.
                if ("查看不同".equals(differentText.getText().toString())) {
                    AnalyticsUtil.getInstance().logDifferentClick("车辆对比结果页");
                    MobclickAgent.onEvent(CarInfoCmpActivity.this, "click_different_icon");
                    differentText.setText("查看全部");
                    diffMode = "1";
                } else {
                    differentText.setText("查看不同");
                    diffMode = "0";
                }
                loadCompareData(diffMode);
                break;
            // Retry from the NetHintView error state, keeping the current mode.
            case R.id.reload:
                loadCompareData(diffMode);
                break;
        }
    }

    private void loadCompareData(final String diff) {
        netHintView.showLoading();
        // The request runs off the main thread and reaches the UI only through handler messages: 2
        // with the CarCmpInfo data on success, 0 with the error message otherwise. With no ids or
        // no car infos no request is made and no message is posted.
        new Thread(() -> {
            if (carIds != null && carIds.size() != 0 && carInfos != null && carInfos.size() != 0) {
                RestResult carCmpResult = dataLoader.getCarCmpResult(joinedIds, carInfos, diff);
                // An answer for a mode toggled away from meanwhile is dropped; the newer load answers.
                if (!diff.equals(diffMode)) {
                    return;
                }
                if (carCmpResult.isSuccess()) {
                    handler.obtainMessage(2, carCmpResult.getData()).sendToTarget();
                } else {
                    handler.obtainMessage(0, carCmpResult.getMessage()).sendToTarget();
                }
            }
        }).start();
    }

    public void addScrollView(ObservableHorizontalScrollView scrollView) {
        scrollViews.add(scrollView);
    }

    public List<ObservableHorizontalScrollView> getScrollViews() {
        return scrollViews;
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

    @Override
    public void finish() {
        // Cleared so the static result does not outlive this comparison; the handler ignores
        // messages once isFinishing is true.
        compareInfo = null;
        super.finish();
    }

    /**
     * Removes the car of header column i from both carIds and carInfos, which must stay in the
     * same order. It then rebuilds joinedIds and reloads the comparison.
     */
    class RemoveCarListener implements View.OnClickListener {

        /** The column's car: a removal before the header is rebuilt shifts the positions. */
        String carId;

        RemoveCarListener(int i) {
            // Column i of the header is car i of compareInfo, so the id is read from the result
            // the header was built from.
            this.carId = compareInfo.getCarInfos().get(i).getCarID();
        }

        @Override
        public void onClick(View v) {
            // Example: with carIds a, b, c, deleting b finds position 1 and leaves a, c in both
            // lists, with joinedIds "a,c"; the reload then rebuilds the header with two columns
            // and no delete icons.
            int position = carIds.indexOf(carId);
            // A car already removed is not removed again, and the last two stay (with two cars
            // the header shows no delete icon).
            if (position < 0 || carIds.size() <= 2) {
                return;
            }
            carIds.remove(position);
            carInfos.remove(position);
            joinIds();
            loadCompareData(diffMode);
        }
    }
}
