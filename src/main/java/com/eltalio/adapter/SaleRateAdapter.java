/*
 * Flattens a map of group titles to sale-rate entries into one row list and shows it in a
 * ListView, with edit mode and the selection kept by SelectableAdapter. setData rebuilds the rows,
 * the enabled and view-type checks tell titles from entries by their class, and getView binds each
 * kind onto its own layout. Selected positions index this flat list, titles included.
 */
package com.eltalio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltalio.activity.BaseNoSelectAllActivity;
import com.eltalio.activity.R;
import com.eltalio.data.SaleRateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The sale-cycle list: each group's title (a disabled row, its String) followed by its entries
 * (SaleRateInfo rows with the edit mode's check box).
 */
public class SaleRateAdapter extends SelectableAdapter {

    /**
     * Titles and entries in display order; e.g. {A: [x, y], B: [z]} gives [A, x, y, B, z], so z
     * sits at position 4.
     */
    private final List<Object> rows = new ArrayList<>();

    public SaleRateAdapter(Activity activity) {
        super(activity);
    }

    public void setData(Map<String, List<SaleRateInfo>> groups) {
        rows.clear();
        // Group order follows the map's own iteration order.
        for (Map.Entry<String, List<SaleRateInfo>> group : groups.entrySet()) {
            rows.add(group.getKey());
            rows.addAll(group.getValue());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position) instanceof SaleRateInfo;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate types for titles and entries keep ListView from handing a title's recycled view
        // to an entry row, or the other way round.
        return isEnabled(position) ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (!isEnabled(position)) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.search_history_item, parent, false);
            }
            ((TextView) convertView).setText((String) rows.get(position));
            return convertView;
        }
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.sale_rate_item, parent, false);
        }
        SaleRateInfo info = (SaleRateInfo) rows.get(position);
        ((TextView) convertView.findViewById(R.id.tv_model)).setText(info.getModelName());
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(info.getRegDate() + "上牌/" + info.getMileAge() + "万公里");
        CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_select);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(getSelectedPositions().contains(position));
        // The listener is set again on every bind because a recycled view still holds the one for
        // its earlier position.
        check.setOnClickListener(v -> toggleSelection(position));
        return convertView;
    }

    /** The item menu's action on a row: deleting it. */
    public class PositionAction implements Runnable {
        /**
         * A position in the flat row list, the same index getView and the selection use.
         */
        private final int position;

        public PositionAction(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            ((BaseNoSelectAllActivity) activity).deleteRows(Collections.singletonList(position));
        }
    }
}
