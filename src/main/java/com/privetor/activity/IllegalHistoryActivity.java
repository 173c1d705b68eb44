/*
 * Shows one vehicle's violation list, passed as the "list" extra, under the upper-cased plate from
 * the "license" extra. The rows go to an IllegalAdapter, and one pass over the same list computes
 * the count and the summed score and price shown above it. The back icon, bound through
 * ButterKnife, just finishes.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privetor.adapter.IllegalAdapter;
import com.privetor.data.IllegalInfo;
import com.privetor.util.StringUtil;

import java.util.List;

public class IllegalHistoryActivity extends NoFragmentActivity {

    @BindView(R.id.tv_license_num)
    TextView tvLicenseNum;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(com.eltalio.activity.R.id.tv_price)
    TextView tvPrice;
    @BindView(com.eltalio.activity.R.id.lv_history)
    ListView lvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_history);
        initTitle("违章详情", R.drawable.left_arrow, 0);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Upper-cased for display only. The extra itself is not changed.
        tvLicenseNum.setText(intent.getStringExtra("license").toUpperCase());
        List<IllegalInfo> list = (List<IllegalInfo>) intent.getSerializableExtra("list");
        int times = 0;
        int score = 0;
        int price = 0;
        lvHistory.setAdapter(new IllegalAdapter(this, list));
        // times ends equal to list.size(). Score and price are stored as strings and converted per
        // entry before summing.
        for (IllegalInfo info : list) {
            times++;
            // Example: entries with scores "3" and "6" and prices "200" and "100" give 2次, 9分 and
            // 300元.
            score += StringUtil.toInt(info.getScore());
            price += StringUtil.toInt(info.getPrice());
        }
        // Suffixes label the count (次), the points (分) and the amount in yuan (元).
        tvTimes.setText(String.valueOf(times) + "次");
        tvScore.setText(String.valueOf(score) + "分");
        tvPrice.setText(String.valueOf(price) + "元");
    }

    @OnClick(com.eltalio.activity.R.id.icon1)
    void back() {
        finish();
    }

}
