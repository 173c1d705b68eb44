/*
 * Stacks a SwipeRefreshLayout holding a ListView under a centred empty-state text, all built in
 * the constructor. A screen configures it with chained setters, attaches the adapter with build()
 * or autoRefresh(), and answers the refresh and load-more callbacks. Each result comes back
 * through setData, addData, loadFailed or finishLoading, and each of these ends in loaded(). The
 * scroll listener and loaded() share the flags that gate load-more.
 */
package com.privetor.component.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privetor.adapter.baseAdapter.IndexedAdapter;

import java.util.List;

/**
 * A list with pull-to-refresh and load-more: the screen gives the adapter, headers and footers,
 * then build(); its listeners load a page and hand it back with setData (first page) or addData.
 * Fewer rows than the page size mean there is no more. An empty list shows the empty text.
 */
public class RefreshLayout extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final ListView listView;
    private final TextView emptyView;
    /**
     * setAdapter only stores the adapter, and build() attaches it to the list. setData, addData
     * and loaded() read this field, so it must be set before any result arrives.
     */
    private IndexedAdapter adapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean hasMore;
    /**
     * hasMore starts false, so no load-more fires until a result reports a full page. loadingMore
     * is set when a page is requested and cleared by loaded(), which stops repeated onScroll calls
     * from asking twice.
     */
    private boolean loadingMore;
    private int pageSize = 10;
    private String emptyText = "暂无数据";

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        swipe.addView(listView);
        addView(swipe);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        swipe.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times while the list moves. This requests a page only when
                // the last row, counting headers and footers, is visible and no refresh is
                // running. For example, first visible 12 with 8 visible and 20 in total gives 20
                // >= 20.
                if (loadMoreEnabled && hasMore && !loadingMore && !swipe.isRefreshing()
                        && loadMoreListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public RefreshLayout setAdapter(IndexedAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public RefreshLayout addHeaderView(View view) {
        listView.addHeaderView(view);
        return this;
    }

    public RefreshLayout addFooterView(View view) {
        listView.addFooterView(view);
        return this;
    }

    public RefreshLayout setRefreshEnabled(boolean enabled) {
        swipe.setEnabled(enabled);
        return this;
    }

    public RefreshLayout setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public RefreshLayout setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public RefreshLayout build() {
        listView.setAdapter(adapter);
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEmptyText(String text) {
        emptyText = text;
        return this;
    }

    public RefreshLayout setEmptyImage(int drawableRes) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        return this;
    }

    /** Shows the spinner and loads the first page. */
    public RefreshLayout startRefresh() {
        swipe.setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public RefreshLayout setData(List list) {
        adapter.setData(list);
        // The row count of this page alone decides hasMore; the adapter's total does not.
        return loaded(list.size(), emptyText);
    }

    @SuppressWarnings("unchecked")
    public RefreshLayout addData(List list) {
        adapter.addData(list);
        return loaded(list.size(), emptyText);
    }

    public RefreshLayout loadFailed() {
        // Reported as zero rows, so hasMore turns false and load-more stays off until a later full
        // page arrives.
        return loaded(0, "加载失败，下拉重试");
    }

    /**
     * Every load ends here. It stops the spinner, frees the load-more gate and sets hasMore: with
     * page size 10, 10 rows keeps paging and 7 rows stops it. The text is always updated, but the
     * empty view shows only when the adapter holds no rows.
     */
    private RefreshLayout loaded(int pageRows, String text) {
        swipe.setRefreshing(false);
        loadingMore = false;
        hasMore = pageRows >= pageSize;
        emptyView.setText(text);
        emptyView.setVisibility(adapter.getCount() == 0 ? VISIBLE : GONE);
        return this;
    }

    // ---- the same list under the names the eltalio screens call it by

    private int page = 1;

    public RefreshLayout addFooter(View view) {
        return addFooterView(view);
    }

    public RefreshLayout enableLoadMore() {
        return setLoadMoreEnabled(true);
    }

    /** One listener for both: page 1 on a refresh, the next page on a load-more. */
    public RefreshLayout setOnLoadListener(OnLoadListener listener) {
        // The assignment resets page to 1 before the call, so each refresh restarts paging from
        // the first page.
        setOnRefreshListener(() -> listener.onLoad(page = 1));
        // Pre-increment: the first load-more after a refresh asks for page 2, and the next one for
        // page 3.
        return setOnLoadMoreListener(() -> listener.onLoad(++page));
    }

    /** Sets the adapter when build() was not called, then refreshes. */
    public RefreshLayout autoRefresh() {
        // Checks the list rather than the field, so a build() that already ran is not repeated.
        if (listView.getAdapter() == null) {
            build();
        }
        return startRefresh();
    }

    /** Ends the spinner of a load that brought no rows. */
    public RefreshLayout finishLoading() {
        return loaded(0, emptyText);
    }

    public RefreshLayout showError() {
        return loadFailed();
    }

    public interface OnLoadListener {
        void onLoad(int page);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
