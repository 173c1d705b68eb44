/*
 * Robolectric tests for the tabbed car detail screen, run against the backend that
 * TestSupport.BackendRule provides. Each test opens car 1001 and waits for the load to settle. It
 * then clicks an action and checks the dialog, the started intent, the toast or the log line that
 * results. Actions gated by login go through confirm() and then login(). login() marks the user
 * logged in before it hands RESULT_OK back, so the activity resumes the action as a logged-in
 * user.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrevel.toc.module.login.FlashLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** The tabbed car detail: the car, booking (login first), calling the seller, favourite (login first). */
@RunWith(RobolectricTestRunner.class)
public class CarBasicInfoActivityTest {
    /**
     * Gives each test its own backend; a test can re-route one call with backend.on before it
     * opens the screen.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Opens car 1001 as if from the list and returns only after its detail load has finished.
     */
    private static CarBasicInfoActivity open() {
        CarBasicInfoActivity activity = Robolectric.buildActivity(CarBasicInfoActivity.class,
                new Intent().putExtra("id", "1001").putExtra("Judge", "list")).setup().get();
        // The hidden net hint together with the visible loan bar marks a finished load. The clicks
        // in the tests need the loaded car, so they must not run before this.
        TestSupport.waitFor(() -> activity.findViewById(R.id.net_hint).getVisibility() == View.GONE
                && activity.findViewById(R.id.loan_ll).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Checks the message of the latest alert dialog, presses its positive button and then runs the
     * work that the click posts.
     */
    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling the main looper, whatever the button click posts would not have run when
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen the activity opened with requestCode, and returns to it. */
    private static void login(CarBasicInfoActivity activity, int requestCode) {
        // Takes the next for-result start, which must be the login screen, so the gated action has
        // not gone ahead yet.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FlashLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(requestCode, login.requestCode);
        // The login state is set before the result arrives, so the activity sees a logged-in user
        // when it handles the result.
        TestSupport.logIn();
        // Delivers RESULT_OK with the original request code; that code is how the activity knows
        // which action to resume.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void showsTheCarAndBooksItAfterTheLogin() {
        CarBasicInfoActivity activity = open();
        assertEquals("车源详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_ll).getVisibility());
        TextView name = activity.findViewById(R.id.tv_name);
        assertEquals("奥迪A4L 2019款 40 TFSI 进取型", name.getText().toString());

        // Booking needs a login, so the click first shows a confirm dialog rather than booking.
        activity.findViewById(R.id.buy_ll).performClick();
        confirm("预约买车需要登录哦");
        // The booking asks for login with request code 24000; the success toast only comes after
        // the resumed booking call has answered.
        login(activity, 24000);
        TestSupport.waitFor(() -> "预约成功，请等待商家联系...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callingTheSellerLogsTheCallThenDials() {
        CarBasicInfoActivity activity = open();
        activity.findViewById(R.id.call_ll).performClick();
        // The dialog message repeats the seller's phone from the loaded car.
        confirm("确定拨打:13900000001吗？\n(在拨号界面直接拨号即可)");
        // Confirming starts an ACTION_DIAL intent for that number; it is not a for-result start.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // The call report answers asynchronously, so the test waits for a log line under the
        // activity's tag whose message holds "status":true.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("CarBasicInfoActivity").stream()
                .anyMatch(log -> log.msg.contains("\"status\":true")));
    }

    /** A car without the seller's phone offers no call: it says so instead of dialling "tel:null". */
    @Test
    public void withoutAPhoneTheCallSaysSo() {
        // This detail body has id, city and city name but no phone field.
        backend.on("app/CarDetail/getInfo/*", req -> "{\"success\":{\"id\":\"1001\",\"city\":\"1\",\"cityName\":\"北京\"}}");
        CarBasicInfoActivity activity = open();
        activity.findViewById(R.id.call_ll).performClick();
        assertEquals("暂无卖家联系方式", ShadowToast.getTextOfLatestToast());
        // No confirm dialog was built, so the latest alert dialog stays null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void favouriteWhenLoggedOutLogsInFirst() {
        CarBasicInfoActivity activity = open();
        // Favouriting while logged out goes straight to login with request code 10, with no
        // confirm dialog before it.
        activity.findViewById(R.id.like_ll1).performClick();
        login(activity, 10);
        // After the login returns, the label turns to the "cancel favourite" text, which means the
        // favourite call went through.
        TestSupport.waitFor(() -> "取消收藏".equals(((TextView) activity.findViewById(R.id.like_tv1)).getText().toString()));
        // A dialog is left showing once the favourite has been added.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
