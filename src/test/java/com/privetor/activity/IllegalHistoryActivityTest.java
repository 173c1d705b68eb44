/*
 * Checks that the violation-history screen shows the plate, the totals and one list row per
 * record, all built from a "license" string and a serializable "list" of IllegalInfo extras. With
 * two records, points 6 + 0 add up to "6分" and fines 200 + 150 to "350元". The lowercase plate
 * letter is shown uppercased.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.privetor.data.IllegalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IllegalHistoryActivityTest {

    @Test
    public void showsThePlateTheTotalsAndTheList() {
        ArrayList<IllegalInfo> list = new ArrayList<>(Arrays.asList(
                new IllegalInfo("2024-03-01", "南京中山路", "闯红灯", "6", "200"),
                new IllegalInfo("2024-04-02", "南京汉中路", "违停", "0", "150")));
        // The list travels as a Serializable ArrayList extra, which is why it is copied out of
        // Arrays.asList into a real ArrayList.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IllegalHistoryActivity.class)
                .putExtra("license", "苏a12345").putExtra("list", list);
        IllegalHistoryActivity activity = Robolectric.buildActivity(IllegalHistoryActivity.class, intent).setup().get();
        // The lowercase "a" in the plate is shown uppercased.
        assertEquals("苏A12345", text(activity, R.id.tv_license_num));
        assertEquals("2次", text(activity, R.id.tv_times));
        assertEquals("6分", text(activity, R.id.tv_score));
        assertEquals("350元", text(activity, R.id.tv_price));
        // One adapter row per IllegalInfo, with no header or footer.
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_history)).getAdapter().getCount());
    }

    private static String text(IllegalHistoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
