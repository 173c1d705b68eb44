/*
 * Feeds the city list to a LetterIndexedAdapter: each row shows the city's name, and letter gives
 * the letter it is indexed under.
 */
package com.privetor.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.privetor.activity.R;
import com.privetor.adapter.baseAdapter.LetterIndexedAdapter;
import com.privetor.data.CityInfo;

import java.util.List;

/** The cities by name, indexed by their initial letter. */
public class CityAdapter extends LetterIndexedAdapter<CityInfo> {

    public CityAdapter(Activity activity, List<CityInfo> cities) {
        super(activity);
        setLayout(R.layout.city_item);
        setBinder((holder, info, position) -> ((TextView) holder.getItemView()).setText(info.getCityName()));
        setData(cities);
    }

    @Override
    protected String letter(CityInfo city) {
        String initial = city.getInitial();
        // Takes the first character of initial, upper-cased, so "bj" gives "B"; a null or empty
        // initial goes under "#".
        return initial == null || initial.isEmpty() ? "#" : initial.substring(0, 1).toUpperCase();
    }
}
