package com.privetor.component;

import android.view.View;
import android.widget.AdapterView;

/** A list item click that only needs the position. */
public abstract class PositionClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onPositionClick(position);
    }

    public abstract void onPositionClick(int position);
}
