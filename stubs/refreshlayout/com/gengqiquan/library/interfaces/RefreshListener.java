// Stand-in for gengqiquan's RefreshLayout library (served by no registry): the pull-to-refresh listener.
package com.gengqiquan.library.interfaces;

public interface RefreshListener {
    void onRefresh();
}
