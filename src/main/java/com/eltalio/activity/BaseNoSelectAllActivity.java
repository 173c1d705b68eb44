package com.eltalio.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.adapter.SelectableAdapter;

import java.util.List;

/**
 * Base of the list screens with an edit mode: the title bar's icon2 ("删除"/"取消") toggles it,
 * icon3 ("全选"/"重置") selects all, and the delete bar (ll_delete with tv_confirm) deletes the
 * selected rows; tv_total shows the total. The adapter reports selection changes through onSelectAllChanged.
 */
public abstract class BaseNoSelectAllActivity extends BaseActivity {

    protected SelectableAdapter adapter;
    protected ListView listView;
    protected boolean editMode;
    protected boolean selectAllPending;
    protected TextView selectAllButton;
    protected View deleteLayout;
    protected TextView editButton;
    /** The list's total line (tv_total). */
    protected TextView totalText;

    /** Binds the edit bar: icon2, icon3, ll_delete and tv_confirm. */
    public void initEditBar() {
        editButton = (TextView) findViewById(R.id.icon2);
        selectAllButton = (TextView) findViewById(R.id.icon3);
        deleteLayout = findViewById(R.id.ll_delete);
        totalText = (TextView) findViewById(R.id.tv_total);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /** Deletes the rows at these positions. */
    protected abstract void deleteSelected(List<Integer> positions);

    /** Deletes rows for the list's item menu. */
    public void deleteRows(List<Integer> positions) {
        deleteSelected(positions);
    }

    /** canDelete: at least one row is selected. */
    public void onSelectAllChanged(boolean canDelete) {
    }

    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

    public void showList() {
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
