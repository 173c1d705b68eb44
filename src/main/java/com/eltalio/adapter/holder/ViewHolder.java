package com.eltalio.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.privetor.adapter.holder.ItemHolder;

/** The views of one row of an ItemAdapterBuilder list. */
public class ViewHolder extends ItemHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
