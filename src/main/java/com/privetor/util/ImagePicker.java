/*
 * Opens the system picker for images through RxKtResult. onNext copies the chosen content into a
 * new cache file and reports it. onCompleted reports a cancel only when no result came first.
 * Errors from the stream or the copy reach onError with their message.
 */
package com.privetor.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.gengqiquan.result.RxKtResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Subscriber;

/** Picks a picture from the gallery and hands it on as a file in the app's cache. */
public class ImagePicker {

    public static void pick(Activity activity, ImagePickListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        RxKtResult.with(activity).startActivityWithResult(intent).subscribe(new Subscriber<Intent>() {
            // Tells a completion with a result apart from one without, which is how onCompleted
            // recognises a cancel.
            private boolean picked;

            @Override
            public void onNext(Intent data) {
                picked = true;
                Uri uri = data.getData();
                if (uri == null) {
                    listener.onError("no picture");
                    return;
                }
                // The millisecond timestamp keeps one pick from overwriting the last; the name
                // ends in ".jpg" whatever format the picture has.
                File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
                // try-with-resources closes both streams, even when the copy fails partway.
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // read gives -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null on.
                    listener.onError(String.valueOf(e.getMessage()));
                    return;
                }
                listener.onPicked(file);
            }

            @Override
            public void onCompleted() {
                if (!picked) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(String.valueOf(e.getMessage()));
            }
        });
    }

    public interface ImagePickListener {
        void onCancel();

        void onError(String errorMsg);

        void onPicked(File file);
    }
}
