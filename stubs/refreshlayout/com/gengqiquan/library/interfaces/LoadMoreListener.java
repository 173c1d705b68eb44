// Stand-in for gengqiquan's RefreshLayout library (served by no registry): the load-more listener.
package com.gengqiquan.library.interfaces;

public interface LoadMoreListener {
    void onLoadMore();
}
