/*
 * Adapts ImagePicker's callback to PhotoPickListener, so callers depend on this interface only;
 * each of the three outcomes is forwarded unchanged.
 */
package com.eltalio.util;

import android.app.Activity;

import com.privetor.util.ImagePicker;

import java.io.File;

/** Picks a picture from the gallery (ImagePicker) and hands it on as a file. */
public class PhotoPicker {

    public interface PhotoPickListener {
        void onPhotoPicked(File file);

        void onPhotoError(String error);

        void onCancel();
    }

    public static void pick(Activity activity, final PhotoPickListener listener) {
        // Cancel, the error message and the picked file map one to one onto onCancel, onPhotoError
        // and onPhotoPicked.
        ImagePicker.pick(activity, new ImagePicker.ImagePickListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(String errorMsg) {
                listener.onPhotoError(errorMsg);
            }

            @Override
            public void onPicked(File file) {
                listener.onPhotoPicked(file);
            }
        });
    }
}
