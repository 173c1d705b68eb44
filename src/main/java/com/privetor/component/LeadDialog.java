/*
 * Builds a title-less dialog in code as a vertical box with a spinner above a text line. Its show
 * and hide calls are guarded, so repeated calls change nothing.
 */
package com.privetor.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading dialog: a spinner with an optional message. */
public class LeadDialog extends Dialog {

    private final TextView message;

    public LeadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels: at density 2.0 that is 32, and the cast drops any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        message = new TextView(context);
        box.addView(message);
        setContentView(box);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void showLoading() {
        // Calling showLoading while the dialog is already showing does nothing, so callers need
        // not track its state.
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        // Likewise, hiding a dialog that is not showing does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
