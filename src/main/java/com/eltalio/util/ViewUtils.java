package com.eltalio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.eltalio.adapter.SaleRateAdapter;

/** View helpers of the car screens. */
public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        return DimenUtil.dip2px(context, dp);
    }

    /** The row view of a list position, on screen or not. */
    public static View getViewByPosition(int position, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        if (position < first || position > last) {
            return listView.getAdapter().getView(position, null, listView);
        }
        return listView.getChildAt(position - first);
    }

    /** The item menu of a list row (long press): "删除" runs the row's action when deletable. */
    public static void showItemMenu(Activity activity, boolean deletable, SaleRateAdapter.PositionAction action) {
        if (deletable) {
            new AlertDialog.Builder(activity).setItems(new String[]{"删除"}, (dialog, which) -> action.run()).show();
        }
    }

    /** A notice with one "知道了" button. */
    public static void showNoticeDialog(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("知道了", null).show();
    }
}
