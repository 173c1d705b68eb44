/*
 * Drives the sale-cycle history screen under Robolectric against the test backend that the rule
 * sets up for each test. Each test reads state only through views found by id and the intents the
 * shadow records, so the ids and extra keys used here are part of what is tested. The add step
 * builds the add screen from the intent the list started, then hands its result back to the list
 * by hand.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrevel.toc.module.login.FlashLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.TestSupport;

/** The sale-cycle list: behind the login, the grouped list, a row's valuation report, deleting, adding. */
@RunWith(RobolectricTestRunner.class)
public class SaleRateHistoryActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Logs in before building the activity, because without a login the screen starts the login
     * activity instead. Then waits until the list has an adapter, since the entries arrive
     * asynchronously, so callers can read the list at once.
     */
    private static SaleRateHistoryActivity open() {
        TestSupport.logIn();
        SaleRateHistoryActivity activity = Robolectric.buildActivity(SaleRateHistoryActivity.class).setup().get();
        TestSupport.waitFor(() -> ((ListView) activity.findViewById(R.id.sale_rate_list)).getAdapter() != null);
        return activity;
    }

    /**
     * Reads the summary line that states the entry count; the tests poll it to see a load or
     * delete finish.
     */
    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_total)).getText().toString();
    }

    @Test
    public void loggedOutItAsksForTheLogin() {
        // There is no logIn call here, so the screen's next started intent should be the login
        // activity.
        SaleRateHistoryActivity activity = Robolectric.buildActivity(SaleRateHistoryActivity.class).setup().get();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** A row opens the valuation report with the extras that report reads. */
    @Test
    public void showsTheGroupedListAndARowOpensItsReport() {
        SaleRateHistoryActivity activity = open();
        assertEquals("共3条卖车周期信息", total(activity));
        ListView list = activity.findViewById(R.id.sale_rate_list);
        // Item 0 is a date string, a group header rather than an entry, which is why the click
        // below goes to position 1 for the first entry.
        assertEquals("2024-03-05", list.getAdapter().getItem(0));
        list.performItemClick(null, 1, 1);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessResultActivity.class.getName(), report.getComponent().getClassName());
        // Ids travel as int extras with 0 as the fallback, so a missing extra fails the comparison
        // instead of throwing. Name, register date and mileage travel as strings.
        assertEquals(111, report.getIntExtra("modelId", 0));
        assertEquals(11, report.getIntExtra("seriesId", 0));
        assertEquals(1, report.getIntExtra("brandId", 0));
        assertEquals(1, report.getIntExtra("cityCode", 0));
        assertEquals(1, report.getIntExtra("provinceCode", 0));
        assertEquals("奥迪A4L 2019款 40 TFSI 进取型", report.getStringExtra("modelName"));
        assertEquals("2019-05", report.getStringExtra("registerDate"));
        assertEquals("3.2", report.getStringExtra("milesStr"));
    }

    @Test
    public void editModeDeletesTheSelectedAndAddingReloads() {
        SaleRateHistoryActivity activity = open();
        ListView list = activity.findViewById(R.id.sale_rate_list);
        // icon2 toggles edit mode; its text changing to the cancel label confirms the switch.
        activity.findViewById(R.id.icon2).performClick();
        assertEquals("取消", ((TextView) activity.findViewById(R.id.icon2)).getText().toString());
        // A confirm with nothing checked comes first, so an empty selection must delete nothing;
        // the wait below still expects the count to drop by exactly one.
        activity.findViewById(R.id.tv_confirm).performClick();
        // The checkbox is clicked on a view the adapter builds fresh for position 4, not on a row
        // on screen, so its listener must record the choice outside that view. Once something is
        // checked, icon3 shows the reset label.
        list.getAdapter().getView(4, null, list).findViewById(R.id.cb_select).performClick();
        assertEquals("重置", ((TextView) activity.findViewById(R.id.icon3)).getText().toString());
        activity.findViewById(R.id.tv_confirm).performClick();
        // The deletion goes through the backend, so the count is polled until it drops from 3 to
        // 2.
        TestSupport.waitFor(() -> "共2条卖车周期信息".equals(total(activity)));

        activity.findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        // Type 0 is the add flow launched from this list; -1 as the fallback makes a missing extra
        // fail.
        assertEquals(0, add.intent.getIntExtra("addSaleRateActivityType", -1));
        // The add screen is built from the very intent the list started, so it sees the same
        // extras.
        AddSaleRateActivity adding = Robolectric.buildActivity(AddSaleRateActivity.class, add.intent).setup().get();
        ListView models = adding.findViewById(R.id.list);
        // All nine model choices from the backend must be in place before one can be checked.
        TestSupport.waitFor(() -> models.getAdapter().getCount() == 9);
        ((EditText) adding.findViewById(R.id.et_city)).setText("上海");
        ((EditText) adding.findViewById(R.id.et_reg_date)).setText("2020-01");
        // City and date are set but mileage is still empty, so the submit must be refused and the
        // screen must stay open.
        adding.findViewById(R.id.bottom).performClick();
        assertFalse(adding.isFinishing());
        ((EditText) adding.findViewById(R.id.et_mile)).setText("2.1");
        // Checking position 5 picks a model; with mileage now filled in, the submit goes through
        // and the screen finishes with RESULT_OK.
        models.setItemChecked(5, true);
        adding.findViewById(R.id.bottom).performClick();
        TestSupport.waitFor(adding::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());

        // Robolectric delivers no result between two separately built activities on its own, so it
        // is handed to the list here. The list should then reload and count 3 entries again.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "共3条卖车周期信息".equals(total(activity)));
    }
}
