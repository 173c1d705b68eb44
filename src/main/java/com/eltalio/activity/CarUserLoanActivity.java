/*
 * A car-owner loan form on the shared activity_form layout, prefilled with the stored phone. The
 * submit tap posts the trimmed phone and the "source" extra through AdviseActivity.submit, which
 * shows the backend's msg and closes the screen when the code is 1.
 */
package com.eltalio.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** A loan against the user's car: a request with the phone and the entry "source" to api/lib/loan/apply. */
public class CarUserLoanActivity extends BaseActivity {

    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setTitleBar("车主贷款", R.drawable.left_arrow, 0);
        ((TextView) findViewById(R.id.tv_info)).setText("以车抵押，快速放款");
        phone = (EditText) findViewById(R.id.et_input);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint("手机号");
        // getTel gives "" when no phone is stored, which leaves the field empty with its hint
        // showing.
        phone.setText(getUserInfo().getTel());
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_submit) {
            super.onClick(v);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone.getText().toString().trim());
        // getStringExtra returns null when the opener gave no "source", and that null goes into
        // the map as is.
        params.put("source", getIntent().getStringExtra("source"));
        AdviseActivity.submit(this, "api/lib/loan/apply", params);
    }
}
