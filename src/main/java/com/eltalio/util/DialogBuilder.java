/*
 * Builds an AlertDialog from fields set through chained setters, each returning this so calls can
 * be strung together before build or create. Both buttons wrap their View listeners via click,
 * which passes on the clicked button's view. With setSingleButton only the positive (confirm)
 * button is added.
 */
package com.eltalio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/** A message dialog with a confirm button and, unless setSingleButton, a cancel button. */
public class DialogBuilder {

    private final Activity activity;
    private String title;
    private String message;
    /**
     * Default labels, used when setConfirmText or setCancelText is never called.
     */
    private String confirmText = "确定";
    private String cancelText = "取消";
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private boolean singleButton;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setContent(String content) {
        return setMessage(content);
    }

    public DialogBuilder setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public DialogBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public DialogBuilder setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public DialogBuilder setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    /**
     * Nothing turns this back off, so once it is set every later build leaves out the cancel
     * button.
     */
    public DialogBuilder setSingleButton() {
        singleButton = true;
        return this;
    }

    /** A dialog button's listener that hands the clicked button's view to listener (none: only closes). */
    public static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        // which is the button id the dialog passes in (for example BUTTON_POSITIVE), so getButton
        // returns that button's view.
        return (dialog, which) -> {
            if (listener != null) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    /**
     * Each call makes a new dialog from the current fields, so one builder can be built again
     * after its fields change.
     */
    public Dialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText, click(confirmListener));
        if (!singleButton) {
            builder.setNegativeButton(cancelText, click(cancelListener));
        }
        return builder.create();
    }

    public Dialog create() {
        return build();
    }
}
