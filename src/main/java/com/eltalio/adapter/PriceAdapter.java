package com.eltalio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rows of an oil price list: the grade and its price per litre. */
public class PriceAdapter extends BaseAdapter {
    private final List<Map.Entry<String, String>> prices = new ArrayList<>();

    public void setData(Map<String, String> priceMap) {
        prices.clear();
        if (priceMap != null) {
            prices.addAll(priceMap.entrySet());
        }
        notifyDataSetChanged();
    }

    public void clear() {
        prices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Map.Entry<String, String> getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getKey());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).getValue() + "元/升");
        return convertView;
    }
}
