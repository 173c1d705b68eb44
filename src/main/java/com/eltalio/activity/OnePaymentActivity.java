/*
 * Shows a pull-to-refresh list of image items under the title "1成首付"; tapping an item opens its
 * link in AdWebviewActivity. onCreate binds the views with ButterKnife, then initView sets up the
 * title bar, builds the RefreshLayout adapter with a footer and turns on load-more. autoRefresh
 * starts the first load, and every later load calls loadData with the page number ignored, so each
 * request fetches the same path. The HTTP callback either passes the list to the layout or ends
 * its loading state.
 */
package com.eltalio.activity;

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
import com.eltalio.adapter.base.ItemAdapterBuilder;
import com.eltalio.adapter.holder.ViewHolder;
import com.eltalio.api.ApiClient;
import com.privetor.component.refresh.RefreshLayout;
import com.eltalio.data.JsonArrayInfo;
import com.privetor.data.OnePaymentInfo;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.StringUtil;

import java.util.ArrayList;

public class OnePaymentActivity extends NoFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_payment);
        // Must run before initView, because initView uses icon1, icon2 and mLayout, which are set
        // here.
        ButterKnife.bind(this);
        initTitle("1成首付");
        initView();
    }

    /**
     * These three fields are filled by OnePaymentActivity_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.icon1)
    ImageButton icon1;

    @BindView(R.id.icon2)
    TextView icon2;

    @BindView(R.id.refresh)
    RefreshLayout mLayout;

    private void initView(){
        icon1.setImageResource(R.drawable.left_arrow);
        icon2.setVisibility(View.GONE);
        // Inflated with a null parent, so layout_ attributes on the footer's root are not applied.
        View footView = LayoutInflater.from(this).inflate(R.layout.footview_one_payment,null);
        // Set before the adapter is built and refreshed, so the options exist by the time bindItem
        // first displays an image.
        loadingImageOptions = ImageLoader.ImageOptionsFactory.create(R.drawable.yicheng_huodong_default);
        mLayout.setAdapter(new ItemAdapterBuilder(this)
                .setItemLayout(R.layout.item_one_payment)
                .setItemBinder((holder, item) -> bindItem(holder, (OnePaymentInfo) item)))
                .addFooter(footView)
                .enableLoadMore()
                .setOnLoadListener(page -> loadData())
                .autoRefresh();
    }

    private void bindItem(ViewHolder holder,OnePaymentInfo data){
        ImageView image = (ImageView) holder.getView(R.id.image);
        // An item with no data or an empty image URL gets no displayImage call, so its ImageView
        // keeps whatever it showed before.
        if (data!=null&& StringUtil.isNotEmpty(data.getImage())){
            ImageLoader.displayImage(data.getImage(),image,loadingImageOptions);
        }
        holder.getItemView().setOnClickListener((view) -> {
            if (data != null && data.getLink() != null && data.getLink().contains("http")) {
                // Logs the event with the item's link as the merchant name value before opening
                // the page.
                AnalyticsUtil.trackEvent("进入1成首付商家详情页", "商家名称", data.getLink());
                Intent intent = new Intent(OnePaymentActivity.this,AdWebviewActivity.class);
                intent.putExtra("url",data.getLink());
                startActivity(intent);
            }
        });
    }

    /**
     * ButterKnife's generated binding calls this for icon1 taps; only icon1 is handled, and any
     * other id falls through with no effect.
     */
    @Override
    @OnClick(R.id.icon1)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.icon1:
                finish();
                break;
        }
    }

    private ImageLoader.DisplayOptions loadingImageOptions;

    public void loadData(){
        HttpRequestBuilder
                .with(OnePaymentActivity.this)
                .baseUrl(ApiClient.getUrl(ApiClient.API_HOST))
                .path("home/ten_percents_buy_car")
                .get(new HttpRequestBuilder.HttpCallback<JsonArrayInfo<OnePaymentInfo>>() {
                    @Override
                    public void onSuccess(JsonArrayInfo<OnePaymentInfo> data) throws Exception {
                        handleList(data);
                    }

                    public void handleList(JsonArrayInfo<OnePaymentInfo> result){
                        // On a failed result only the message is shown; mLayout.finishLoading is
                        // not called on this path.
                        if (HttpRequestBuilder.isSuccess(result)){
                            ArrayList<OnePaymentInfo> list = result.getData();
                            // A null list on success means there is no data here, so loading is
                            // ended instead of setData being called.
                            if (list != null){
                                mLayout.setData(list);
                            } else {
                                //当前位置无数据
                                mLayout.finishLoading();
                            }
                        } else {
                            showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // A transport failure only stops the loading indicator; no message is
                        // shown to the user.
                        mLayout.finishLoading();
                    }
                });
    }

}
