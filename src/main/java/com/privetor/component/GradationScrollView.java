/*
 * Forwards each scroll change of a vertical ScrollView to one listener, passing the view itself
 * with the new and old offsets. With no listener set, it scrolls like a plain ScrollView.
 */
package com.privetor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scroll position, so a header can fade in as the content scrolls. */
public class GradationScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollChangedListener listener;

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The listener sees the offsets after the move: a 20 pixel scroll down from 100 arrives as
        // y 120 with oldy 100.
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
