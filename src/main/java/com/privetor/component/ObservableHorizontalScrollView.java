/*
 * Reports each horizontal scroll of this view to one ScrollSyncListener, which can then move other
 * views to the same x to keep columns aligned.
 */
package com.privetor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView that reports its scrolls, so several of them can be kept in step. */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    private ScrollSyncListener listener;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSyncScrollListener(ScrollSyncListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            // The listener receives this view, so it can tell the source of a scroll apart from
            // the views it moves. With no listener set, the view scrolls like a plain
            // HorizontalScrollView.
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
