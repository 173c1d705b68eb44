package com.eltalio.component;

import android.graphics.Rect;
import android.view.View;

/** Watches a window's decor view and tells when the soft keyboard opens (its height) and closes. */
public class RootBarHelper {

    public interface Listener {
        void onOpened(int size);

        void onClosed();
    }

    private Listener listener;
    private boolean opened;

    public RootBarHelper(final View decorView) {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int hidden = decorView.getRootView().getHeight() - visible.bottom;
            boolean open = hidden > decorView.getRootView().getHeight() / 4;
            if (open != opened && listener != null) {
                opened = open;
                if (open) {
                    listener.onOpened(hidden);
                } else {
                    listener.onClosed();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
