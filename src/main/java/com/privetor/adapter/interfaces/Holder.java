package com.privetor.adapter.interfaces;

import android.view.View;

/** A row of a list: its views by id. */
public interface Holder {
    <T extends View> T getView(int id);

    void setText(int id, String text);

    View getItemView();
}
