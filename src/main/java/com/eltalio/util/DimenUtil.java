package com.eltalio.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;

/** Sizes and the look of text views. */
public class DimenUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setEnabledStyle(TextView view) {
        view.setEnabled(true);
        view.setAlpha(1f);
    }

    public static void setDisabledStyle(TextView view) {
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    /** The text in the colour and size (sp). */
    public static CharSequence getColoredText(String text, int color, int textSize) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(textSize, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Clears the field's error and focus. */
    public static void resetEditState(EditText editText) {
        editText.setError(null);
        editText.clearFocus();
    }
}
