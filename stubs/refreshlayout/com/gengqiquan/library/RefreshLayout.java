// Stand-in for gengqiquan's RefreshLayout library (served by no registry): a SwipeRefreshLayout over
// a RecyclerView that pulls to refresh, loads the next page when the list is scrolled to its end,
// and shows an empty view or a failure view. Only the members the app calls.
package com.gengqiquan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gengqiquan.library.interfaces.BAdapter;
import com.gengqiquan.library.interfaces.FooterLayout;
import com.gengqiquan.library.interfaces.LoadMoreListener;
import com.gengqiquan.library.interfaces.RefreshListener;

import java.util.List;

public class RefreshLayout extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private BAdapter adapter;
    private FooterLayout footer;
    private int failureLayout;
    private View failureView;
    private boolean showFloatView = true;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean hasMore;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView);
        addView(swipeRefreshLayout);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public BAdapter getAdapter() {
        return adapter;
    }

    public <A extends RecyclerView.Adapter & BAdapter> RefreshLayout adapter(A adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public RefreshLayout footer(FooterLayout footer) {
        this.footer = footer;
        adapter.addFooterView(footer.getView());
        return this;
    }

    public RefreshLayout failureView(int layout) {
        failureLayout = layout;
        return this;
    }

    /** The float (back-to-top) view; the app turns it off. */
    public RefreshLayout showFloatView(boolean show) {
        showFloatView = show;
        return this;
    }

    public RefreshLayout layoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
        return this;
    }

    public RefreshLayout refresh(RefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout loadMore(LoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Shows the spinner and asks for the first page. */
    public void doRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Asks for the next page, unless one is on its way or the last had nothing. */
    public void loadMore() {
        if (loadingMore || !hasMore || swipeRefreshLayout.isRefreshing() || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        if (footer != null) {
            footer.onLoading();
        }
        loadMoreListener.onLoadMore();
    }

    /** The first page arrived: it replaces the rows. */
    public void refreshComplete(List list) {
        adapter.addList(list);
        loaded(!list.isEmpty());
    }

    /** A next page arrived: it is appended; an empty one means there is no more. */
    public void loadMoreComplete(List list) {
        adapter.appendList(list);
        loaded(!list.isEmpty());
    }

    /** Loading failed: with no rows the failure view shows, its "reload" refreshing again. */
    public void failure() {
        loaded(hasMore);
        if (adapter.getList().isEmpty() && failureLayout != 0) {
            if (failureView == null) {
                failureView = LayoutInflater.from(getContext()).inflate(failureLayout, this, false);
                View reload = failureView.findViewById(R.id.reload);
                if (reload != null) {
                    reload.setOnClickListener(v -> doRefresh());
                }
                addView(failureView);
            }
            failureView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
    }

    private void loaded(boolean more) {
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        hasMore = more;
        if (footer != null) {
            footer.onComplete(more);
        }
        if (failureView != null) {
            failureView.setVisibility(GONE);
        }
        emptyView.setVisibility(adapter.getList().isEmpty() ? VISIBLE : GONE);
    }
}
