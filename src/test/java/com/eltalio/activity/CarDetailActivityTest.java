/*
 * Robolectric tests for the single-page car detail screen, run against the backend from
 * TestSupport.BackendRule. open() starts car 1001 and waits for its name view to appear. The tests
 * then drive the compare basket, which is kept as JSON in prefs under "compare_car_ids", the
 * seller contact, and the favourite and report actions that ask for login. They also cover the
 * failure view with its reload. next() and loginReturns() check the request code of each
 * for-result start; loginReturns() sets the login state before it returns RESULT_OK.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.privetor.activity.CarInfoCmpSelectActivity;
import com.privetor.activity.TipActivity;
import com.privetor.util.PrefsUtil;
import com.ralrevel.toc.module.login.FlashLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.TestSupport;

/** The car detail: the car, compare basket, contact, favourite and report behind the login, reload. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailActivityTest {
    /**
     * Each test gets a fresh backend that it can stop and start again, as aFailedLoadReloads does.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Opens car 1001 as if from the list. tv_name is found only once the loaded detail is on
     * screen, so a non-null lookup marks a finished load.
     */
    private CarDetailActivity open() {
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent().putExtra("id", "1001").putExtra("Judge", "list")).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_name) != null);
        return activity;
    }

    /**
     * Takes the next for-result start, asserts its request code and returns its intent for further
     * checks.
     */
    private static Intent next(CarDetailActivity activity, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /**
     * Asserts that the start is the login screen, marks the user logged in and returns RESULT_OK
     * under the same code so the gated action carries on.
     */
    private static void loginReturns(CarDetailActivity activity, int requestCode) {
        Intent login = next(activity, requestCode);
        assertEquals(FlashLoginActivity.class.getName(), login.getComponent().getClassName());
        TestSupport.logIn();
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void showsTheCarAddsItToTheBasketAndContactsTheSeller() {
        CarDetailActivity activity = open();
        assertEquals("奥迪A4L 2019款 40 TFSI 进取型", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The loan/buy bar appears after the main content, so the test waits for it before
        // clicking.
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_loan_buy).getVisibility() == View.VISIBLE);
        // The first compare click adds this car to the basket.
        TestSupport.click(activity.findViewById(R.id.compare));
        // The badge counts the basket: 1 after one add.
        assertEquals("1", ((TextView) activity.findViewById(R.id.num)).getText().toString());
        // The basket is saved in prefs as a JSON array of objects that each carry an "id".
        assertTrue(PrefsUtil.getString(activity, "compare_car_ids").contains("\"id\":\"1001\""));
        // Clicking compare again with the car already in the basket opens the picker with request
        // code 12 instead of adding it twice.
        TestSupport.click(activity.findViewById(R.id.compare));
        assertEquals(CarInfoCmpSelectActivity.class.getName(), next(activity, 12).getComponent().getClassName());
        TestSupport.click(activity.findViewById(R.id.contact_ll));
        // Contacting the seller dials the same number as on the tabbed screen.
        assertEquals("tel:13900000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Once the seller is dialled the "getting the contact" spinner is gone. */
    @Test
    public void contactingTheSellerEndsItsSpinner() {
        CarDetailActivity activity = open();
        TestSupport.click(activity.findViewById(R.id.contact_ll));
        assertEquals("tel:13900000001", shadowOf(activity).getNextStartedActivity().getDataString());
        // The latest dialog is the contact spinner, which must be closed by the time the dial
        // intent has started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A car no longer for sale shows the failure and its reload, and no actions. */
    @Test
    public void aCarNoLongerForSaleShowsNoActions() {
        // Car 1006 is opened without a Judge extra; the backend answers it as no longer for sale.
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent().putExtra("id", "1006")).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.bad_network).getVisibility() == View.VISIBLE);
        // The bottom action bar stays hidden, so there is nothing to act on.
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom).getVisibility());
    }

    /** With 20 cars in the basket a 21st is refused; "go delete" opens the picker. */
    @Test
    public void theTwentyFirstCarIsRefused() {
        // Builds a full basket of 20 ids, 2000 to 2019, as [{"id":"2000"},{"id":"2001"},...], with
        // a comma before every entry but the first.
        StringBuilder basket = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            basket.append(i == 0 ? "" : ",").append("{\"id\":\"").append(2000 + i).append("\"}");
        }
        // The basket is written before the activity opens, so the screen reads it as already full.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "compare_car_ids", basket + "]");
        CarDetailActivity activity = open();
        TestSupport.click(activity.findViewById(R.id.compare));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最多支持添加20款车型", shadowOf(dialog).getMessage().toString());
        // The positive button ("go delete") leads to the picker rather than adding the car.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker opens with the same request code 12 that the normal compare path uses.
        assertEquals(CarInfoCmpSelectActivity.class.getName(), next(activity, 12).getComponent().getClassName());
        // The count badge is not shown here.
        assertEquals(View.GONE, activity.findViewById(R.id.num).getVisibility());
    }

    /** Logged out, the favourite and the report log in first, then go on: the note dialog, the report screen. */
    @Test
    public void favouriteAndReportLogInFirst() {
        // Starts logged out; the favourite click asks for login with request code 10.
        CarDetailActivity activity = open();
        TestSupport.click(activity.findViewById(R.id.add_like_ll));
        loginReturns(activity, 10);
        // the loading dialog (a ProgressDialog, an AlertDialog too) shows first, then the note dialog
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remark_edit) != null);

        // Dropping "username" from the default prefs logs the user out again, so the report click
        // below must also ask for login.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("username").commit();
        TestSupport.click(activity.findViewById(R.id.tip));
        // The report uses its own request code, 11, so the result resumes the report and not the
        // favourite.
        loginReturns(activity, 11);
        // After the login the report screen opens through a plain start and carries the car id.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1001", report.getStringExtra("carId"));
    }

    /** A failed load shows the reload button; reloading once the backend answers shows the car. */
    @Test
    public void aFailedLoadReloads() {
        // With the backend stopped, the first load fails.
        backend.stop();
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent().putExtra("id", "1001")).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.bad_network).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom).getVisibility());
        // The backend must be answering again before reload is pressed, or the reload would fail
        // too.
        backend.start();
        TestSupport.click(activity.findViewById(R.id.reload));
        // A successful reload swaps in the detail view; the bottom bar then becomes visible.
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_name) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_bottom).getVisibility());
    }
}
