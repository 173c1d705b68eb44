// Stand-in for the app's Matisse picker fork (com.ralrevel.matisse, served by no registry): the
// picker's options (media types, the video length allowed in seconds) and its start for a result.
package com.ralrevel.matisse;

import android.content.Intent;

import com.ralrevel.matisse.engine.ImageEngine;
import com.ralrevel.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> types;
    private int maxDuration = Integer.MAX_VALUE;
    private int minDuration;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        this.matisse = matisse;
        this.types = types;
    }

    /**
     * The engine is ignored, as are the thumbnail scale and the single-type flag below. Matisse's
     * SelectionCreator keeps them to draw and filter its thumbnail grid.
     */
    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    public SelectionCreator maxDuration(int seconds) {
        maxDuration = seconds;
        return this;
    }

    public SelectionCreator minDuration(int seconds) {
        minDuration = seconds;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    public void forResult(int requestCode) {
        ArrayList<String> extensions = new ArrayList<>();
        for (MimeType type : types) {
            extensions.add(type.extension);
        }
        Intent intent = new Intent(matisse.activity, MatisseActivity.class)
                .putStringArrayListExtra(MatisseActivity.EXTRA_EXTENSIONS, extensions)
                .putExtra(MatisseActivity.EXTRA_MIN_DURATION, minDuration)
                .putExtra(MatisseActivity.EXTRA_MAX_DURATION, maxDuration);
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
