/*
 * Expandable-list adapter for the car comparison. Groups are categories, and each child row shows
 * an item's name in a fixed 80dp column beside a horizontal scroller of per-car values. Every
 * newly built row's scroller is registered through syncWithScreen, and every bind scrolls it to
 * screenScrollX, so all rows and the header share one sideways offset. Group g's rows are
 * getItems().get(g), so the item lists must be in the same order as the category list.
 */
package com.eltalio.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalio.activity.CarInfoCmpActivity;
import com.eltalio.data.CarCmpInfo;
import com.eltalio.util.DimenUtil;
import com.privetor.component.ObservableHorizontalScrollView;

import java.util.List;

/**
 * The comparison table: a group per category, a row per compared item with one 132dp column per
 * car, whose columns scroll sideways in step with the screen's header. The screen's scroll views
 * are reached through syncWithScreen and screenScrollX (privetor's CarCmpAdapter overrides both).
 */
public class CompareAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final CarCmpInfo info;
    /**
     * Only the public constructor sets this field. The protected constructor leaves it null, so
     * syncWithScreen and screenScrollX can then reach a screen only if a subclass overrides them.
     */
    private CarInfoCmpActivity screen;

    public CompareAdapter(CarInfoCmpActivity activity, CarCmpInfo info) {
        this((Context) activity, info);
        this.screen = activity;
    }

    protected CompareAdapter(Context context, CarCmpInfo info) {
        this.context = context;
        this.info = info;
    }

    /** Registers a row's scroll view with the screen, which keeps it in step with the others. */
    protected void syncWithScreen(ObservableHorizontalScrollView scroller) {
        screen.addScrollView(scroller);
        scroller.setSyncScrollListener(new CarInfoCmpActivity.SyncScrollListener(screen));
    }

    /** The screen's current sideways offset. */
    protected int screenScrollX() {
        return screen.getScrollX();
    }

    private List<CarCmpInfo.Item> rows(int group) {
        return info.getItems().get(group);
    }

    @Override
    public int getGroupCount() {
        return info.getCategoryList().size();
    }

    @Override
    public int getChildrenCount(int group) {
        return rows(group).size();
    }

    @Override
    public Object getGroup(int group) {
        return info.getCategoryList().get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return rows(group).get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        // Child ids repeat across groups, since each is just the index within its group, and
        // hasStableIds answers false.
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        // A recycled group view is reused if it is a TextView; otherwise a new full-width one is
        // built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : text(context, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setBackgroundColor(0xFFF5F5F5);
        view.setText((String) getGroup(group));
        return view;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.addView(text(context, DimenUtil.dip2px(context, 80)));
            ObservableHorizontalScrollView scroller = new ObservableHorizontalScrollView(context);
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayout values = new LinearLayout(context);
            // Each car gets a 132dp value cell followed by a 1dp divider, so car i's text sits at
            // child 2*i. With three cars the children are text, line, text, line, text, line.
            for (int i = 0; i < info.getCarInfos().size(); i++) {
                values.addView(text(context, DimenUtil.dip2px(context, 132)));
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                values.addView(line, new LinearLayout.LayoutParams(DimenUtil.dip2px(context, 1), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            scroller.addView(values);
            row.addView(scroller);
            // Registration happens once, when the row is built. Recycled rows skip this block
            // because the screen already knows their scroller.
            syncWithScreen(scroller);
        }
        CarCmpInfo.Item item = (CarCmpInfo.Item) getChild(group, child);
        ((TextView) row.getChildAt(0)).setText(item.getName());
        ObservableHorizontalScrollView scroller = (ObservableHorizontalScrollView) row.getChildAt(1);
        LinearLayout values = (LinearLayout) scroller.getChildAt(0);
        // Only as many cells are written as the item has values.
        for (int i = 0; i < item.getValues().size(); i++) {
            ((TextView) values.getChildAt(2 * i)).setText(item.getValues().get(i));
        }
        // The scroll is posted so it runs after layout. Before its content is measured, a scroll
        // view has no range and cannot move past zero.
        scroller.post(() -> scroller.scrollTo(screenScrollX(), 0));
        return row;
    }

    /**
     * Builds a text cell of the given pixel width with wrapped height, 10dp padding, vertical
     * centering and dark gray text, with layout params for a LinearLayout parent.
     */
    private static TextView text(Context context, int width) {
        TextView view = new TextView(context);
        int pad = DimenUtil.dip2px(context, 10);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(0xFF333333);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
