/*
 * Feeds the province list to a LetterIndexedAdapter: rows show the full name, and the index letter
 * comes from getSld.
 */
package com.privetor.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.privetor.activity.R;
import com.privetor.adapter.baseAdapter.LetterIndexedAdapter;
import com.privetor.data.ProvinceInfo;

import java.util.List;

/** The provinces by name, indexed by the first letter of their short name. */
public class ProvinceAdapter extends LetterIndexedAdapter<ProvinceInfo> {

    public ProvinceAdapter(Activity activity, List<ProvinceInfo> provinces) {
        super(activity);
        setLayout(R.layout.city_item);
        setBinder((holder, info, position) -> ((TextView) holder.getItemView()).setText(info.getProvinceName()));
        setData(provinces);
    }

    @Override
    protected String letter(ProvinceInfo province) {
        // getSld must be non-null and at least one character long; its first character,
        // upper-cased, is the letter.
        return province.getSld().substring(0, 1).toUpperCase();
    }
}
