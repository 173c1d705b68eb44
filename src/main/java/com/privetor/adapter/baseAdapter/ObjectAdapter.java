/*
 * Serves a list to a ListView through one row layout and leaves the filling of each row to
 * bindView in a subclass. A row is inflated only when no recycled view is offered. The ViewHolder
 * constructor tags the new view with itself, which is what lets a recycled view's tag be cast back
 * to ViewHolder.
 */
package com.privetor.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A ListView adapter of one row layout; the subclass fills each row in bindView. */
public abstract class ObjectAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data;
    private final int layout;

    public ObjectAdapter(Context context, List<T> data, int layout) {
        this.context = context;
        // The caller's list is held by reference, so changes to it show once the list view is told
        // to refresh.
        this.data = data;
        this.layout = layout;
    }

    public abstract void bindView(ViewHolder holder, T item);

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
                : (ViewHolder) convertView.getTag();
        bindView(holder, getItem(position));
        return holder.getConvertView();
    }
}
