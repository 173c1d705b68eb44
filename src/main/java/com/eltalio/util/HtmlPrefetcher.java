package com.eltalio.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * The local web pages: the app's bundled pages (assets/*.html) copied into the HTML cache folder
 * (AppUtil.getHtmlCacheDir()), where the web-view screens load them from.
 */
public class HtmlPrefetcher {

    /** Fills the cache in the background; sends handler message 1 when done. */
    public static void prefetch(Activity activity, final Handler handler) {
        final Context context = activity.getApplicationContext();
        HtmlCacheLoader.execute(() -> {
            cachePages(context);
            handler.sendEmptyMessage(1);
        });
    }

    /** Copies every bundled page into the cache folder. */
    public static void cachePages(Context context) {
        File dir = AppUtil.getHtmlCacheDir();
        dir.mkdirs();
        try {
            for (String name : context.getAssets().list("")) {
                if (name.endsWith(".html")) {
                    try (InputStream in = context.getAssets().open(name);
                         OutputStream out = new FileOutputStream(new File(dir, name))) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.w("HtmlPrefetcher", "caching the pages failed", e);
        }
    }

    /** A price in 10,000 yuan as shown: 12.5f as "12.5", 10f as "10". */
    public static String formatPrice(float price) {
        return new BigDecimal(Float.toString(price)).stripTrailingZeros().toPlainString();
    }
}
