package com.eltalio.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** View helpers of the valuation report. */
public class ViewUtil {

    public static int dip2px(Context context, int dp) {
        return DimenUtil.dip2px(context, dp);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Opens a link in the app's web page screen. */
    public static void openUrl(Activity activity, String url) {
        StringUtil.handleUrl(url, activity, "", false);
    }
}
