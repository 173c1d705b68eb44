// Stand-in for gengqiquan's RefreshLayout library (served by no registry): the load-more footer.
package com.gengqiquan.library.interfaces;

import android.view.View;

public interface FooterLayout {
    View getView();

    void onLoading();

    /** hasMore false: the list has no more pages. */
    void onComplete(boolean hasMore);
}
