/*
 * Serves a RecyclerView whose rows are the header views, then one inflated row per list item, then
 * the footer views. Each header and footer gets a view type of its own, from which
 * onCreateViewHolder finds the view to wrap; items share type 0 and the one layout. The layout and
 * binder must be set before item rows are created and bound.
 */
package com.eltalio.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalio.adapter.interfaces.Holder;
import com.eltalio.adapter.interfaces.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/** A list adapter: header views, then one row of layout per item (filled by the binder), then footer views. */
public class RBAdapter<T> extends RecyclerView.Adapter<RBAdapter.ViewHolder> {

    /**
     * Header i has view type 1000 + i and footer i has 2000 + i, so the two ranges stay apart
     * while there are fewer than 1000 headers.
     */
    private static final int HEADER = 1000;
    private static final int FOOTER = 2000;

    private final Context context;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * A copy of the caller's items; later changes to the passed list show only after another
     * setList.
     */
    private final List<T> list = new ArrayList<>();
    private int layout;
    private ItemBinder<T> binder;

    public RBAdapter(Context context) {
        this.context = context;
    }

    public RBAdapter<T> addHeader(View view) {
        headers.add(view);
        notifyDataSetChanged();
        return this;
    }

    public RBAdapter<T> addFooter(View view) {
        footers.add(view);
        notifyDataSetChanged();
        return this;
    }

    public RBAdapter<T> setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public RBAdapter<T> setBinder(ItemBinder<T> binder) {
        this.binder = binder;
        return this;
    }

    public RBAdapter<T> setList(List<T> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
        return this;
    }

    @SuppressWarnings("unchecked")
    public RBAdapter<T> refreshList(List items) {
        return setList((List<T>) items);
    }

    @Override
    public int getItemCount() {
        return headers.size() + list.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER + position;
        }
        // With 2 headers, 3 items and 1 footer, position 3 gives 3 - 5 = -2, an item (type 0), and
        // position 5 gives 0, so type 2000.
        position -= headers.size() + list.size();
        return position < 0 ? 0 : FOOTER + position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are checked first since their types are also at least HEADER.
        if (viewType >= FOOTER) {
            return new ViewHolder(footers.get(viewType - FOOTER));
        }
        if (viewType >= HEADER) {
            return new ViewHolder(headers.get(viewType - HEADER));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int index = position - headers.size();
        // Header and footer rows are left as they were added; only item rows reach the binder.
        if (index >= 0 && index < list.size()) {
            binder.bind(holder, list.get(index));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements Holder {

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }

        @Override
        public View getView(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public View getItemView() {
            return itemView;
        }
    }
}
