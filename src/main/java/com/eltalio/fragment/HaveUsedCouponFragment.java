/*
 * Shows a refreshable list of the user's coupons filtered by a status value, with a header view
 * and an empty-state text and image. bindViews builds the list with bindCouponItem as the row
 * binder. Coupons are fetched on pull-to-refresh, or when the tab becomes visible while hasMore is
 * true. Each request sends the stored "username" pref as tel, device info, the page and the
 * status, plus the signed params. A reply code of 1 fills or extends the list and clears hasMore.
 */
package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalio.activity.R;
import com.eltalio.adapter.base.ItemAdapterBuilder;
import com.eltalio.adapter.holder.ViewHolder;
import com.eltalio.api.ApiClient;
import com.eltalio.data.JsonArrayInfo;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.util.StringUtil;
import com.privetor.component.refresh.RefreshLayout;
import com.privetor.data.MyCouponBean;
import com.privetor.util.PrefsUtil;

import java.util.ArrayList;

public class HaveUsedCouponFragment extends BaseFragment {
    @BindView(R.id.refresh)
    RefreshLayout mLayout;
    /**
     * Reset to 1 on refresh and advanced only after a successful reply that carries a data list.
     */
    private int pageIndex = 1;
    /**
     * Set false by the first reply with code 1, so later visibility changes no longer reload.
     */
    private boolean hasMore = true;
    /** The coupons this tab lists (status "2": used), its empty text and its rows' stamp; the other coupon tabs give theirs. */
    String status = "2";
    String emptyText = "\u60a8\u8fd8\u6ca1\u6709\u5df2\u4f7f\u7528\u7684\u4f18\u60e0\u5238";
    int stamp = R.drawable.app_quan_used;

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_my_coupon, container, false);
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, rootView);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.coupon_headview, null);
        // Page size 10 and a header are handed to RefreshLayout; pull-to-refresh calls
        // loadCoupons(true), which restarts at page 1.
        mLayout
                .setAdapter(new ItemAdapterBuilder<MyCouponBean>(getActivity())
                        .setLayout(R.layout.item_coupon_used_stale)
                        .setBinder(this::bindCouponItem))
                .setLoadMoreEnabled(false)
                .setRefreshEnabled(true)
                .setPageSize(10)
                .addHeaderView(headerView)
                .build()
                .setOnRefreshListener(() -> loadCoupons(true))
                .setEmptyText(emptyText)
                .setEmptyImage(R.drawable.my_discount_coupon_default)
                .setOnLoadMoreListener(() -> loadCoupons(false));
    }

    /**
     * Type "1" shows the free block and hides the amount; any other type, null included, shows the
     * minus price. The stamp image comes from this tab's stamp field.
     */
    final void bindCouponItem(ViewHolder holder, MyCouponBean item) {
        holder.setImageResource(R.id.iv_flag, stamp);
        holder.setText(R.id.tv_name, item.getName());
        if ("1".equals(item.getType())) {
            holder.getView(R.id.ll_free).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_money).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_free).setVisibility(View.GONE);
            holder.getView(R.id.ll_money).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_money, item.getMinus_price());
        }
        // The end date goes through StringUtil.formatDate after a fixed prefix.
        holder.setText(R.id.tv_date, "\u6709\u6548\u671f\u81f3 " + StringUtil.formatDate(item.getEnd_date()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible while hasMore is still true, page 1 is loaded again.
        if (isVisibleToUser && hasMore) {
            loadCoupons(true);
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onHidden() {

    }

    public void loadCoupons(final boolean refresh) {
        // Only a refresh resets paging; a load-more call keeps the current pageIndex.
        if (refresh) pageIndex = 1;
        HttpRequestBuilder.with(getActivity())
                .init()
                .addParam("tel", PrefsUtil.load(getContext(), "username", ""))
                .addParam("device_id", StringUtil.getAppInfo(2, getContext()))
                .addParam("page", "" + pageIndex)
                .addParam("status", status)
                .addParams(ApiClient.sign(ApiClient.authKey))
                .url("api/lib/util/User_authorized/coupon_list")
                .enqueue(new HttpRequestBuilder.HttpCallback<JsonArrayInfo<MyCouponBean>>() {
                    @Override
                    public void onSuccess(JsonArrayInfo<MyCouponBean> response) throws Exception {
                        handleCoupons(response);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Shows the error state without changing pageIndex or hasMore, so the next
                        // visibility change retries.
                        mLayout.showError();
                    }

                    public void handleCoupons(JsonArrayInfo<MyCouponBean> response) {
                        // Any other code shows the server's message and leaves the list, page and
                        // hasMore unchanged.
                        if (response.getCode() == 1) {
                            hasMore = false;
                            ArrayList<MyCouponBean> items = response.getData();
                            // A null list shows the error state without advancing the page.
                            // Example: a refresh with pageIndex 1 and 10 items sets the data and
                            // moves pageIndex to 2.
                            if (items != null) {
                                pageIndex++;
                                if (refresh) {
                                    mLayout.setData(items);
                                } else {
                                    mLayout.addData(items);
                                }
                            } else {
                                mLayout.showError();
                            }
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                });
    }
}
