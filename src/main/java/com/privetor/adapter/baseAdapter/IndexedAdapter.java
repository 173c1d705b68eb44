/*
 * Serves a list of items to a ListView through one row layout and passes each row to an
 * IndexedBinder. Setup is by chained setters: setLayout and setBinder must both run before the
 * list first asks for a view, because getView inflates layout and calls binder without checking
 * either. A new row is inflated once and its holder from newHolder is stored as the view's tag. A
 * recycled row reuses that tag instead of looking its views up again.
 */
package com.privetor.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privetor.adapter.holder.ItemHolder;
import com.privetor.adapter.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A list adapter of one row layout whose binder gets each row's holder, item and position. */
public class IndexedAdapter<T> extends BaseAdapter {
    protected final Context context;
    private int layout;
    private IndexedBinder<T> binder;
    /**
     * Starts empty, so getCount is 0 until setData or addData runs.
     */
    private List<T> data = new ArrayList<>();

    public IndexedAdapter(Context context) {
        this.context = context;
    }

    public IndexedAdapter<T> setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public IndexedAdapter<T> setBinder(IndexedBinder<T> binder) {
        this.binder = binder;
        return this;
    }

    /** The list itself is kept: refilling it in place and notifying shows the change. */
    public IndexedAdapter<T> setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    public void addData(List<T> more) {
        // Appends to whichever list setData last handed over, so that list must support addAll.
        data.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The adapter's own context is preferred, and the parent's context is the fallback
            // when none was given.
            convertView = LayoutInflater.from(context != null ? context : parent.getContext()).inflate(layout, parent, false);
            convertView.setTag(newHolder(convertView));
        }
        binder.bind((ItemHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }

    /** The holder of a new row's views. */
    protected ItemHolder newHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    public interface IndexedBinder<T> {
        void bind(ItemHolder holder, T item, int position);
    }
}
