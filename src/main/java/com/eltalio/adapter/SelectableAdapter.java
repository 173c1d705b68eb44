package com.eltalio.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.eltalio.activity.BaseNoSelectAllActivity;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose rows can be selected in edit mode (BaseNoSelectAllActivity's adapter). */
public abstract class SelectableAdapter extends BaseAdapter {

    protected final Activity activity;
    protected boolean editMode;
    private final List<Integer> selectedPositions = new ArrayList<>();

    public SelectableAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /** Selects or unselects a row and tells the screen whether anything is selected. */
    public void toggleSelection(int position) {
        if (!selectedPositions.remove(Integer.valueOf(position))) {
            selectedPositions.add(position);
        }
        if (activity instanceof BaseNoSelectAllActivity) {
            ((BaseNoSelectAllActivity) activity).onSelectAllChanged(!selectedPositions.isEmpty());
        }
    }
}
