package com.eltalio.helper;

import android.content.Context;

import com.eltalio.util.HtmlCacheLoader;
import com.eltalio.util.HtmlPrefetcher;

/** Refreshes what the app caches (the local web pages) once the network is back. */
public class CacheHelper {

    public static void refresh(Context context) {
        final Context app = context.getApplicationContext();
        HtmlCacheLoader.execute(() -> HtmlPrefetcher.cachePages(app));
    }
}
