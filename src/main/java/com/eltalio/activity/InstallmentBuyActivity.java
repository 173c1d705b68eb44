/*
 * An instalment-purchase form. It shows the car (if one was passed) and the purchase city from the
 * intent, and it prefills the phone with the stored one. The apply tap checks the phone's length
 * and then posts tel, city, car_id and source to api/lib/installment/apply. On code 1 a fixed
 * confirmation is shown and the screen closes; otherwise the backend's msg is shown.
 */
package com.eltalio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalio.api.ApiClient;
import com.eltalio.util.StringUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Buying by instalments: the car (extras carName, carPrice, carId; absent when opened from a
 * valuation) and the city ("city"), and an application with the buyer's phone, sent with the entry
 * "source" to api/lib/installment/apply.
 */
public class InstallmentBuyActivity extends BaseActivity {

    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_buy);
        setTitleBar("分期购车", R.drawable.left_arrow, 0);
        // When carName is empty or absent, only the city line is shown; with a car name "A" and
        // price "B" the text is "A", "B" and then the city line, on three lines.
        String car = getIntent().getStringExtra("carName");
        ((TextView) findViewById(R.id.tv_car)).setText((StringUtil.isNotEmpty(car)
                ? car + "\n" + getIntent().getStringExtra("carPrice") + "\n" : "") + "购车城市：" + getIntent().getStringExtra("city"));
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        // getTel gives "" when no phone is stored, so the field starts empty.
        phoneEdit.setText(getUserInfo().getTel());
        findViewById(R.id.tv_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_apply) {
            super.onClick(v);
            return;
        }
        String tel = phoneEdit.getText().toString().trim();
        // Only the length is checked: any 11 characters after trimming pass, and anything else
        // stops with a toast.
        if (tel.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", tel);
        // city, carId and source are read from the intent again here and are null when the opener
        // did not pass them.
        params.put("city", getIntent().getStringExtra("city"));
        params.put("car_id", getIntent().getStringExtra("carId"));
        params.put("source", getIntent().getStringExtra("source"));
        ApiClient.request(false, ApiClient.API_HOST, "api/lib/installment/apply", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the screen stays open, so the user can apply again.
                        showToast("网络错误");
                    }

                    @Override
                    public void onNext(JsonElement body) {
                        JsonObject o = body.getAsJsonObject();
                        // Code 1 shows a fixed confirmation and ignores msg; any other code shows
                        // the backend's msg and keeps the form open.
                        if (o.get("code").getAsInt() == 1) {
                            showToast("申请已提交，请等待客服联系");
                            finish();
                        } else {
                            showToast(o.get("msg").getAsString());
                        }
                    }
                });
    }
}
