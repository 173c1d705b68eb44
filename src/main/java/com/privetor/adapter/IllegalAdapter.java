/*
 * Fills each list row with one violation as three text lines: date and area, then the act, then
 * the points and the fine.
 */
package com.privetor.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.privetor.activity.R;
import com.privetor.adapter.baseAdapter.IndexedAdapter;
import com.privetor.data.IllegalInfo;

import java.util.List;

/** One row a violation: when and where, what, the points and the fine. */
public class IllegalAdapter extends IndexedAdapter<IllegalInfo> {

    public IllegalAdapter(Activity activity, List<IllegalInfo> list) {
        super(activity);
        setLayout(R.layout.city_item);
        // Example: score 3 and price 200 give the last line "扣3分  罚款200元". The fields are joined
        // as they are, with no formatting.
        setBinder((holder, info, position) -> ((TextView) holder.getItemView()).setText(
                info.getDate() + "  " + info.getArea() + "\n" + info.getAct()
                        + "\n扣" + info.getScore() + "分  罚款" + info.getPrice() + "元"));
        setData(list);
    }
}
