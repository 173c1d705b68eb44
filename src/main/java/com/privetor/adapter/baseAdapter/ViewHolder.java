package com.privetor.adapter.baseAdapter;

import android.view.View;

/** A list row kept as the convert view's tag. */
public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }
}
