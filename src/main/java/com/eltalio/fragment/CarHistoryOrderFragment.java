/*
 * Lists the user's history orders page by page from ordersPath plus "get_order_list" and deletes
 * one through ordersPath plus "delete_order". bindViews sets up the empty view, pull-to-refresh, a
 * bottom-of-list scroll listener and the adapter. The first load is posted 200 ms after
 * onLazyLoad. Pull-to-refresh resets paging, and reaching the bottom asks for the next page. The
 * page number, hasMore and the records list are shared by these paths. Pull-to-refresh being
 * enabled doubles as the sign that no list request is running. Tapping a row deletes it, and the
 * row leaves the list only after the server confirms.
 */
package com.eltalio.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalio.activity.R;
import com.eltalio.adapter.CarHistoryOrderAdapter;
import com.eltalio.api.ApiClient;
import com.eltalio.data.CarHistoryRecordBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.privetor.component.NetHintView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarHistoryOrderFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;  //图片
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.rl_no_record)
    RelativeLayout rlNoRecord;
    @BindView(R.id.tv_badmes)
    TextView tvBadmes;
    @BindView(R.id.reload)
    TextView reload;
    @BindView(R.id.net_hint)
    NetHintView netHintView;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;

    /**
     * Built in initList over records; every change to records below is followed by
     * notifyDataSetChanged.
     */
    CarHistoryOrderAdapter orderAdapter;
    ArrayList<CarHistoryRecordBean> records = new ArrayList<>();
    /**
     * Page numbers start at 1 and are sent as the "page" parameter; only refresh() resets this to
     * 1.
     */
    private int page = 1;
    /**
     * Cleared only when a later page comes back empty while rows are already shown; refresh() sets
     * it back to true.
     */
    private boolean hasMore = true;
    /** Where this tab's orders are listed and deleted (the other order tabs give theirs). */
    protected String ordersPath = "api/inception/vehicle_history/vehicle_history_query_authorized/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_maintenace_history, container, false);
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, rootView);
        // The shared layout's head row is not used on this tab.
        rlHead.setVisibility(View.GONE);

        initList();
    }

    @Override
    public void onLazyLoad() {
        // The Handler is bound to the calling thread's looper, so loadOrderList runs on that
        // thread 200 ms later.
        new Handler().postDelayed(this::loadOrderList, 200);
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resetting page to 1 makes the response replace records instead of appending. Resetting
     * hasMore re-allows loading more on scroll after the end was reached.
     */
    public void refresh() {
        hasMore = true;
        page = 1;
        loadOrderList();
    }

    private void initList() {

        //展示内容
        ivIcon.setImageResource(R.drawable.maintanence_history_empty);
        tvMain.setText(getResources().getString(R.string.no_maintanance_query_history));
        // Hidden until a response leaves records empty.
        rlNoRecord.setVisibility(View.GONE);

        swiperefresh.setColorSchemeResources(R.color.orange);
        swiperefresh.setOnRefreshListener(this::refresh);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast relies on the LinearLayoutManager set at the end of initList.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount(); //item的总数
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();  //最后一个可见的item
                // Example: with 20 rows, totalItemCount is 20, so loading fires only once
                // scrolling stops with row 19 as the last visible one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && // UI 不滚动时
                        lastVisibleItemPosition == totalItemCount - 1) { // 如果最后一个可见的item为总数-1，证明到达底部
                    // A request still running (pull-to-refresh is off until it ends) asks for no
                    // further page.
                    if (hasMore && swiperefresh.isEnabled()) {
                        // page is raised before the request, and onError lowers it again.
                        page++;
                        loadOrderList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        orderAdapter = new CarHistoryOrderAdapter(getActivity(), records);
        // The adapter reports the clicked row's order id; deleteOrder removes that row only after
        // the server answers.
        orderAdapter.setOnItemClickListener((view, position, orderId) -> deleteOrder(orderId));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(orderAdapter); // 设置适配器
    }

    @Override
    @OnClick({R.id.icon1, R.id.reload, R.id.icon3, R.id.icon4, R.id.icon2})
    public void onClick(View view) {
        // Only reload does anything; taps on icon1 to icon4 reach this switch but match no case.
        switch (view.getId()) {
            case R.id.reload:
                loadOrderList();
                break;
        }
    }

    /**
     * Progress shows and pull-to-refresh is disabled here; both onNext (via parseOrderList) and
     * onError enable it again.
     */
    public void loadOrderList() {
        netHintView.show();
        swiperefresh.setEnabled(false);

        HashMap<String, String> map = new HashMap<>();
        // Sends the current page, which the scroll listener may already have raised.
        map.put("page", "" + page);
        ApiClient.get(false, ApiClient.baseUrl, ordersPath + "get_order_list", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        // The body is read as a JSON array of records.
                        parseOrderList((JsonArray) response);
                    }


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        swiperefresh.setRefreshing(false);
                        swiperefresh.setEnabled(true);
                        // The failed page is asked for again on the next try.
                        if (page > 1) {
                            page--;
                        }

                        // With rows already on screen, only a toast appears and the rows stay.
                        // With none, netHintView shows its error state, whose reload button calls
                        // loadOrderList for the same page.
                        rlNoRecord.setVisibility(View.GONE);
                        if (records.size() > 0) {
                            netHintView.setVisibility(View.GONE);
                            showToast("\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
                        } else {
                            netHintView.showError();
                        }
                    }

                    public void parseOrderList(JsonArray response) {

                        netHintView.setVisibility(View.GONE);
                        swiperefresh.setRefreshing(false);
                        swiperefresh.setEnabled(true);
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<CarHistoryRecordBean>>() {
                        }.getType();
                        // The TypeToken keeps the element type, so Gson builds
                        // CarHistoryRecordBean objects rather than generic maps.
                        ArrayList<CarHistoryRecordBean> list = gson.fromJson(response.toString(), type);
                        if (list.size() > 0) {
                            // Page 1 replaces the rows so a refresh drops stale ones; later pages
                            // append. Example: page 2 returning 10 records after 10 shown leaves
                            // 20.
                            if (page == 1) {
                                records.clear();
                            }
                            records.addAll(list);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page marks the end only when rows already exist; an empty
                            // first load leaves hasMore true.
                            if (list.size() <= 0) {
                                if (records.size() > 0) {
                                    hasMore = false;
                                    showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                                }
                            }
                        }

                        // The empty view follows records, not this response, so an empty later
                        // page keeps the earlier rows visible.
                        if (records.size() == 0) {
                            rlNoRecord.setVisibility(View.VISIBLE);
                        } else {
                            if (records.size() > 0) {
                                rlNoRecord.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the id as "orders"; the local row is removed only when the reply's status is the
     * string "true".
     */
    public void deleteOrder(String orderId) {
        netHintView.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("orders", orderId);
        ApiClient.post(false, ApiClient.baseUrl, ordersPath + "delete_order", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        parseDeleteResult((JsonObject) response);
                    }


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        netHintView.setVisibility(View.GONE);
                        showToast("\u5220\u9664\u5931\u8d25");
                    }

                    public void parseDeleteResult(JsonObject response) {
                        netHintView.setVisibility(View.GONE);
                        try {
                            // A missing status key or a non-string value throws here, and the
                            // catch leads to the failure toast below.
                            String result = response.get("status").getAsString();
                            if (result.equals("true")) {
                                showToast("\u5220\u9664\u6210\u529f");
                                // Finds the first row whose id matches ignoring case and removes
                                // it from both the adapter and records. It then returns, which
                                // skips the failure toast.
                                for (int index = 0; index < records.size(); index++) {
                                    if (records.get(index).getOrder_id().equalsIgnoreCase(orderId)) {
                                        orderAdapter.removeAt(index);
                                        records.remove(index);
                                        orderAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Reached when status is not "true", when reading the reply throws, or
                        // when no row matches the id.
                        showToast("\u5220\u9664\u5931\u8d25");
                    }
                });
    }

}
