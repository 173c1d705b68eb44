/*
 * Lets the user report a car listing by choosing one reason from a server-supplied list and
 * submitting it. onCreate reads the carId extra, binds views through ButterKnife and sets a
 * SimpleListAdapter over the tips list. loadReasons fills that list; onReasonSelected stores the
 * chosen reason and redraws the list, so bindReasonItem marks that row. Submitting posts car_id
 * and content_id and, when the response code is 1, opens SubmitResultActivity. Whatever result
 * SubmitResultActivity returns, onActivityResult then closes this screen.
 */
package com.privetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetor.adapter.baseAdapter.SimpleListAdapter;
import com.privetor.adapter.holder.ItemViewHolder;
import com.eltalio.api.ApiClient;
import com.eltalio.util.AnalyticsUtil;
import com.privetor.component.NetHintView;
import com.eltalio.data.JsonArrayInfo;
import com.eltalio.data.JsonObjectInfo;
import com.privetor.data.TipInfo;
import com.privetor.net.HttpClient;
import com.privetor.util.StringUtil;

import java.util.ArrayList;

public class TipActivity extends NoFragmentActivity {

    /**
     * Request code used to recognise the result of SubmitResultActivity in onActivityResult.
     */
    private static final int REQUEST_SUBMIT = 1;

    @BindView(R.id.list)
    ListView list;
    @BindView(com.eltalio.activity.R.id.submit)
    TextView submit;
    @BindView(com.eltalio.activity.R.id.net_hint)
    NetHintView netHint;

    private String carId;
    private ArrayList<TipInfo> tips = new ArrayList<TipInfo>();
    /**
     * The reason the user picked, or null until a row is tapped. Submitting with null only shows a
     * message.
     */
    private TipInfo selectedTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carId = getIntent().getStringExtra("carId");
        // finish only schedules the activity to close; the rest of onCreate still runs after it.
        if (StringUtil.isEmpty(carId))
            finish();
        setContentView(R.layout.activity_tip);
        initTitle("车源举报", R.drawable.left_arrow, 0);
        ButterKnife.bind(this);

        list.setAdapter(new SimpleListAdapter<TipInfo>(this)
                .setLayout(R.layout.item_tip).setData(tips)
                .setBinder( this::bindReasonItem));
        // Tapping a row calls onReasonSelected through a method reference.
        list.setOnItemClickListener(this::onReasonSelected);
        loadReasons();
    }

    private void loadReasons() {
        netHint.showLoading();
        HttpClient.with(this)
                .url("Car_accuse_authorized/accuse_reason")
                .baseUrl(ApiClient.getHost(ApiClient.MAIN))
                .get(new HttpClient.Callback<JsonArrayInfo<TipInfo>>() {
                    @Override
                    public void onSuccess(JsonArrayInfo<TipInfo> response) {
                        // On a successful response, the contents of tips are replaced and the
                        // adapter is told to redraw. The content area is made visible only after
                        // the first successful load.
                        if (HttpClient.isSuccess(response)) {
                            tips.clear();
                            tips.addAll(response.getData());
                            ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
                            findViewById(R.id.content).setVisibility(View.VISIBLE);
                            netHint.setVisibility(View.GONE);
                        } else {
                            // A response the server marks as failed shows its message and the
                            // bad-network view, whose reload button calls loadReasons again.
                            showToast(response.getMsg());
                            netHint.showBadNetwork();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        netHint.showBadNetwork();
                    }
                });
    }

    private void onReasonSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // The position indexes tips directly, so it assumes the list has no header rows shifting
        // positions.
        selectedTip = tips.get(position);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    private void bindReasonItem(ItemViewHolder holder, TipInfo data) {
        holder.setText(R.id.text, data.getContent());
        // Matching is by object identity, so a row shows as selected only when it holds the same
        // TipInfo instance as selectedTip.
        holder.setImageResource(R.id.select, data == selectedTip ? R.drawable.circle_selected : R.drawable.circle_default);
    }

    /**
     * The generated binding routes clicks on the back icon, the reload button and the submit
     * button to this method.
     */
    @Override
    @OnClick({ com.eltalio.activity.R.id.icon1, com.eltalio.activity.R.id.reload, com.eltalio.activity.R.id.submit })
    public void onClick(View v) {
        switch (v.getId()) {
        case com.eltalio.activity.R.id.icon1:
            finish();
            break;
        case com.eltalio.activity.R.id.reload:
            loadReasons();
            break;
        case com.eltalio.activity.R.id.submit:
            if (selectedTip == null) {
                showMessage("请选择原因");
            } else {
                AnalyticsUtil.trackEvent("提交举报信息", "举报原因",
                        selectedTip.getContent());
                netHint.showLoading();
                HttpClient.with(this)
                        .url("Car_accuse_authorized/accuse").param("car_id", carId)
                        .param("content_id", selectedTip.getContent_id() + "")
                        .baseUrl(ApiClient.getHost(ApiClient.MAIN))
                        .post(new HttpClient.Callback<JsonObjectInfo>() {
                            @Override
                            public void onSuccess(JsonObjectInfo response) {
                                // Only code 1 opens the result screen; any other code shows the
                                // server's message. The loading hint is hidden in both cases.
                                if (response.getCode() == 1)
                                    startActivityForResult(new Intent(
                                            TipActivity.this,
                                            SubmitResultActivity.class),
                                             REQUEST_SUBMIT);
                                else
                                    showToast(response.getMsg());
                                netHint.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailed(String msg) {
                                showToast(msg);
                                netHint.setVisibility(View.GONE);
                            }
                        });
            }
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result of SubmitResultActivity closes this screen whether or not it is OK. Other
        // requests reach super only when their result is OK.
        if(resultCode!= Activity.RESULT_OK){
            if (requestCode == REQUEST_SUBMIT) {
                finish();
            }
            return;
        }
        if (requestCode == REQUEST_SUBMIT) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
