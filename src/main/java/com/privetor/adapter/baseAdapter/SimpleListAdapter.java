/*
 * Narrows IndexedAdapter so that its binder drops the position and receives the row's holder typed
 * as ItemViewHolder. The overrides only re-declare return types, so a chain of setup calls stays
 * on SimpleListAdapter and reaches this class's setBinder.
 */
package com.privetor.adapter.baseAdapter;

import android.content.Context;

import com.privetor.adapter.holder.ItemViewHolder;

import java.util.List;

/** A list adapter of one row layout whose binder gets each row's ItemViewHolder and item. */
public class SimpleListAdapter<T> extends IndexedAdapter<T> {

    public SimpleListAdapter(Context context) {
        super(context);
    }

    @Override
    public SimpleListAdapter<T> setLayout(int layout) {
        super.setLayout(layout);
        return this;
    }

    @Override
    public SimpleListAdapter<T> setData(List<T> data) {
        super.setData(data);
        return this;
    }

    public SimpleListAdapter<T> setBinder(Binder<T> binder) {
        // The cast holds because IndexedAdapter's newHolder creates an ItemViewHolder for each
        // row.
        super.setBinder((holder, item, position) -> binder.bind((ItemViewHolder) holder, item));
        return this;
    }

    public interface Binder<T> {
        void bind(ItemViewHolder holder, T item);
    }
}
