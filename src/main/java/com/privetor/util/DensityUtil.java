package com.privetor.util;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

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
}
