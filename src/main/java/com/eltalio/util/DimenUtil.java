/*
 * Thin helpers for pixel sizes and text-view state, several of them passing straight to
 * TextSpanUtil.
 */
package com.eltalio.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;

import com.privetor.util.TextSpanUtil;

/** Sizes and the look of text views. */
public class DimenUtil {

    public static int dip2px(Context context, float dp) {
        return TextSpanUtil.dp2px(context, dp);
    }

    /**
     * Read from the context's resources, so the values follow that context's configuration.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        return TextSpanUtil.getStatusBarHeight(context);
    }

    /**
     * Meant to pair with setDisabledStyle: both change the enabled state and the alpha together,
     * so the two stay in step.
     */
    public static void setEnabledStyle(TextView view) {
        view.setEnabled(true);
        view.setAlpha(1f);
    }

    /**
     * Half opacity together with setEnabled(false) marks the view as unusable, and setEnabledStyle
     * undoes both.
     */
    public static void setDisabledStyle(TextView view) {
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    /** The text in the colour and size (sp). */
    public static CharSequence getColoredText(String text, int color, int textSize) {
        return TextSpanUtil.createColorSizeText(text, color, textSize);
    }

    /** Clears the field's error and focus. */
    public static void resetEditState(EditText editText) {
        editText.setError(null);
        editText.clearFocus();
    }
}
