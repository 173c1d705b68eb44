package com.eltalio.component;

import android.view.View;
import android.widget.AdapterView;

/** A list's item click as just the position. */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {

    public abstract void onItemClicked(int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClicked(position);
    }
}
