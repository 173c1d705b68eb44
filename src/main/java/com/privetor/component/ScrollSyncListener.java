package com.privetor.component;

/** Hears the horizontal scrolls of an ObservableHorizontalScrollView. */
public interface ScrollSyncListener {
    void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY);
}
