package com.privetor.adapter.baseAdapter;

import android.content.Context;

import com.privetor.adapter.holder.ItemHolder;

/** A list adapter of one row layout whose binder gets each row's holder and item. */
public class SingleTypeAdapter<T> extends IndexedAdapter<T> {

    public SingleTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public SingleTypeAdapter<T> setLayout(int layout) {
        super.setLayout(layout);
        return this;
    }

    public SingleTypeAdapter<T> setBinder(Binder<T> binder) {
        super.setBinder((holder, item, position) -> binder.bind(holder, item));
        return this;
    }

    public interface Binder<T> {
        void bind(ItemHolder holder, T item);
    }
}
