package com.eltalio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.eltalio.data.NewCarSearchInfo;

import java.util.ArrayList;
import java.util.List;

/** The hot searches, one title a row. */
public class PopSearchAdapter extends BaseAdapter {

    private final Activity activity;
    private List<NewCarSearchInfo> data = new ArrayList<>();

    public PopSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NewCarSearchInfo> data, int mode) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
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
        ((TextView) convertView).setText(data.get(position).getTitle());
        return convertView;
    }
}
