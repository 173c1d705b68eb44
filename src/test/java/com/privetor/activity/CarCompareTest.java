/*
 * Covers the two comparison screens. The selection list reads the JSON array stored under the
 * "compare_car_ids" pref and drops ids that the test backend reports as expired (1006 here),
 * rewriting the pref. It preselects the first two cars and only allows two to five to be compared.
 * The chosen ids and CarInfo objects go to CarInfoCmpActivity as extras. That screen builds its
 * category table and car header from the backend, and the tests cover its diff toggle, contact
 * buttons, deletes and landscape switch.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalio.data.CarInfo;
import com.privetor.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.TestSupport;

/** Picking stored cars to compare, and the comparison table. */
@RunWith(RobolectricTestRunner.class)
public class CarCompareTest {
    /**
     * Gives each test a fresh local backend; on() replaces the answer for one route pattern.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Builds JSON such as [{"id":"1001","model_name":"车1001"},...]. The buffer starts as "[" with
     * length 1, so a comma goes before every entry but the first. The pref is written before the
     * activity is built because onCreate reads it.
     */
    private static CarInfoCmpSelectActivity select(String... ids) {
        StringBuilder json = new StringBuilder("[");
        for (String id : ids) {
            json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(id).append("\",\"model_name\":\"车").append(id).append("\"}");
        }
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "compare_car_ids", json.append("]").toString());
        CarInfoCmpSelectActivity activity = Robolectric.buildActivity(CarInfoCmpSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.car_list);
        // The adapter is set only after the backend answer arrives. The exact 1000x4000 layout
        // then gives every row a view holder, which tapRow needs.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return activity;
    }

    private static void tapRow(CarInfoCmpSelectActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.car_list);
        // Returns null for a row that was never laid out, so the caller must use an index below
        // the item count.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void dropsExpiredCarsPreselectsTwoAndOpensTheComparison() {
        // Four ids with one expired: the toast counts 1 removal, three rows remain and the pref
        // loses 1006. The two preselected cars are the first survivors in order, 1001 and 1002,
        // which the ids extra checks.
        CarInfoCmpSelectActivity activity = select("1001", "1006", "1002", "1003");
        assertEquals("有1条车源信息失效，已为您删除", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.car_list)).getAdapter().getItemCount());
        assertFalse(PrefsUtil.getString(activity, "compare_car_ids").contains("1006"));
        activity.findViewById(com.eltalio.activity.R.id.compare).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInfoCmpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("1001", "1002"), next.getSerializableExtra("ids"));
        assertEquals("1002", ((List<CarInfo>) next.getSerializableExtra("carInfos")).get(1).getCarID());
    }

    @Test
    public void comparesTwoToFiveCarsOnly() {
        // Six cars, with rows 0 and 1 preselected. Tapping rows 2 to 5 brings the total to six,
        // one over the limit of five, so compare only toasts. Tapping rows 1 to 5 again deselects
        // them all and leaves one car, too few, so compare stops being clickable.
        CarInfoCmpSelectActivity activity = select("1001", "1002", "1003", "1004", "1005", "1007");
        for (int row = 2; row < 6; row++) {
            tapRow(activity, row);
        }
        activity.findViewById(com.eltalio.activity.R.id.compare).performClick();
        assertEquals("至多对比5辆车", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        for (int row = 1; row < 6; row++) {
            tapRow(activity, row);
        }
        assertFalse(activity.findViewById(com.eltalio.activity.R.id.compare).isClickable());
    }

    @Test
    public void allExpiredLeavesTheEmptyViewAndEditModeDeletes() {
        // With every id expired, a different toast is shown and the empty view stays visible.
        CarInfoCmpSelectActivity gone = select("1006");
        assertEquals("待对比车辆已全部失效，请重新添加", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, gone.findViewById(R.id.no_back).getVisibility());

        CarInfoCmpSelectActivity activity = select("1001", "1002");
        // After the clicks on icon2 and icon4, compare deletes instead of comparing. Both cars go,
        // leaving the pref as "[]" and the list empty.
        activity.findViewById(com.eltalio.activity.R.id.icon2).performClick();
        activity.findViewById(R.id.icon4).performClick();
        activity.findViewById(com.eltalio.activity.R.id.compare).performClick();
        assertEquals("[]", PrefsUtil.getString(activity, "compare_car_ids"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.car_list)).getAdapter().getItemCount());
    }

    /**
     * Only id and tel are set; a null tel makes the table ask the backend for the contact.
     */
    private static CarInfo car(String id, String tel) {
        CarInfo info = new CarInfo();
        info.setCarID(id);
        info.setTel(tel);
        return info;
    }

    @Test
    public void tableByCategoryWithDiffToggleRotationAndContact() {
        // Three cars, and only 1001 carries a phone number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarInfoCmpActivity.class)
                .putExtra("ids", new ArrayList<>(Arrays.asList("1001", "1004", "1002")))
                .putExtra("carInfos", new ArrayList<>(Arrays.asList(car("1001", "13900000001"), car("1004", null), car("1002", null))));
        CarInfoCmpActivity activity = Robolectric.buildActivity(CarInfoCmpActivity.class, intent).setup().get();
        ExpandableListView table = activity.findViewById(R.id.lv_infos);
        TestSupport.waitFor(() -> table.getExpandableListAdapter() != null);
        assertEquals(2, table.getExpandableListAdapter().getGroupCount());
        // The two categories hold 11 rows between them, and the first category's name labels the
        // sticky header.
        assertEquals(11, table.getExpandableListAdapter().getChildrenCount(0) + table.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("基本信息", ((TextView) activity.findViewById(R.id.tv_cat)).getText().toString());
        LinearLayout header = activity.findViewById(com.eltalio.activity.R.id.ll_header);
        // Each car takes two header children, so the cars sit at indexes 0, 2 and 4: 1001, 1004
        // and 1002.
        assertEquals(6, header.getChildCount());

        TextView diff = activity.findViewById(R.id.tv_different_vertical);
        // The diff toggle hides rows where all cars match; category 1 drops to one row and the
        // landscape label switches to the show-all text.
        diff.performClick();
        TestSupport.waitFor(() -> table.getExpandableListAdapter().getChildrenCount(1) == 1);
        assertEquals("查看全部", ((TextView) activity.findViewById(R.id.tv_different_horizontal)).getText().toString());

        // 1001 has a tel, so it dials at once. 1004 has none, so the backend answer opens a seller
        // web page.
        header.getChildAt(0).findViewById(com.eltalio.activity.R.id.tv_phone).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        header.getChildAt(2).findViewById(com.eltalio.activity.R.id.tv_phone).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("seller/1004"));

        // an answer without the contact gives the button back
        backend.on("app/CarDetail/getCarTel/*", req -> new com.google.gson.JsonObject());
        // 1002 has no tel and the overridden route answers an empty object. Once the load hint
        // hides, the phone button must be clickable again.
        View phone = header.getChildAt(4).findViewById(com.eltalio.activity.R.id.tv_phone);
        phone.performClick();
        TestSupport.waitFor(() -> activity.findViewById(com.eltalio.activity.R.id.net_hint).getVisibility() == View.GONE);
        assertTrue(phone.isClickable());

        View delete = header.getChildAt(4).findViewById(com.eltalio.activity.R.id.iv_del);
        // Deleting column 4 leaves two cars, four header children. With only two left, the first
        // column's delete icon is hidden.
        delete.performClick();
        // The repeated tap must not remove a second car before the table reloads.
        delete.performClick(); // a second tap before the reload deletes nothing more
        TestSupport.waitFor(() -> header.getChildCount() == 4);
        assertEquals(View.GONE, header.getChildAt(0).findViewById(com.eltalio.activity.R.id.iv_del).getVisibility());

        // tv_right asks for landscape. Robolectric does not deliver the configuration change, so
        // the test calls onConfigurationChanged itself with a landscape copy.
        activity.findViewById(com.eltalio.activity.R.id.tv_right).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(land);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_compare_horizontal).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.header).getVisibility());
    }
}
