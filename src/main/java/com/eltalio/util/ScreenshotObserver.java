/*
 * Once startListen registers it, the observer hears any change under the external images URI and
 * its descendants, looks up the newest image and reports it when its path looks like a screenshot.
 * stopListen is needed to unregister it, because the content resolver keeps the observer
 * registered until then.
 */
package com.eltalio.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Watches the media store for a new screenshot while listening, and reports its path. */
public class ScreenshotObserver extends ContentObserver {

    private final Activity activity;
    private OnScreenshotListener listener;
    private String lastPath;

    public interface OnScreenshotListener {
        void onScreenshot(String path);
    }

    private ScreenshotObserver(Activity activity) {
        // A main-looper handler makes onChange run on the main thread, so the listener is called
        // there as well.
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
    }

    public static ScreenshotObserver newInstance(Activity activity) {
        return new ScreenshotObserver(activity);
    }

    public void setListener(OnScreenshotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void stopListen() {
        activity.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // Comparing with lastPath reports each newest path once, even if several change
            // notifications arrive before another image is added; the "screenshot" match ignores
            // case.
            if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(lastPath)) {
                lastPath = path;
                if (listener != null) {
                    listener.onScreenshot(path);
                }
            }
        } catch (SecurityException e) {
            android.util.Log.w("ScreenshotObserver", "media store not readable: " + e);
        }
    }
}
