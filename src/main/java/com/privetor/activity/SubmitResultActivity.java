/*
 * Shows a fixed success screen after a report is submitted. onCreate fills the bound views with an
 * image, texts and a styled finish button. Both the back button and the finish button just close
 * the screen without setting a result.
 */
package com.privetor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SubmitResultActivity extends NoFragmentActivity {

    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.description)
    TextView description;
    @BindView(com.eltalio.activity.R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_result);
        initTitleBar("车源举报", R.drawable.left_arrow, 0);
        // Binding must follow setContentView; otherwise the fields used below would not be set.
        ButterKnife.bind(this);
        image.setImageResource(R.drawable.pay_success);
        result.setText("提交成功");
        description.setText("信息核实后我们会严肃处理\n感谢您的理解和支持！");
        tvPay.setText("完成");
        tvPay.setTextColor(Color.WHITE);
        tvPay.setBackgroundResource(R.drawable.button_4dp_ff9702);
    }

    @Override
    @OnClick({com.eltalio.activity.R.id.icon1,com.eltalio.activity.R.id.tv_pay})
    public void onClick(View view) {
        // Both handled ids finish the activity, so the finish button behaves like back.
        switch (view.getId()) {
            case com.eltalio.activity.R.id.icon1:
                finish();
                break;

            case com.eltalio.activity.R.id.tv_pay:
                finish();
                break;

            default:
                break;
        }
    }
    
}
