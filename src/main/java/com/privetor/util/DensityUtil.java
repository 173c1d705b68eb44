package com.privetor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.privetor.adapter.SubscriptionAdapter;

/** dp sizes and list rows. */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return TextSpanUtil.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return TextSpanUtil.dp2px(context, dp);
    }

    /** The row view of position (headers counted) while it is on screen, else null. */
    public static View getItemView(int position, ListView listView) {
        int index = position - listView.getFirstVisiblePosition();
        return index >= 0 && index < listView.getChildCount() ? listView.getChildAt(index) : null;
    }

    /** The menu of a list row: deleting it (or nothing); cancelable: a tap outside closes it. */
    public static void showItemMenu(Activity activity, boolean cancelable, SubscriptionAdapter.ItemAction action) {
        new AlertDialog.Builder(activity).setCancelable(cancelable)
                .setItems(new String[]{"删除", "取消"}, (dialog, which) -> {
                    if (which == 0) {
                        action.delete();
                    }
                }).show();
    }
}
