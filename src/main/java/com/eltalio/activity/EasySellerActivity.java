/*
 * Lists the promoted sellers of a report. Each row is bound by
 * NewAssessResultActivity.StickListCallback.bindSellerItem, and RefreshLayout pages the list
 * through load(). load posts the report's "loadMap" with page and page_size 10 to
 * demo/PromotionStick/get_stick_list and parses data.record into SellerListInfo rows. Page 1
 * replaces the rows and later pages append. An unsuccessful reply or a failed call shows the
 * layout's error state.
 */
package com.eltalio.activity;

import android.os.Bundle;

import com.eltalio.adapter.base.ItemAdapterBuilder;
import com.eltalio.api.ApiClient;
import com.eltalio.data.JsonObjectInfo;
import com.eltalio.data.SellerListInfo;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.util.JsonUtil;
import com.google.gson.JsonObject;
import com.privetor.component.refresh.RefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * All the promoted sellers of a report ("see all"): the list the report shows a page of, loaded
 * page by page with the report's parameters ("loadMap"), under the report's "title".
 */
public class EasySellerActivity extends NoFragmentActivity {

    private RefreshLayout refreshLayout;
    /**
     * The report's own parameters, sent again with every page request.
     */
    private Map<String, String> loadMap;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_payment);
        initTitle(getIntent().getStringExtra("title"), R.drawable.left_arrow, 0);
        // The cast is unchecked: the opener must put a Serializable Map of strings under
        // "loadMap".
        loadMap = (Map<String, String>) getIntent().getSerializableExtra("loadMap");
        NewAssessResultActivity.StickListCallback binder = new NewAssessResultActivity.StickListCallback(this, null, loadMap);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        // The adapter starts without data; autoRefresh triggers the first load, and enableLoadMore
        // makes the later pages go through load as well.
        refreshLayout.setAdapter(new ItemAdapterBuilder<SellerListInfo>(this, null, R.layout.item_stick_seller)
                .setBinder(binder::bindSellerItem))
                .enableLoadMore()
                .setOnLoadListener(this::load)
                .autoRefresh();
    }

    /**
     * page counts from 1 with ten rows per page; page 3, for example, asks for records 21 to 30.
     */
    private void load(final int page) {
        HttpRequestBuilder.with(this).newRequest()
                .path("demo/PromotionStick/get_stick_list").params(loadMap)
                .param("page", String.valueOf(page)).param("page_size", "10")
                .host(ApiClient.getHost(ApiClient.DEFAULT_HOST))
                .execute(new HttpRequestBuilder.HttpCallback<JsonObjectInfo<JsonObject>>() {
                    @Override
                    public void onSuccess(JsonObjectInfo<JsonObject> response) {
                        // A reply that arrives but is not a success still shows the error state
                        // rather than an empty list.
                        if (!HttpRequestBuilder.isSuccess(response)) {
                            refreshLayout.showError();
                            return;
                        }
                        // The record array is turned back into a JSON string and parsed into
                        // SellerListInfo objects.
                        List<SellerListInfo> list = JsonUtil.parseList(
                                response.getData().getAsJsonArray("record").toString(), SellerListInfo.class);
                        // Page 1 comes from a refresh, so it replaces the rows; any later page is
                        // appended to them.
                        if (page == 1) {
                            refreshLayout.setData(list);
                        } else {
                            refreshLayout.addData(list);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        refreshLayout.showError();
                    }
                });
    }
}
