/*
 * Shows a pull-to-refresh list of down-payment offers loaded from the main API host, where each
 * row shows an image and opens its link in a web view screen. onCreate binds the views, then
 * initList sets up the adapter, footer and refresh listener and starts the first refresh. That
 * refresh calls loadPayments, whose callback either fills the list or marks the load failed.
 * imageOptions is built in initList before the adapter exists, and every bindItem call shares it.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalio.activity.webview.AdWebviewActivity;
import com.privetor.adapter.baseAdapter.SingleTypeAdapter;
import com.privetor.adapter.holder.ItemHolder;
import com.eltalio.api.ApiClient;
import com.privetor.component.refresh.RefreshLayout;
import com.eltalio.data.JsonArrayInfo;
import com.privetor.data.OnePaymentInfo;
import com.privetor.net.HttpClient;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.ImageLoader;
import com.privetor.util.StringUtil;

import java.util.ArrayList;

public class OnePaymentActivity extends NoFragmentActivity {


    @BindView(com.eltalio.activity.R.id.icon1)
    ImageButton icon1;
    @BindView(com.eltalio.activity.R.id.icon2)
    TextView icon2;
    @BindView(com.eltalio.activity.R.id.refresh)
    RefreshLayout mLayout;
    /**
     * Placeholder options for row images. They are assigned in initList before the adapter is
     * built, so bindItem reads a set value.
     */
    private ImageLoader.Options imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_payment);
        // Binding must come after setContentView, because the fields are looked up in the inflated
        // layout and initList uses them right away.
        ButterKnife.bind(this);
        setTitleText("1成首付");
        initList();
    }

    private void initList() {
        icon1.setImageResource(R.drawable.left_arrow);
        icon2.setVisibility(View.GONE);
        // The footer is inflated with no parent, so its root layout params are not resolved
        // against a container.
        final View footView = LayoutInflater.from(this).inflate(R.layout.footview_one_payment, null);
        imageOptions = ImageLoader.Presets.withPlaceholder(R.drawable.yicheng_huodong_default);
        // build() finishes configuring the layout before the refresh listener is attached.
        // startRefresh then triggers the first loadPayments call.
        mLayout.setAdapter(new SingleTypeAdapter<OnePaymentInfo>(this).setLayout(R.layout.item_one_payment)
                .setBinder((holder, info) ->bindItem(holder,info))).addFooterView(footView)
                .build().setOnRefreshListener(this::loadPayments)
                .startRefresh();

    }

    private void bindItem(ItemHolder holder, OnePaymentInfo info) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        // Rows with no info or an empty image URL skip the image load, but they still get the
        // click listener below.
        if (info != null && StringUtil.isNotEmpty(info.getImage())) {
            ImageLoader.load(info.getImage(), imageView, imageOptions);
        }
        holder.getItemView().setOnClickListener(view -> openShopLink(info,view));
    }

    private void openShopLink(OnePaymentInfo info,View view) {
        if (info == null || info.getLink() ==null || !info.getLink().contains("http")) {
            return;
        }
        AnalyticsUtil.track("进入1成首付商家详情页", "商家名称",info.getLink());
        // The web view screen receives the link under the "url" extra.
        startActivity(new Intent(this, AdWebviewActivity.class).putExtra("url", info.getLink()));
    }

    @Override
    @OnClick({com.eltalio.activity.R.id.icon1})
    public void onClick(View view) {
        if (view.getId() == com.eltalio.activity.R.id.icon1) {
            finish();
        }
    }

    public void loadPayments() {
        // The URL is the main host followed by the offers path. The reply is parsed as a JSON
        // array of OnePaymentInfo.
        HttpClient.with(this).appendUrl(ApiClient.getHost(ApiClient.HOST_MAIN)).appendUrl("home/ten_percents_buy_car").execute(new HttpClient.Callback<JsonArrayInfo<OnePaymentInfo>>() {
            @Override
            public void onSuccess(JsonArrayInfo<OnePaymentInfo> onePaymentInfoJsonArrayInfo) throws Exception {
                handleResult(onePaymentInfoJsonArrayInfo);
            }

            public void handleResult(JsonArrayInfo<OnePaymentInfo> result) {
                // A success reply with null data counts as a failed load. A non-success reply also
                // shows the server message.
                if (HttpClient.isSuccess(result)) {
                    ArrayList<OnePaymentInfo> data = result.getData();
                    if (data != null) {
                        mLayout.setData(data);
                    }else {
                        mLayout.loadFailed();
                    }
                } else {
                    showToast(result.getMsg());
                    mLayout.loadFailed();
                }
            }

            @Override
            public void onFailed(String message) {
                // Transport failures only mark the load failed. Unlike a non-success reply, they
                // show no toast.
                mLayout.loadFailed();
            }
        });
    }

}
