/*
 * Feeds a RecyclerView from its own list, fills each data row through a DataBinder, and can end
 * with one footer view. Positions below the list size are data rows of view type 0. The single
 * position after them exists only once addFooterView has given a view, and it is the footer of
 * TYPE_FOOTER. addList (and refreshData through it) replaces the contents and redraws everything,
 * while appendList adds to the end and reports only the inserted range. layout and bindViewData
 * must be set before rows are created or bound.
 */
package com.privetor.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gengqiquan.library.interfaces.BAdapter;
import com.privetor.adapter.interfaces.DataBinder;
import com.privetor.adapter.interfaces.Holder;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter of one row layout filled by a DataBinder, with an optional footer row; the adapter of RefreshLayout. */
public class RPAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BAdapter {
    /**
     * Any value other than 0 works here, because data rows use type 0.
     */
    private static final int TYPE_FOOTER = 1;
    private final Context context;
    /**
     * The adapter's own list: callers' items are copied into it, so later changes to their lists
     * do not show until those lists are passed in again.
     */
    private final List<T> list = new ArrayList<>();
    private int layout;
    private DataBinder<T> binder;
    private View footer;

    public RPAdapter(Context context) {
        this.context = context;
    }

    public RPAdapter<T> layout(int layout) {
        this.layout = layout;
        return this;
    }

    public RPAdapter<T> bindViewData(DataBinder<T> binder) {
        this.binder = binder;
        return this;
    }

    public void refreshData(List<T> list) {
        addList(list);
    }

    @Override
    public List<T> getList() {
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addList(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void appendList(List list) {
        // start is read before adding: with 5 rows and 3 new items, positions 5 to 7 are reported
        // as inserted, and a footer moves from 5 to 8.
        int start = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public void addFooterView(View footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer adds one position once it is set.
        return list.size() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer view given to addFooterView is wrapped as it is, with no inflation.
            return new ViewHolder(footer);
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind, so the binder is called only for data rows.
        if (position < list.size()) {
            // The cast holds because every holder this adapter creates is its own ViewHolder,
            // which implements Holder.
            binder.bind((Holder) holder, list.get(position), position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid the footer spans all columns instead of taking one cell.
        if (holder.getItemViewType() == TYPE_FOOTER && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements Holder {
        ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <V extends View> V getView(int id) {
            // Each call searches the row again, because this holder keeps no cache of found views.
            return (V) itemView.findViewById(id);
        }

        @Override
        public void setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }

        @Override
        public View getItemView() {
            return itemView;
        }
    }
}
