// Stand-in for the app's Matisse picker fork (com.ralrevel.matisse, served by no registry): starts
// the picker for an activity or a fragment and reads the picked paths from its result.
package com.ralrevel.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ralrevel.matisse.ui.MatisseActivity;

import java.util.List;

public final class Matisse {
    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.requireActivity(), fragment);
    }

    public SelectionCreator choose(java.util.Set<MimeType> types) {
        return new SelectionCreator(this, types);
    }

    /** The picked files' paths, or null when the result has none. */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }
}
