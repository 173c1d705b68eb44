/*
 * Serves a list to a RecyclerView, inflating one layout per holder and calling convert for each
 * bound position. setData swaps the whole list and redraws every row.
 */
package com.privetor.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter of one row layout; the subclass fills each row in convert. */
public abstract class RBaseAdapter<T> extends RecyclerView.Adapter<RViewHolder> {
    private final Context context;
    private final int layout;
    private List<T> data;

    public RBaseAdapter(Context context, List<T> data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    public abstract void convert(RViewHolder holder, T item);

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built or reset with null, and
        // onBindViewHolder is then never called.
        return data == null ? 0 : data.size();
    }
}
