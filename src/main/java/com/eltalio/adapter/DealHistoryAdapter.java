package com.eltalio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalio.activity.R;

import java.util.List;

/** The deal history of a model: one row per deal, as the caller hands it in. */
public class DealHistoryAdapter extends BaseAdapter {

    private final Activity activity;
    private final List list;
    private String modelId;

    public DealHistoryAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    /** The model the deals are of. */
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.fuzzy_item, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
