/*
 * Static helpers that read display sizes in pixels from a Context. Width comes from the default
 * display's metrics; status bar height comes from looking up the platform's internal dimension
 * resource by reflection.
 */
package com.eltalio.util;

import android.content.Context;
import androidx.annotation.Keep;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关辅助类
 */
public class ScreenUtils
{
    /**
     * Throwing here keeps the class static-only, even if the constructor is reached by reflection.
     */
    private ScreenUtils()
    {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context mContext)
    {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /**
     * 获得状态栏的高度
     */
    @Keep
    public static int getStatusHeight(Context context)
    {

        // Stays -1 if any reflective step or resource lookup fails, so callers must treat a
        // negative result as unknown.
        int statusHeight = -1;
        try
        {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field value is a resource id, not a size; getDimensionPixelSize turns it into
            // pixels for the current density.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
