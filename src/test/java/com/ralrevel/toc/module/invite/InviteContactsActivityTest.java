/*
 * Tests the contact invite screen, built from an intent that carries a parcelable contact list and
 * a task score. Each contact gets a letter header, half of them start selected, a touch on the
 * letter bar jumps the list, and unchecking a contact lowers the selected count. Sending goes
 * through the backend, and the confirmation dialog's positive button finishes the screen. The
 * second test covers an empty selection refused at once, and contacts without phones refused by a
 * message that arrives asynchronously.
 */
package com.ralrevel.toc.module.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalio.activity.R;
import com.privetor.data.invite.InviteContact;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class InviteContactsActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /** One contact per letter from A on; phone null for all when withPhone is false. */
    private static InviteContactsActivity start(int count, boolean withPhone) {
        // Keys run 'A', 'B', … so a count above 26 would go past 'Z'; contact 3, for example, gets
        // key "D" and phone "13800000003".
        ArrayList<InviteContact> contacts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String key = String.valueOf((char) ('A' + i));
            contacts.add(new InviteContact(key, key + "先生", withPhone ? "1380000000" + i : null));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteContactsActivity.class)
                .putParcelableArrayListExtra("contact_list", contacts).putExtra("task_score", 10);
        InviteContactsActivity activity = Robolectric.buildActivity(InviteContactsActivity.class, intent).setup().get();
        // Runs work the activity posted during setup, so the list and count are bound before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The count view's id comes from the com.privetor.activity R class, not the app's own.
     */
    private static String count(InviteContactsActivity activity) {
        return ((TextView) activity.findViewById(com.privetor.activity.R.id.tv_invite_count)).getText().toString();
    }

    @Test
    public void groupsContactsJumpsByLetterAndSendsTheSelectedInvites() {
        InviteContactsActivity activity = start(12, true);
        RecyclerView list = activity.findViewById(R.id.rv_contact_list);
        // Every contact starts a different letter, so each gets its own header: 12 headers plus 12
        // contacts gives 24 rows.
        assertEquals(24, list.getAdapter().getItemCount());
        // Six of the twelve contacts start selected.
        assertEquals("已选6人", count(activity));

        View bar = activity.findViewById(R.id.sb_abc);
        float density = activity.getResources().getDisplayMetrics().density;
        // The test expects the bar to draw its 12 letters in 18 dp rows centred vertically; 5.5
        // rows down is the middle of the sixth letter, F.
        float y = (bar.getHeight() - 12 * 18 * density) / 2 + 18 * density * 5.5f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // F is index 5, so its header sits at 2 × 5 = 10 and becomes the first visible row.
        assertEquals(10, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is A's header and position 1 is contact A; unchecking A drops the count from
        // six to five.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_checked).performClick();
        assertEquals("已选5人", count(activity));

        activity.findViewById(R.id.tv_invite_now).performClick();
        // The dialog appears only after the backend replies, hence the wait.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已向5位好友发送邀请短信", ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingSelectedIsRefusedAndTheServersRefusalIsShown() {
        // With zero contacts the refusal toast is asserted without waiting, so it is shown
        // synchronously.
        InviteContactsActivity empty = start(0, true);
        empty.findViewById(R.id.tv_invite_now).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());

        InviteContactsActivity noPhones = start(2, false);
        noPhones.findViewById(R.id.tv_invite_now).performClick();
        TestSupport.waitFor(() -> "没有可邀请的手机号".equals(ShadowToast.getTextOfLatestToast()));
        // No confirmation dialog was created in this test, since the send was refused.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }
}
