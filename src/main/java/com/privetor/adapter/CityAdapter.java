package com.privetor.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.privetor.activity.R;
import com.privetor.adapter.baseAdapter.IndexedAdapter;
import com.privetor.data.CityInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The cities by name, indexed by their initial letter. */
public class CityAdapter extends IndexedAdapter<CityInfo> {

    public CityAdapter(Activity activity, List<CityInfo> cities) {
        super(activity);
        setLayout(R.layout.city_item);
        setBinder((holder, info, position) -> ((TextView) holder.getItemView()).setText(info.getCityName()));
        setData(cities);
    }

    private String letter(int position) {
        String initial = getItem(position).getInitial();
        return initial == null || initial.isEmpty() ? "#" : initial.substring(0, 1).toUpperCase();
    }

    /** The first row of letter; -1 when no row has it. */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < getCount(); i++) {
            if (letter(i).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /** The letters of the rows, in their order. */
    public String[] getLetters() {
        Set<String> letters = new LinkedHashSet<>();
        for (int i = 0; i < getCount(); i++) {
            letters.add(letter(i));
        }
        return letters.toArray(new String[0]);
    }
}
