package com.eltalio.util;

import android.app.Activity;

/** The splash ad's size. */
public class ScreenUtil {

    /** The ad's height: the screen's less the splash screen's bottom bar (100dp). */
    public static String getAdHeight(Activity activity, String screenHeight) {
        return String.valueOf(StringUtil.toInt(screenHeight) - DimenUtil.dip2px(activity, 100));
    }
}
