/*
 * Builds a single-choice list from the OPTIONS row whose first cell equals the type extra, showing
 * the rest of that row as labels. An unknown type leaves the list empty. Incoming select is
 * checked by matching its label. A tapped row and a valid typed range both end in pick, which asks
 * CarFilterUtils for the request value, sets the result and finishes.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.eltalio.data.TwoInfo;
import com.privetor.util.CarFilterUtils;

/**
 * Picks one value of a car filter (extras title, type price/mile/year/gear/ds, select: the
 * current label and value); price, mileage and age also take a range of one's own. Returns the
 * pick as "info" (label, value).
 */
public class BookCarContainsCustomItemActivity extends NoFragmentActivity {

    /**
     * Each row holds the type key first, then its labels in display order; the key is cut off
     * before display.
     */
    private static final String[][] OPTIONS = {
            {"price", "不限", "5万以内", "5-10万", "10-15万", "15-20万", "20-30万", "30万以上"},
            {"mile", "不限", "1万公里以内", "1-3万公里", "3-5万公里", "5-8万公里", "8万公里以上"},
            {"year", "不限", "1年以内", "1-3年", "3-5年", "5-8年", "8年以上"},
            {"gear", "不限", "手动", "自动"},
            {"ds", "不限", "国四", "国五", "国六"},
    };

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_car_custom_item);
        initTitle(getIntent().getStringExtra("title"), R.drawable.left_arrow, 0);
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        String[] labels = new String[0];
        // The loop has no break, so if two rows shared a key the last one would win.
        for (String[] row : OPTIONS) {
            if (row[0].equals(type)) {
                labels = java.util.Arrays.copyOfRange(row, 1, row.length);
            }
        }
        final String[] choices = labels;
        ListView list = findViewById(R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, choices));
        TwoInfo select = (TwoInfo) getIntent().getSerializableExtra("select");
        // With no select extra nothing is checked, and the user starts from an unchecked list.
        for (int i = 0; select != null && i < choices.length; i++) {
            if (choices[i].equals(select.getMain())) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> pick(choices[position]));
        // Only gear and ds hide the custom range box; any other type, unknown ones included, shows
        // it.
        boolean range = !"gear".equals(type) && !"ds".equals(type);
        findViewById(R.id.ll_custom).setVisibility(range ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_custom_ok).setOnClickListener(v -> pickRange());
    }

    private void pick(String label) {
        setResult(RESULT_OK, new Intent().putExtra("info", new TwoInfo(label, CarFilterUtils.toFilterValue(type, label))));
        finish();
    }

    /** The range typed in: low to high, an empty high meaning "and above". */
    private void pickRange() {
        String low = ((EditText) findViewById(R.id.et_min)).getText().toString().trim();
        String high = ((EditText) findViewById(R.id.et_max)).getText().toString().trim();
        int from = low.isEmpty() ? 0 : Integer.parseInt(low);
        int to = high.isEmpty() ? 0 : Integer.parseInt(high);
        // A range is rejected when both ends are 0 or empty, or when a nonzero high is not above
        // low. For example 5 and 3 fail, 5 and empty pass as "5-0", and empty and 10 pass as
        // "0-10".
        if (from == 0 && to == 0 || to != 0 && to <= from) {
            showToast("请输入正确的范围");
            return;
        }
        // The "from-to" text, such as "5-10", becomes a label through toFilterText, and pick turns
        // that label back into a value through toFilterValue.
        pick(CarFilterUtils.toFilterText(type, from + "-" + to));
    }
}
