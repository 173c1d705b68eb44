package com.eltalio.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.privetor.adapter.baseAdapter.IndexedAdapter;

import java.util.ArrayList;
import java.util.List;

/** The deal history of a model: one row per deal, as the caller hands it in. */
public class DealHistoryAdapter extends IndexedAdapter<Object> {

    private String modelId;

    @SuppressWarnings("unchecked")
    public DealHistoryAdapter(Activity activity, List list) {
        super(activity);
        setLayout(R.layout.fuzzy_item);
        setBinder((holder, item, position) -> ((TextView) holder.getItemView()).setText(String.valueOf(item)));
        setData(list == null ? new ArrayList<>() : list);
    }

    /** The model the deals are of. */
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
