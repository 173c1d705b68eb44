/*
 * Configures an IndexedAdapter through chained setters and lets callers bind rows with a
 * two-argument binder that receives this package's ViewHolder. The holder type comes from
 * newHolder, which the wrapped binder relies on when it casts.
 */
package com.eltalio.adapter.base;

import android.app.Activity;
import android.view.View;

import com.eltalio.adapter.holder.ViewHolder;
import com.privetor.adapter.baseAdapter.IndexedAdapter;
import com.privetor.adapter.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/** A list adapter of one row layout whose binder fills each row's ViewHolder from its item. */
public class ItemAdapterBuilder<T> extends IndexedAdapter<T> {

    public ItemAdapterBuilder(Activity activity) {
        super(activity);
    }

    public ItemAdapterBuilder(Activity activity, List<T> data, int itemLayout) {
        super(activity);
        setLayout(itemLayout);
        // A null list becomes an empty one.
        setData(data == null ? new ArrayList<T>() : data);
    }

    @Override
    public ItemAdapterBuilder<T> setLayout(int itemLayout) {
        super.setLayout(itemLayout);
        return this;
    }

    public ItemAdapterBuilder<T> setItemLayout(int itemLayout) {
        setLayout(itemLayout);
        return this;
    }

    public ItemAdapterBuilder<T> setBinder(Binder<T> binder) {
        // The position is dropped; the cast to ViewHolder holds because newHolder creates each
        // row's holder here.
        setBinder((IndexedBinder<T>) (holder, item, position) -> binder.bind((ViewHolder) holder, item));
        return this;
    }

    public ItemAdapterBuilder<T> setItemBinder(Binder<T> binder) {
        return setBinder(binder);
    }

    @Override
    protected ItemHolder newHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public interface Binder<T> {
        void bind(ViewHolder holder, T item);
    }
}
