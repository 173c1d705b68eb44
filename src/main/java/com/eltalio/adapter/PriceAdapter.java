package com.eltalio.adapter;

import com.privetor.adapter.baseAdapter.IndexedAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rows of an oil price list: the grade and its price per litre. */
public class PriceAdapter extends IndexedAdapter<Map.Entry<String, String>> {

    /** Without a context: rows inflate from the list's own. */
    public PriceAdapter() {
        super(null);
        setLayout(android.R.layout.simple_list_item_2);
        setBinder((holder, price, position) -> {
            holder.setText(android.R.id.text1, price.getKey());
            holder.setText(android.R.id.text2, price.getValue() + "元/升");
        });
    }

    public void setData(Map<String, String> priceMap) {
        List<Map.Entry<String, String>> prices = new ArrayList<>();
        if (priceMap != null) {
            prices.addAll(priceMap.entrySet());
        }
        setData(prices);
    }

    public void clear() {
        setData(new ArrayList<>());
    }
}
