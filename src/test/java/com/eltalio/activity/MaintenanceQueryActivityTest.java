/*
 * Robolectric tests for the maintenance record query form. start() waits until the form's scroll
 * view is visible. The VIN field formats what is typed, and the VIN decides whether a licence
 * photo or an engine number is needed. Submit runs the checks in a fixed order, then the agreement
 * tick, then login or payment. A picked photo is uploaded and checked, and the order goes to
 * CommonPayActivity. That screen reports back through a local "PAY_RESULT" broadcast.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevel.toc.module.common_pay.CommonPayActivity;
import com.ralrevel.toc.module.login.FlashLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceQueryActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * A visible scroll view means the form has finished its setup.
     */
    private static MaintenanceQueryActivity start(Intent intent) {
        MaintenanceQueryActivity activity = TestSupport.start(MaintenanceQueryActivity.class, intent);
        TestSupport.waitFor(() -> activity.scroll.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * For the checks used here the toast is already shown when click returns, so no wait is
     * needed.
     */
    private static void submitShows(MaintenanceQueryActivity activity, String toast) {
        TestSupport.click(activity.querySubmit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVinWithItsLicencePhotoMakesAnOrderThatThePaymentAnswersUnpaid() throws Exception {
        // Logging in first lets submit go to payment instead of the login screen.
        TestSupport.logIn();
        MaintenanceQueryActivity activity = start(new Intent().putExtra("vin", "lvsab2180e2100001"));
        // The VIN is upper-cased and split into groups of four: "lvsab2180e2100001" becomes "LVSA
        // B218 0E21 00001".
        assertEquals("LVSA B218 0E21 00001", activity.etVin.getText().toString());
        // This VIN needs a licence photo, so the photo area appears after the check answers.
        TestSupport.waitFor(() -> activity.rlPhoto.getVisibility() == View.VISIBLE);
        TestSupport.click(activity.rlPhoto);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Writes a real 4×4 PNG into the cache so the upload and the decode both succeed.
        File photo = new File(activity.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo step may queue starts of its own; clearing them means the peek below only sees
        // the payment start.
        shadowOf(activity).clearNextStartedActivities();
        // A successful upload hides the photo prompt.
        TestSupport.waitFor(() -> activity.llPhoto.getVisibility() == View.GONE);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        TestSupport.click(activity.querySubmit);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order carries the VIN without the display spaces.
        assertEquals("LVSAB2180E2100001", pay.getStringExtra("vin"));
        assertEquals("29.9", pay.getStringExtra("money"));

        List<Boolean> results = new ArrayList<>();
        // Collects each "result" extra, defaulting to true, so a false can only come from a
        // broadcast that says unpaid.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getBooleanExtra("result", true));
            }
        }, new IntentFilter("PAY_RESULT"));
        // The payment screen is started with the exact intent the form sent.
        CommonPayActivity payment = Robolectric.buildActivity(CommonPayActivity.class, pay).setup().get();
        TestSupport.click(payment.findViewById(R.id.tv_pay));
        // One broadcast with result false arrives after pay is pressed.
        assertEquals("[false]", results.toString());
    }

    /** Picks file in the photo area, which uploads it as the licence photo of the typed VIN. */
    private static void pick(MaintenanceQueryActivity activity, File file) {
        TestSupport.click(activity.rlPhoto);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A photo uploaded for one VIN is not sent with another VIN that needs one: that VIN asks for its own. */
    @Test
    public void anotherVinAsksForItsOwnLicencePhoto() throws Exception {
        TestSupport.logIn();
        MaintenanceQueryActivity activity = start(new Intent().putExtra("vin", "LVSAB2180E2100001"));
        // ...0001 needs a photo; one is uploaded for it.
        TestSupport.waitFor(() -> activity.rlPhoto.getVisibility() == View.VISIBLE);
        File photo = new File(activity.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(activity, photo);
        TestSupport.waitFor(() -> activity.llPhoto.getVisibility() == View.GONE);
        // A new VIN that also needs a photo does not reuse the one uploaded for ...0001.
        activity.etVin.setText("LVSAB2180E2100002");
        TestSupport.waitFor(() -> "支持查询：长安福特".equals(activity.tvTip.getText().toString()));
        // Submitting without a photo for the new VIN asks for one.
        submitShows(activity, "请上传行驶证照片");
    }

    /** An uploaded photo whose picture can't then be had ends the spinner and asks for another. */
    @Test
    public void anUploadedPhotoThatDoesNotShowAsksForAnother() throws Exception {
        // Every fetch of an uploaded file fails, so the upload is accepted but its picture cannot
        // then be loaded.
        backend.on("uploads/*", req -> {
            throw new java.io.FileNotFoundException(req.tail);
        });
        MaintenanceQueryActivity activity = start(new Intent().putExtra("vin", "LVSAB2180E2100001"));
        TestSupport.waitFor(() -> activity.rlPhoto.getVisibility() == View.VISIBLE);
        File file = new File(activity.getCacheDir(), "licence.jpg");
        // The bytes are not an image; only the upload step sees them.
        java.nio.file.Files.write(file.toPath(), "a photo".getBytes());
        pick(activity, file);
        TestSupport.waitFor(() -> "行驶证照片加载失败，请重新上传".equals(activity.tvTip.getText().toString()));
        // The loading spinner is closed even on this failure path.
        assertFalse(activity.loadingDialog.isShowing());
        // The failed photo does not count, so submit still asks for a licence photo.
        submitShows(activity, "请上传行驶证照片");
    }

    @Test
    public void theFormStandsOnALightBackgroundWithTheTypedVinReadable() {
        MaintenanceQueryActivity activity = start(new Intent().putExtra("vin", "LVSAB2180E2100001"));
        // The first child of the content view is the form's root.
        View form = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(form.getBackground() instanceof ColorDrawable);
        // The background luminance is above 0.9 and the VIN text below 0.3, so dark text sits on a
        // light form.
        assertTrue(Color.luminance(((ColorDrawable) form.getBackground()).getColor()) > 0.9f);
        assertTrue(Color.luminance(activity.etVin.getCurrentTextColor()) < 0.3f);
    }

    @Test
    public void vinChecksComeInOrderBeforeTheLogin() {
        MaintenanceQueryActivity activity = start(new Intent());
        activity.etVin.setText("LFVA1234");
        // Groups of four apply while typing too: 8 characters show as "LFVA 1234".
        assertEquals("LFVA 1234", activity.etVin.getText().toString());
        // The length check comes first: 8 typed out of 17 leaves 9.
        submitShows(activity, "已输入8位，还差9位");
        // A full-length VIN with an unknown prefix fails the support check, and submit shows the
        // same message.
        activity.etVin.setText("ZZZAB2180E2100001");
        TestSupport.waitFor(() -> "暂不支持该车辆，请核对车架号".equals(activity.tvTip.getText().toString()));
        submitShows(activity, "暂不支持该车辆，请核对车架号");
        activity.etVin.setText("LFVAB2180E2100001");
        // An LFVA VIN needs an engine number, so that field appears.
        TestSupport.waitFor(() -> activity.llEngine.getVisibility() == View.VISIBLE);
        submitShows(activity, "请输入发动机号");
        activity.engine.setText("E12345");
        // The agreement starts ticked, so this click unticks it and submit shows the agreement
        // dialog.
        TestSupport.click(activity.linCheck);
        TestSupport.click(activity.querySubmit);
        assertEquals("请同意用户协议", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TestSupport.click(activity.linCheck);
        // With the agreement ticked again and no login, submit goes to the login screen.
        TestSupport.click(activity.querySubmit);
        assertEquals(FlashLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theFirstBackOnlyClosesTheKeyboard() {
        MaintenanceQueryActivity activity = start(new Intent());
        // Focusing the VIN field shows the custom keyboard panel.
        activity.etVin.requestFocus();
        assertEquals(View.VISIBLE, activity.llKb.getVisibility());
        // The first back only hides that panel; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.llKb.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
