/*
 * Drives the paid maintenance-record lookup through the VIN check, the engine-number and
 * licence-photo rules, the agreement dialog, payment and the screen opened afterwards. setUp
 * stores a user name and the agreement flag, so the agreement dialog only appears in the test that
 * removes that flag. Each test then starts the screen and waits for the asynchronous VIN check
 * before submitting. submitAndPay follows the submit into CommonPayActivity, presses pay and feeds
 * its result back, relying on the static answer set by answerPaid, which tearDown resets. The
 * backend rule answers the network calls, and one test overrides a single route.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalio.activity.MainActivity;
import com.google.gson.JsonParser;
import com.eltalio.activity.MyOrderActivity;
import com.privetor.activity.webview.SimpleWebViewActivity;
import com.ralrevel.toc.module.common_pay.CommonPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import support.TestSupport;

/** The paid maintenance-record lookup: VIN, its checks, the licence photo, the order and the payment. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceQueryActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    @Before
    public void setUp() {
        // Clearing the home online info keeps the engine-number row hidden unless a test loads
        // online settings itself.
        com.eltalio.data.DataLoader.setHomeOnlineInfo(null); // no online settings loaded (the splash's tests load them)
        // With "mainten_has_confirm" already true, start() skips the agreement dialog, so only
        // agreementDialogShowsUntilConfirmed sees it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", "13800000000").putBoolean("mainten_has_confirm", true).commit();
        // The ANDROID_ID is set here so every test runs with the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        // answerPaid sets a static answer on CommonPayActivity, so it is put back to unpaid after
        // every test; unpaidAnswerOpensNoOrder relies on that default.
        CommonPayActivity.answerPaid(false);
    }

    /**
     * Builds the screen with the VIN passed in the "vin" extra, so the field starts filled.
     */
    private static MaintenanceQueryActivity start(String vin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceQueryActivity.class).putExtra("vin", vin);
        return Robolectric.buildActivity(MaintenanceQueryActivity.class, intent).setup().get();
    }

    private static String tip(Activity a) {
        return ((TextView) a.findViewById(com.eltalio.activity.R.id.tv_tip)).getText().toString();
    }

    private static void submit(Activity a) {
        TestSupport.click(a.findViewById(R.id.query_submit));
    }

    /**
     * The VIN check answers asynchronously; the tip only starts with one of these two prefixes
     * once the answer has arrived, so submitting before this wait would race it.
     */
    private static MaintenanceQueryActivity checked(String vin) {
        MaintenanceQueryActivity a = start(vin);
        TestSupport.waitFor(() -> tip(a).startsWith("支持查询") || tip(a).startsWith("暂不支持"));
        return a;
    }

    /** Submits and answers the payment stand-in as it answers; returns the screen it opened next, if any. */
    private static Intent submitAndPay(MaintenanceQueryActivity a) {
        submit(a);
        // Submit first creates an order over the network, so the payment start only appears after
        // that call returns.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CommonPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The lookup's price reaches the payment screen as the string "29.9".
        assertEquals("29.9", pay.intent.getStringExtra("price"));
        CommonPayActivity payment = Robolectric.buildActivity(CommonPayActivity.class, pay.intent).setup().get();
        payment.findViewById(com.eltalio.activity.R.id.tv_pay).performClick();
        // Clearing the started list first means the value returned below is only what the payment
        // result opened, or null when nothing was opened.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void typedVinIsFormattedCheckedOrderedAndPaid() {
        MaintenanceQueryActivity a = checked("lsvab2180e2100002");
        // The typed VIN is uppercased and grouped in fours, 17 characters becoming 4+4+4+5:
        // "lsvab2180e2100002" shows as "LSVA B218 0E21 00002".
        assertEquals("LSVA B218 0E21 00002", ((EditText) a.findViewById(com.eltalio.activity.R.id.et_vin)).getText().toString());
        assertEquals("支持查询：上汽大众", tip(a));
        CommonPayActivity.answerPaid(true);
        // After a paid answer the screen opens the order list with flag "3" and an order id
        // starting with "M".
        Intent orders = submitAndPay(a);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("3", orders.getStringExtra("flag"));
        assertTrue(orders.getStringExtra("order_id").startsWith("M"));
    }

    @Test
    public void onlineSettingsAskingForTheEngineNumberShowItFromTheIntent() {
        // requestOnlineParams loads the online settings asynchronously; the wait below holds until
        // DataLoader has them.
        MainActivity.requestOnlineParams(Robolectric.buildActivity(Activity.class).setup().get());
        TestSupport.waitFor(() -> com.eltalio.data.DataLoader.getHomeOnlineInfo() != null);
        MaintenanceQueryActivity a = TestSupport.start(MaintenanceQueryActivity.class,
                new Intent().putExtra("vin", "LSVAB2180E2100002").putExtra("engine_no", "E12345"));
        // With those settings the engine-number row is shown and filled from the "engine_no"
        // extra.
        assertEquals(View.VISIBLE, a.findViewById(com.eltalio.activity.R.id.ll_engine).getVisibility());
        assertEquals("E12345", ((EditText) a.findViewById(com.eltalio.activity.R.id.engine)).getText().toString());
    }

    @Test
    public void unpaidAnswerOpensNoOrder() {
        // An unpaid answer starts nothing after the payment screen, so the next started activity
        // is null.
        assertNull(submitAndPay(checked("LSVAB2180E2100003")));
    }

    @Test
    public void alreadyQueriedVinOffersTheReport() {
        // The backend treats this VIN as already queried, so submit shows an alert offering the
        // existing report instead of a payment.
        MaintenanceQueryActivity a = checked("LSVAB2180E2100001");
        submit(a);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main looper, which is where the report
        // screen gets started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), report.getComponent().getClassName());
        // The report URL carries the VIN as its last query parameter.
        assertTrue(report.getStringExtra("url").endsWith("vin=LSVAB2180E2100001"));
    }

    @Test
    public void checksOnSubmitRunInOrder() {
        MaintenanceQueryActivity a = start("LSVAB2180E21");
        // Twelve of seventeen characters are typed, so the tip reports 17 - 12 = 5 still missing.
        assertEquals("已输入12位，还差5位", tip(a));
        // Each VIN below passes every check before the one it fails, so the toasts show the order
        // of the checks: length, support, engine number, licence photo, then agreement.
        submit(a);
        assertEquals("请输入正确的车架号", ShadowToast.getTextOfLatestToast());
        a = checked("WBAAB2180E2100001");
        submit(a);
        assertEquals("暂不支持该车辆，请核对车架号", ShadowToast.getTextOfLatestToast());
        a = checked("LFVAB2180E2100001");
        assertEquals(View.VISIBLE, a.findViewById(com.eltalio.activity.R.id.ll_engine).getVisibility());
        submit(a);
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        a = checked("LVSAB2180E2100001");
        submit(a);
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());
        a = checked("LSVAB2180E2100004");
        // The agreement box starts ticked, so this click unticks it, and submit stops at the
        // agreement check.
        TestSupport.click(a.findViewById(com.eltalio.activity.R.id.lin_check));
        submit(a);
        assertEquals("请同意《用户协议》", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licencePhotoIsPickedAndUploaded() throws Exception {
        MaintenanceQueryActivity a = checked("LVSAB2180E2100001");
        // The photo row asks for any content through ACTION_GET_CONTENT; the test answers with a
        // file URI.
        TestSupport.click(a.findViewById(R.id.rl_photo));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(a.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small real PNG is written so that decoding the picked image works.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View hint = a.findViewById(com.eltalio.activity.R.id.ll_photo);
        // Hiding the hint row marks a finished upload; it happens asynchronously after the upload
        // call returns.
        TestSupport.waitFor(() -> hint.getVisibility() == View.GONE);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        submit(a);
        // With the photo uploaded, submit passes every check and reaches the payment start.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);

        // another car's VIN asks for its own photo
        ((EditText) a.findViewById(com.eltalio.activity.R.id.et_vin)).setText("LVSAB2180E2100002");
        // The uploaded photo belongs to the earlier VIN, so after a new VIN is checked submit asks
        // for a photo again.
        TestSupport.waitFor(() -> tip(a).startsWith("支持查询"));
        submit(a);
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());

        // a returned picture that can't be loaded still closes the wait
        AtomicBoolean answered = new AtomicBoolean();
        // Overrides only the upload route: the answer reports success but points at an image the
        // backend does not serve.
        backend.on("api/drivelicense/upload_check", req -> {
            answered.set(true);
            return JsonParser.parseString("{\"code\":1,\"msg\":\"上传成功\",\"data\":{\"url\":\"" + backend.url() + "missing.jpg\"}}");
        });
        MaintenanceQueryActivity b = checked("LVSAB2180E2100003");
        TestSupport.click(b.findViewById(R.id.rl_photo));
        ShadowActivity.IntentForResult again = shadowOf(b).getNextStartedActivityForResult();
        shadowOf(b).receiveResult(again.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Passes once the upload was answered and the progress dialog has closed, even though the
        // returned picture failed to load.
        TestSupport.waitFor(() -> answered.get() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementDialogShowsUntilConfirmed() {
        // Removing the flag makes the agreement dialog fragment appear on start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("mainten_has_confirm").commit();
        MaintenanceQueryActivity refused = start("");
        // Cancelling the agreement finishes the screen.
        dialogButton(refused, com.eltalio.activity.R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());
        MaintenanceQueryActivity agreed = start("");
        dialogButton(agreed, com.eltalio.activity.R.id.tv_confirm).performClick();
        // Confirming stores the flag, so later starts skip the dialog.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(agreed).getBoolean("mainten_has_confirm", false));
    }

    /**
     * The agreement dialog is a support DialogFragment tagged "MAINTEN_DIALOG"; its buttons live
     * in the fragment's Dialog, not in the activity's views.
     */
    private static View dialogButton(MaintenanceQueryActivity a, int id) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                a.getSupportFragmentManager().findFragmentByTag("MAINTEN_DIALOG");
        return dialog.requireDialog().findViewById(id);
    }
}
