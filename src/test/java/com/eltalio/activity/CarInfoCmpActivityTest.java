/*
 * Robolectric tests for the car comparison screen, which takes car ids and CarInfo objects through
 * its intent. The header row holds two child views per car, with each car's column at an even
 * index. Those columns carry a name and a delete button, and the expandable list below holds the
 * compared rows grouped by category. The tests check the dropped ids in carIds, the header size
 * and the row count before and after the differences toggle.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.eltalio.data.CarInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import support.TestSupport;

/** The comparison: a column per car, the rows by category, the differences toggle, removing a car. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoCmpActivityTest {
    /**
     * The comparison data for the ids comes from this backend.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Adds up the child rows of all groups, so the result is the number of compared rows whether a
     * group is expanded or not.
     */
    private static int rows(ExpandableListView list) {
        int n = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            n += list.getExpandableListAdapter().getChildrenCount(g);
        }
        return n;
    }

    /** Two columns dropped before the header is rebuilt: each drop takes its own column's car. */
    @Test
    public void twoQuickDropsTakeTheirOwnCars() {
        // Car 1004 is not in the list; the positions 0..3 map to 1001, 1002, 1003 and 1005.
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("1001", "1002", "1003", "1005"));
        ArrayList<CarInfo> infos = new ArrayList<>();
        for (String id : ids) {
            // Empty CarInfo objects are enough here; only the ids matter for which car a drop
            // removes.
            infos.add(new CarInfo());
        }
        CarInfoCmpActivity activity = Robolectric.buildActivity(CarInfoCmpActivity.class,
                new Intent().putExtra("ids", ids).putExtra("carInfos", infos)).setup().get();
        ViewGroup header = activity.findViewById(R.id.ll_header);
        // Four cars give 8 header children, two per car.
        TestSupport.waitFor(() -> header.getChildCount() == 8);
        // Child 2 is the column at position 1 (1002). The next click comes before the header is
        // rebuilt, so child 4 still belongs to 1003, and the two drops must take 1002 and 1003.
        header.getChildAt(2).findViewById(R.id.iv_del).performClick();
        header.getChildAt(4).findViewById(R.id.iv_del).performClick();
        // carIds is read straight from the activity; 1001 and 1005 are left.
        assertEquals("[1001, 1005]", activity.carIds.toString());
    }

    @Test
    public void comparesTheCarsShowsTheDifferencesAndDropsACar() {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<CarInfo> infos = new ArrayList<>();
        for (String id : new String[]{"1001", "1002", "1003"}) {
            ids.add(id);
            CarInfo info = new CarInfo();
            info.setId(id);
            infos.add(info);
        }
        CarInfoCmpActivity activity = Robolectric.buildActivity(CarInfoCmpActivity.class,
                new Intent().putExtra("ids", ids).putExtra("carInfos", infos)).setup().get();
        ViewGroup header = activity.findViewById(R.id.ll_header);
        ExpandableListView list = activity.findViewById(R.id.lv_infos);
        // Three cars give 6 header children; the list adapter is set only once the data has
        // loaded.
        TestSupport.waitFor(() -> header.getChildCount() == 6 && list.getExpandableListAdapter() != null);
        assertEquals("奥迪A4L 2019款 40 TFSI 进取型", ((TextView) header.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("基本信息", ((TextView) activity.findViewById(R.id.tv_cat)).getText().toString());
        // With every row shown, the three cars compare over 11 rows.
        assertEquals(11, rows(list));

        TextView toggle = activity.findViewById(R.id.tv_different);
        // The toggle switches to differences only and relabels itself as the way back to all rows.
        toggle.performClick();
        assertEquals("查看全部", toggle.getText().toString());
        // Rows that are the same for every car are dropped, leaving 9.
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null && rows(list) == 9);

        // Child 4 is the column at position 2 (1003); the header shrinks to 4 children once it is
        // rebuilt.
        header.getChildAt(4).findViewById(R.id.iv_del).performClick();
        TestSupport.waitFor(() -> header.getChildCount() == 4);
        // With only two cars left, the first column shows no delete button.
        assertEquals(View.GONE, header.getChildAt(0).findViewById(R.id.iv_del).getVisibility());
    }
}
