/*
 * Holds one RecyclerView row and caches its child views by id, so later binds of a recycled row
 * skip findViewById. RBaseAdapter creates these holders and passes them to convert.
 */
package com.privetor.adapter.baseAdapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView row whose child views are looked up once by id. */
public class RViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View v = views.get(id);
        // An id with no matching view stores null, so it is searched for again on every call.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
