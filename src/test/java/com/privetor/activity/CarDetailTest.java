/*
 * Opens the car detail activity against the test backend and waits for its load hint to disappear
 * before checking anything. From there the tests tap contact, loan, share, reminder, report,
 * favourite-note and compare. Each started activity is read through next(), which waits for a
 * start and then removes it from the queue. The reminder and favourite checks depend on login
 * state set through TestSupport and the LOGIN_SUCCESSS EventBus event. Compare shares the
 * "compare_car_ids" pref with the selection screen.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalio.data.DataLoader;
import com.eltalio.data.HomeOnlineInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privetor.event.EventBusBaseEvents;
import com.privetor.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import support.TestSupport;

/** The car detail: the body, reminder, favourite with its note, compare, share, report, contact and loan. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * The load is asynchronous; net_hint going to GONE marks that the answer has been applied.
     */
    private static CarDetailActivity open(Intent intent) {
        CarDetailActivity activity = TestSupport.start(CarDetailActivity.class, intent);
        TestSupport.waitFor(() -> activity.findViewById(com.eltalio.activity.R.id.net_hint).getVisibility() == View.GONE);
        return activity;
    }

    private static Intent next(CarDetailActivity activity) {
        // peek leaves the queue untouched while waiting; get then removes the intent, so the next
        // call sees the following start.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheCarFromItsCarIdExtraWithContactShareAndLoan() {
        // Both extras are set. The assertions show the car named by carID (1001) is displayed, not
        // the one in id.
        CarDetailActivity activity = open(new Intent().putExtra("id", "1002").putExtra("carID", 1001));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_bottom).getVisibility());
        assertEquals("奥迪A4L 2019款 40 TFSI 进取型", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.tv_contact));
        assertEquals("tel:13900000001", next(activity).getDataString());
        TestSupport.click(activity.findViewById(R.id.ll_loan_buy));
        String loan = next(activity).getStringExtra("url");
        // The url must carry the percent-encoded city name and id 1, and end with the encoded page
        // title.
        assertTrue(loan, loan.contains("loan/apply?city_name=%E5%8C%97%E4%BA%AC&city_id=1") && loan.endsWith("old_title=%E8%B4%AD%E8%BD%A6%E8%B4%B7%E6%AC%BE"));
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.icon2));
        // Choosing the first share target ends in the failure toast in this environment.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANewCarPriceTheChatAndCallButtonsStillShow() throws Exception {
        // A second backend on a free port serves the full fixture. The override fetches each
        // getInfo answer from it and blanks the new-car price, so the page loads without that
        // price.
        Backend full = Backend.start(0);
        backend.on("app/CarDetail/getInfo/*", req -> {
            try (java.io.InputStream in = new java.net.URL(full.url() + req.path).openStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
                answer.getAsJsonObject("success").getAsJsonObject("newCarPriceBean").addProperty("price", "");
                return answer;
            }
        });
        // This home config is static and outlives the test, so finally clears it and stops the
        // extra backend.
        DataLoader.setHomeOnlineInfo(new Gson().fromJson("{\"showIM\":true}", HomeOnlineInfo.class));
        try {
            CarDetailActivity activity = open(new Intent().putExtra("id", "1001"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_im).getVisibility());
        } finally {
            DataLoader.setHomeOnlineInfo(null);
            full.stop();
        }
    }

    @Test
    public void aFailedAnswerIsShown() {
        // The fixture answers 1006 with a failure: its message is toasted and the bottom action
        // bar stays hidden.
        CarDetailActivity activity = open(new Intent().putExtra("id", "1006"));
        assertEquals("该车源已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom).getVisibility());
    }

    @Test
    public void theReminderAndTheReportWaitForTheLogin() {
        CarDetailActivity activity = open(new Intent().putExtra("id", "1001"));
        // Without a login the reminder opens the login screen and stays off. Logging in and
        // posting LOGIN_SUCCESSS resumes it, and remindOn turns true.
        TestSupport.click(activity.findViewById(R.id.ll_remind));
        assertEquals("com.ralrevel.toc.module.login.FlashLoginActivity", next(activity).getComponent().getClassName());
        assertFalse(activity.remindOn);
        TestSupport.logIn();
        EventBus.getDefault().post(EventBusBaseEvents.CommonEvent.LOGIN_SUCCESSS);
        TestSupport.waitFor(() -> activity.remindOn);
        assertEquals("已开启降价提醒", ShadowToast.getTextOfLatestToast());
        TestSupport.click(activity.findViewById(R.id.tip));
        Intent report = next(activity);
        assertEquals(TipActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1001", report.getStringExtra("carId"));
    }

    @Test
    public void aFavouriteTakesANoteButNotAnEmptyOne() {
        // Logging in first lets the favourite go straight to the note dialog.
        TestSupport.logIn();
        CarDetailActivity activity = open(new Intent().putExtra("id", "1001"));
        TestSupport.click(activity.findViewById(R.id.add_like_ll));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog note = ShadowDialog.getLatestDialog();
        TestSupport.click(note.findViewById(R.id.remark_completed));
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) note.findViewById(R.id.remark_edit)).setText("车况好");
        // The counter shows the note's length: three characters gives "3".
        assertEquals("3", ((TextView) note.findViewById(R.id.numbers)).getText().toString());
        TestSupport.click(note.findViewById(R.id.remark_completed));
        TestSupport.waitFor(() -> !note.isShowing());
        assertEquals("备注添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compareAddsTheCarUpToTwentyThenOffersToDelete() {
        CarDetailActivity activity = open(new Intent().putExtra("id", "1001"));
        // Adding the car sets the badge to 1 and writes its id into the shared pref.
        TestSupport.click(activity.findViewById(R.id.compare));
        assertEquals("1", ((TextView) activity.findViewById(R.id.num)).getText().toString());
        assertTrue(PrefsUtil.getString(activity, "compare_car_ids").contains("\"id\":\"1001\""));

        StringBuilder twenty = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            // Fills the pref with ids 2000 to 2019, exactly twenty, to hit the limit.
            twenty.append(i == 0 ? "" : ",").append("{\"id\":\"").append(2000 + i).append("\"}");
        }
        PrefsUtil.putString(activity, "compare_car_ids", twenty.append("]").toString());
        CarDetailActivity full = open(new Intent().putExtra("id", "1002"));
        TestSupport.click(full.findViewById(R.id.compare));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最多支持添加20款车型", shadowOf(dialog).getMessage().toString());
        // The positive button opens the selection screen so the user can delete cars; 1002 has not
        // been added.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(CarInfoCmpSelectActivity.class.getName(), next(full).getComponent().getClassName());
        assertFalse(PrefsUtil.getString(full, "compare_car_ids").contains("1002"));
    }
}
