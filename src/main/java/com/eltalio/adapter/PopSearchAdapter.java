/*
 * Shows hot-search entries as a list of single text rows, each showing the entry's title, on the
 * shared one-TextView row layout.
 */
package com.eltalio.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.eltalio.data.NewCarSearchInfo;
import com.privetor.adapter.baseAdapter.IndexedAdapter;

import java.util.List;

/** The hot searches, one title a row. */
public class PopSearchAdapter extends IndexedAdapter<NewCarSearchInfo> {

    public PopSearchAdapter(Activity activity) {
        super(activity);
        setLayout(R.layout.fuzzy_item);
        // The row layout's root is itself the TextView, so the item view is cast to it directly.
        setBinder((holder, info, position) -> ((TextView) holder.getItemView()).setText(info.getTitle()));
    }

    public void setData(List<NewCarSearchInfo> data, int mode) {
        setData(data);
    }
}
