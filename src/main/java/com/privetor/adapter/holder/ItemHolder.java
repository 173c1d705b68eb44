/*
 * Wraps one inflated row and offers typed setters for text and images. The setters find child
 * views by id and remember them, so later binds of the same recycled row reuse the views already
 * found.
 */
package com.privetor.adapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one list row, looked up once by id. */
public class ItemHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View getView(int id) {
        View v = views.get(id);
        // A miss, including an id that has no view in the row, falls through to findViewById. A
        // null result there makes setText and setImageResource fail.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setImageResource(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
    }
}
