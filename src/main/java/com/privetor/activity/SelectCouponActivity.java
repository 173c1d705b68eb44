/*
 * Lets the user pick one coupon, or none, and returns the choice to the caller through
 * setResult(RESULT_OK) under "couponBean". Two modes depend on the "reduceCouponList" extra. When
 * it is present, that list of ListInfo is shown directly, with no refresh or paging, and the
 * chosen row is marked by position. When it is absent, the user's unused coupons are fetched page
 * by page from the server, and the chosen row is marked by matching couponId. refresh and loadMore
 * share the page counter through requestCoupons.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetor.adapter.baseAdapter.IndexedAdapter;
import com.privetor.adapter.baseAdapter.SingleTypeAdapter;
import com.privetor.adapter.holder.ItemHolder;
import com.eltalio.api.ApiClient;
import com.privetor.component.refresh.RefreshLayout;
import com.eltalio.data.JsonArrayInfo;
import com.privetor.data.MyCouponBean;
import com.privetor.data.pay.BuyCouponInfo;
import com.privetor.net.HttpClient;
import com.privetor.util.StringUtil;
import com.ralrevel.toc.helper.UserHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectCouponActivity extends NoFragmentActivity {


    @BindView(com.eltalio.activity.R.id.icon1)
    ImageButton icon1;
    @BindView(com.eltalio.activity.R.id.icon2)
    TextView icon2;
    @BindView(com.eltalio.activity.R.id.refresh)
    RefreshLayout mLayout;

    /**
     * The row index to mark in list mode. -1 marks no row and is also the position given to the
     * "no coupon" result.
     */
    private int selectedPosition = -1;
    /**
     * Sent to the server as "business_type" to filter the coupons.
     */
    private String business;
    /**
     * The next page to request. It resets to 1 on refresh and advances only after a successful
     * reply with non-null data.
     */
    private int page = 1;
    /**
     * The id of the currently chosen coupon in server mode. Null or empty marks no row.
     */
    private String couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        ButterKnife.bind(this);
        setTitleText("选择优惠券");
        couponId = getIntent().getStringExtra("couponID");
        business = getIntent().getStringExtra("business");
        String selectPosition = getIntent().getStringExtra("selectedPosition");
        if (selectPosition != null) {
            // parseInt throws NumberFormatException if the extra is not a decimal integer. A value
            // of "2" marks the row that bindSelectedItem receives as position 2.
            selectedPosition = Integer.parseInt(selectPosition);
        }
        initList();

    }

    private void initList() {
        // The list is read once and captured by the header's click lambda, so it also decides
        // which result type the header returns.
        final Serializable reduceCouponList =  getIntent().getSerializableExtra("reduceCouponList");
        icon1.setImageResource(R.drawable.left_arrow);
        icon2.setVisibility(View.GONE);
        // The header is the "no coupon" option
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_select_coupon, null);
        headView.setOnClickListener(v -> onNoCouponSelected(reduceCouponList,v));
        // A coupon list handed in by the caller is shown as is; otherwise the user's coupons are paged from the server
        if (reduceCouponList != null) {
            // The extra must be an ArrayList of ListInfo. At runtime the cast checks only the
            // ArrayList part.
            ArrayList<BuyCouponInfo.ListInfo> list = (ArrayList<BuyCouponInfo.ListInfo>) reduceCouponList;
            IndexedAdapter<BuyCouponInfo.ListInfo> couponListAdapter = new IndexedAdapter<BuyCouponInfo.ListInfo>(this)
                    .setLayout(R.layout.item_coupon).setBinder((holder, info, position) -> bindSelectedItem(holder,info,position));
            mLayout.setAdapter(couponListAdapter)
                    .addHeaderView(headView).setRefreshEnabled(false)
                    .build()
                    .setData(list);
            // Load more is switched off after build and no refresh listener is set, so list mode
            // never contacts the server.
            mLayout.setLoadMoreEnabled(false);
            return;
        }
        SingleTypeAdapter<MyCouponBean> adapter = new SingleTypeAdapter<MyCouponBean>(this).setLayout(R.layout.item_coupon)
                .setBinder((holder, bean)->bindCouponItem(holder,bean));
        // Pull-to-refresh is off, but startRefresh still runs refresh() once to load page 1. Later
        // pages arrive through loadMore. The empty text and image cover a first page with no
        // coupons.
        mLayout.setAdapter(adapter).addHeaderView(headView).setRefreshEnabled(false).setLoadMoreEnabled(true).setPageSize(10).build()
                .setOnRefreshListener(this::refresh).setEmptyText("您还没有未使用的优惠券").setEmptyImage(R.drawable.my_discount_coupon_default)
                .setOnLoadMoreListener(this::loadMore).startRefresh();

    }

    private void onNoCouponSelected(Serializable reduceCouponList,View v) {
        // In list mode the result is a ListInfo with position -1, the same value selectedPosition
        // uses for no selection.
        if (reduceCouponList != null) {
            BuyCouponInfo.ListInfo couponInfo = new BuyCouponInfo.ListInfo();
            couponInfo.setName("不使用优惠券");
            couponInfo.setPosition(-1);
            Intent intent = new Intent();
            intent.putExtra("couponBean", couponInfo);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // In server mode the result is a MyCouponBean with an empty coupon id. bindCouponItem
        // marks no row for an empty couponId.
        MyCouponBean couponInfo = new MyCouponBean();
        couponInfo.setName("不使用优惠券");
        couponInfo.setCoupon_id("");
        Intent intent = new Intent();
        intent.putExtra("couponBean", couponInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Refresh restarts at page 1 and replaces the rows. loadMore requests the current page and
     * appends.
     */
    private void refresh() {
        requestCoupons(true);
    }

    private void loadMore() {
        requestCoupons(false);
    }

    @OnClick({com.eltalio.activity.R.id.icon1})
    @Override
    public void onClick(View v) {
        if (v.getId() == com.eltalio.activity.R.id.icon1) {
            finish();
        }
    }

    /**
     * Binds a list-mode row. Its coupon fields come from the ListInfo's inner coupon, and its
     * position is compared with selectedPosition.
     */
    private void bindSelectedItem(ItemHolder holder, final BuyCouponInfo.ListInfo listInfo,int position) {
        MyCouponBean couponInfo = listInfo.getCouponInfo();
        View ivSelected = holder.getView(R.id.iv_selected);
        // Both branches set the visibility because row holders are reused and would otherwise keep
        // another row's check mark.
        if (position == selectedPosition) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
        }
        holder.setText(com.eltalio.activity.R.id.tv_name, couponInfo.getName());
        holder.setText(R.id.tv_money, couponInfo.getMinus_price());
        holder.setText(com.eltalio.activity.R.id.tv_date, "有效期至 "+ StringUtil.formatDate(couponInfo.getEnd_date()));
        // The whole ListInfo is returned, not its inner coupon, so list mode always hands back the
        // same type as its header.
        holder.getItemView().setOnClickListener( v -> onListInfoPicked(listInfo,v));
    }

    private void onListInfoPicked(BuyCouponInfo.ListInfo listInfo,View v) {
        Intent intent = new Intent();
        intent.putExtra("couponBean", listInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindCouponItem(ItemHolder holder, MyCouponBean couponInfo) {
        View ivSelected = holder.getView(R.id.iv_selected);
        // The match is by id. For example, couponId "12" marks only rows whose coupon id equals
        // "12".
        if (StringUtil.isNotEmpty(couponId) && couponId.equals(couponInfo.getCoupon_id())) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
        }
        holder.setText(com.eltalio.activity.R.id.tv_name, couponInfo.getName());
        View freeView = holder.getView(R.id.ll_free);
        View moneyView = holder.getView(R.id.ll_money);
        // Type "1" shows the free layout and leaves tv_money untouched. Any other type, including
        // null, shows the amount.
        if ("1".equals(couponInfo.getType())) {
            freeView.setVisibility(View.VISIBLE);
            moneyView.setVisibility(View.GONE);
        } else {
            freeView.setVisibility(View.GONE);
            moneyView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_money, couponInfo.getMinus_price());
        }
        holder.setText(com.eltalio.activity.R.id.tv_date, "有效期至 "+StringUtil.formatDate(couponInfo.getEnd_date()));
          // The chosen MyCouponBean itself is returned to the caller.
          holder.getItemView().setOnClickListener(view->onCouponPicked(couponInfo,view));
    }

    private void onCouponPicked(MyCouponBean couponInfo,View view) {
        Intent intent = new Intent();
            intent.putExtra("couponBean", couponInfo);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Sends the user's phone number, a device id, the page, status "1" and the business type. For
     * example: refresh requests page 1 and a success leaves page at 2; loadMore then requests 2,
     * and a success leaves page at 3.
     */
    public void requestCoupons(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        HttpClient.with(this)
                .param("tel", UserHelper.getTel())
                .param("device_id", StringUtil.getDeviceId(2, this))
                .param("page", "" + page)
                .param("status", "1")
                .param("business_type", business)
                .appendUrl(ApiClient.getHost(ApiClient.HOST_MAIN))
                .appendUrl("util/User_authorized/coupon_list")
                .execute(new HttpClient.Callback<JsonArrayInfo<MyCouponBean>>() {
                    @Override
                    public void onSuccess(JsonArrayInfo<MyCouponBean> myCouponBeanJsonArrayInfo) throws Exception {
                        handleResult(myCouponBeanJsonArrayInfo);
                    }

                    public void handleResult(JsonArrayInfo<MyCouponBean> result) {
                        // Only code 1 counts as success. Any other code shows the server message,
                        // fails the load and leaves page unchanged.
                        if (result.getCode() == 1) {
                            ArrayList<MyCouponBean> data = result.getData();
                            // Null data fails the load without advancing page, so the next
                            // loadMore asks for the same page again.
                            if (data != null) {
                                // page advances before the rows are applied, for both refresh and
                                // load more.
                                page++;
                                if (isRefresh) {
                                    mLayout.setData(data);
                                } else {
                                    mLayout.addData(data);
                                }
                            } else {
                                mLayout.loadFailed();
                            }
                        } else {
                            showToast(result.getMsg());
                            mLayout.loadFailed();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // Transport failure leaves page as it was and shows no toast.
                        mLayout.loadFailed();
                    }
                });
    }

}
