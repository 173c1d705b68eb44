/*
 * Collects titles, texts and listeners, and builds the AlertDialog only in create. The right
 * button is always shown as the positive button, and the left one appears only when it has a text.
 * The confirm setters write the same fields as the right ones.
 */
package com.privetor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/**
 * A message dialog with one confirm button, or a left and a right button. Each listener gets the
 * button clicked; the dialog closes after it.
 */
public class AlertDialogBuilder {
    private final Activity activity;
    private String title;
    private String message;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    /**
     * While true, the back key and a tap outside close the dialog, as AlertDialog.Builder handles
     * it.
     */
    private boolean cancelable = true;

    public AlertDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setLeftText(String text) {
        leftText = text;
        return this;
    }

    public AlertDialogBuilder setLeftListener(View.OnClickListener listener) {
        leftListener = listener;
        return this;
    }

    public AlertDialogBuilder setRightText(String text) {
        rightText = text;
        return this;
    }

    public AlertDialogBuilder setRightListener(View.OnClickListener listener) {
        rightListener = listener;
        return this;
    }

    /**
     * Shares its field with setRightText, so whichever of the two is called last decides the text.
     */
    public AlertDialogBuilder setConfirmText(String text) {
        return setRightText(text);
    }

    public AlertDialogBuilder setConfirmListener(View.OnClickListener listener) {
        return setRightListener(listener);
    }

    public Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(rightText == null ? "确定" : rightText, com.eltalio.util.DialogBuilder.click(rightListener));
        // A left listener without a left text is never shown, because the button is only added
        // when leftText is not null.
        if (leftText != null) {
            builder.setNegativeButton(leftText, com.eltalio.util.DialogBuilder.click(leftListener));
        }
        return builder.create();
    }
}
