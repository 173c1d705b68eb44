/*
 * Backs the subscription list with its own copy of the rows and a list of selected positions.
 * setData replaces both, and setEditMode shows or hides the checkboxes. Each checkbox change
 * updates the selection and tells the screen whether every row is now selected. ItemAction deletes
 * one subscription through DataLoader and, on success, asks the screen to reload. The host
 * activity must be a BaseNoSelectAllActivity, since both callbacks cast it to that type.
 */
package com.privetor.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.privetor.activity.BaseNoSelectAllActivity;
import com.privetor.activity.R;
import com.privetor.component.swipe.config.SwipeConfig;
import com.privetor.data.DataLoader;
import com.eltalio.data.RestResult;
import com.privetor.data.SubscribeInfo;
import com.privetor.task.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's subscriptions: a row each (its title and a "new" mark), with checkboxes in the edit
 * mode; the row menu deletes one.
 */
public class SubscriptionAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<SubscribeInfo> items = new ArrayList<>();
    /**
     * Holds positions into items, not the objects themselves, so they are valid only for the
     * current data; this is why setData clears them.
     */
    private final List<Integer> selected = new ArrayList<>();
    private boolean editMode;

    public SubscriptionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMode(SwipeConfig.Mode mode) {
        // The rows do not depend on the mode.
    }

    public void setData(List<SubscribeInfo> data) {
        items.clear();
        items.addAll(data);
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** The selected rows' positions; the screen may change the list. */
    public List<Integer> getSelectedPositions() {
        return selected;
    }

    public void resetItems() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position out of range gives null instead of throwing.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so each field below is reset to keep none of the
        // previous row's state.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_subscription, parent, false);
        SubscribeInfo info = items.get(position);
        ((TextView) row.findViewById(com.eltalio.activity.R.id.tv_name)).setText(info.getTitle());
        row.findViewById(R.id.tv_new).setVisibility(info.isHasNew() ? View.VISIBLE : View.GONE);
        CheckBox box = row.findViewById(R.id.cb_select);
        box.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The listener is detached before setChecked; otherwise a recycled row's old listener,
        // bound to another position, would fire and change the selection.
        box.setOnCheckedChangeListener(null);
        box.setChecked(selected.contains(position));
        // Example: with three rows, checking the third after the first two sends true to the
        // screen; unchecking any of them then sends false.
        box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Removes by value: Integer.valueOf makes remove(Object) match the position, where
            // remove(int) would drop the entry at that index. Removing before adding keeps a row
            // from appearing twice.
            selected.remove(Integer.valueOf(position));
            if (isChecked) {
                selected.add(position);
            }
            ((BaseNoSelectAllActivity) activity).onSelectAllChanged(selected.size() == items.size());
        });
        return row;
    }

    /** What the row menu does for one row: delete its subscription, then reload the list. */
    public class ItemAction {
        private final int position;

        public ItemAction(int position) {
            this.position = position;
        }

        public void delete() {
            // items is read when delete runs, so at that moment the position must still point at
            // the intended row.
            SubscribeInfo info = items.get(position);
            TaskRunner.run(new TaskRunner.Task<RestResult>() {
                @Override
                public RestResult call() {
                    // The deletion runs in call, and its RestResult goes to onResult, which
                    // reloads the screen on success or shows the server's message otherwise.
                    return DataLoader.getInstance(activity).deleteSubscription(info.getSubKey());
                }

                @Override
                public void onResult(RestResult result) {
                    if (result.isSuccess()) {
                        ((BaseNoSelectAllActivity) activity).loadData();
                    } else {
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
