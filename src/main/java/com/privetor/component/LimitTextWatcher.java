package com.privetor.component;

import android.content.Context;
import android.text.TextWatcher;

/** A TextWatcher that reacts only once the text has changed (afterTextChanged). */
public abstract class LimitTextWatcher implements TextWatcher {
    protected final Context context;

    public LimitTextWatcher(Context context) {
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
