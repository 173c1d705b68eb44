package com.privetor.component;

import android.view.View;
import android.widget.EditText;

/** The engine-number field: its hint is kept aside while it has focus and put back after. */
public class EngineFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText view = (EditText) v;
        if (hasFocus) {
            view.setTag(view.getHint());
            view.setHint("");
        } else if (view.getTag() != null) {
            view.setHint(view.getTag().toString());
        }
    }
}
