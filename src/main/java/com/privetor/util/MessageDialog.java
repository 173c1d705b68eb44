/*
 * Wraps an AlertDialog.Builder that each setter fills in directly; builder() only returns the same
 * instance, so a chain can start with it.
 */
package com.privetor.util;

import android.app.AlertDialog;
import android.content.Context;

/** A notice dialog: a message and one button that closes it. */
public class MessageDialog {

    private final AlertDialog.Builder builder;

    public MessageDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MessageDialog builder() {
        return this;
    }

    public MessageDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public MessageDialog setPositiveButton(String text) {
        // With a null listener the button still closes the dialog, which is AlertDialog's default
        // for its buttons.
        builder.setPositiveButton(text, null);
        return this;
    }

    public AlertDialog create() {
        return builder.create();
    }
}
