/*
 * Shows the car passed in the intent as a summary line and offers a phone field prefilled from the
 * user's profile. On submit it sends that number with the car's ids, registration date and mileage
 * through AdviseActivity.submit. onCreate must set both car and phone before any submit click,
 * since onClick reads them both.
 */
package com.eltalio.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalio.data.SellCarInfo;
import com.eltalio.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/** Selling the valued car ("sellCarInfo"): the car, and a request with the seller's phone to api/lib/sell_car/submit. */
public class SellCarActivity extends BaseActivity {

    private SellCarInfo car;
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setTitleBar("我要卖车", R.drawable.left_arrow, 0);
        // The summary line below reads the car at once, so the screen expects this extra to be
        // present.
        car = (SellCarInfo) getIntent().getSerializableExtra("sellCarInfo");
        ((TextView) findViewById(R.id.tv_info)).setText(car.getModelName() + "\n" + car.getCityName() + " · "
                + StringUtil.formatRegDate(car.getRegDate()) + "上牌 · " + car.getMileAge() + "万公里");
        phone = (EditText) findViewById(R.id.et_input);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint("手机号");
        // The phone starts as the user's stored number, and the seller can edit it before
        // submitting.
        phone.setText(getUserInfo().getTel());
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any view other than the submit button go to BaseActivity's own handling.
        if (v.getId() != R.id.tv_submit) {
            super.onClick(v);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The phone is sent trimmed. The ids are sent as decimal strings, so a city id of 110
        // becomes "110". The registration date and mileage are sent exactly as the car holds them.
        params.put("tel", phone.getText().toString().trim());
        params.put("city", String.valueOf(car.getCityId()));
        params.put("brand", String.valueOf(car.getBrandId()));
        params.put("series", String.valueOf(car.getSeriesId()));
        params.put("model", String.valueOf(car.getModelId()));
        params.put("reg_date", car.getRegDate());
        params.put("mile", car.getMileAge());
        AdviseActivity.submit(this, "api/lib/sell_car/submit", params);
    }
}
