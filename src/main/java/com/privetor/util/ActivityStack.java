/*
 * Keeps one process-wide list of activities; push appends at the end, and remove drops the first
 * entry equal to the given one.
 */
package com.privetor.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open screens, oldest first. */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}
