/*
 * A centred grey text row that a list's load-more logic drives through the FooterLayout callbacks:
 * onLoading shows the loading text, and onComplete shows either the pull-for-more text or the
 * no-more text, depending on hasMore.
 */
package com.privetor.component.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gengqiquan.library.interfaces.FooterLayout;

/** The load-more row under a RefreshLayout's list: loading, or no more. */
public class RefreshFooter extends TextView implements FooterLayout {

    public RefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels through the screen density; for example, density 2.0 gives 24
        // px on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextColor(0xFF999999);
    }

    public void setFooterLayoutParams(AbsListView.LayoutParams params) {
        setLayoutParams(params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLoading() {
        setText("加载中…");
    }

    @Override
    public void onComplete(boolean hasMore) {
        setText(hasMore ? "上拉加载更多" : "没有更多了");
    }
}
