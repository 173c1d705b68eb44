/*
 * Short toasts: one with a gravity and zero offsets, one from a string resource, and a plain one
 * at the system's default position.
 */
package com.privetor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg, int gravity) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showToastRes(Context context, int resId, int gravity) {
        showToast(context, context.getString(resId), gravity);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
