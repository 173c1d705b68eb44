package com.eltalio.adapter.interfaces;

import android.view.View;

/** A list row as the binders see it. */
public interface Holder {
    void setText(int id, String text);

    View getView(int id);

    View getItemView();
}
