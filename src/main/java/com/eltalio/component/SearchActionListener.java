package com.eltalio.component;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search action: sends message 42 (search the first hit) to the handler. */
public class SearchActionListener implements TextView.OnEditorActionListener {

    public static final int MSG_SEARCH = 42;
    private final Handler handler;

    public SearchActionListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            handler.sendEmptyMessage(MSG_SEARCH);
            return true;
        }
        return false;
    }
}
