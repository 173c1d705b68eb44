// Stand-in for gengqiquan's RefreshLayout library (served by no registry): what the layout needs of
// its RecyclerView adapter.
package com.gengqiquan.library.interfaces;

import android.view.View;

import java.util.List;

public interface BAdapter {
    List getList();

    /** Replaces the rows. */
    void addList(List list);

    void appendList(List list);

    /** The view shown below the last row. */
    void addFooterView(View footer);
}
