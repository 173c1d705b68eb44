package com.privetor.adapter.holder;

import android.view.View;

/** The row holder SimpleListAdapter hands to its binder. */
public class ItemViewHolder extends ItemHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
