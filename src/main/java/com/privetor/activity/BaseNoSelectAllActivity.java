package com.privetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetor.adapter.SubscriptionAdapter;
import com.privetor.data.DataLoader;

import java.util.List;

/**
 * Base of a list screen with a batch-delete mode: the title bar's right button (editText) enters
 * and leaves it, icon3 (selectAllText) selects all, the delete bar (ll_delete with tv_confirm)
 * deletes. The right button shows only while the list has rows.
 */
public abstract class BaseNoSelectAllActivity extends NoFragmentActivity {

    protected View titleRightView;
    protected TextView editText;
    protected ListView listView;
    protected SubscriptionAdapter adapter;
    protected DataLoader dataManager;
    protected boolean isEditing;
    protected boolean canSelectAll;
    protected TextView selectAllText;
    protected View deleteBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = dataLoader;
    }

    public void initTitleBar() {
        titleRightView = findViewById(com.eltalio.activity.R.id.icon2);
        editText = (TextView) titleRightView;
        editText.setText("删除");
        titleRightView.setOnClickListener(this);
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
    }

    public void initEditBar() {
        selectAllText = findViewById(R.id.icon3);
        selectAllText.setOnClickListener(this);
        deleteBar = findViewById(R.id.ll_delete);
        findViewById(com.eltalio.activity.R.id.tv_confirm).setOnClickListener(this);
    }

    protected abstract void deleteItems(List<Integer> positions);

    public abstract void loadData();

    /** isAll: every row is selected. */
    public void onSelectAllChanged(boolean isAll) {
    }

    protected void showEmptyView() {
        listView.setVisibility(View.GONE);
        titleRightView.setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

    protected void hideEmptyView() {
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        titleRightView.setVisibility(View.VISIBLE);
    }
}
