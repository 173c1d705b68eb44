/*
 * Passes cancelable, title and view straight into an AlertDialog.Builder, but keeps the button
 * text and listener until create. The shared click helper lives in a class of the same simple
 * name, so it is referenced by its full name.
 */
package com.privetor.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog with a title, a content view and one button. */
public class DialogBuilder {
    private final AlertDialog.Builder builder;
    private String positiveText;
    private View.OnClickListener positiveListener;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setView(View view) {
        builder.setView(view);
        return this;
    }

    /** The default button: "确定", which closes the dialog. */
    public DialogBuilder withDefaults() {
        positiveText = "确定";
        return this;
    }

    public DialogBuilder setPositiveText(String text) {
        positiveText = text;
        return this;
    }

    /** Runs after the button has closed the dialog. */
    public DialogBuilder setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public Dialog create() {
        // Without withDefaults or setPositiveText the dialog has no button, and any listener that
        // was set is ignored.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, com.eltalio.util.DialogBuilder.click(positiveListener));
        }
        return builder.create();
    }
}
