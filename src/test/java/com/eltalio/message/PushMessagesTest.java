/*
 * Drives the push receiver directly with push-style intents and checks three results. Each message
 * is saved through MessageStore, and each one sends a local NEW_MSG broadcast. Opening a
 * notification starts either the detail page for its url or, when it has no extras, the message
 * list. Both tests use the Robolectric application context, so the started activities are queued
 * on the application shadow. The second test also builds the list from the started intent to show
 * that displaying it marks the message read.
 */
package com.eltalio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eltalio.activity.MessageActivity;
import com.eltalio.activity.R;
import com.eltalio.bean.PushMessage;
import com.eltalio.util.MessageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Fills both the notification and message keys for title and body, so one intent works for
     * either action; extra is the JSON extras string, and null sends none.
     */
    private void push(String action, String title, String extra) {
        new Car300Receiver().onReceive(app, new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, "内容")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "内容").putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    @Test
    public void messagesAreStoredAndTellTheHubAndTheOpenedOneShowsItsPage() {
        List<String> told = new ArrayList<>();
        // Registered before any push. Local broadcasts are only delivered once the main looper is
        // idled at step 59, so until then told stays empty.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getStringExtra("BORADCAST_EXTRA_TYPE"));
            }
        }, new IntentFilter(MessageStore.NEW_MSG));
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "降价提醒", "{\"url\":\"http://127.0.0.1/page/a\"}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "新车上架", "{\"url\":\"http://127.0.0.1/page/b\"}");

        // Only the opened notification starts an activity. If the received message at step 52
        // started one too, this would return that activity instead of the page-b one.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.eltalio.activity.webview.MessageDetailActivity", opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/b", opened.getStringExtra("url"));
        // The receiver starts the activity from a non-activity context, so the new-task flag must
        // be set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, told.size());
        // The store lists the newest first: index 0 is the opened notification and index 1 the
        // first push. That one was only received, never opened, so it is still unread.
        List<PushMessage> stored = MessageStore.load(app);
        assertEquals("新车上架", stored.get(0).getTitle());
        assertEquals("http://127.0.0.1/page/a", stored.get(1).getUrl());
        assertTrue(stored.get(1).isUnread());
    }

    @Test
    public void aNotificationWithoutExtrasOpensTheMessageListWhichReadsThem() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "系统通知", null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.eltalio.activity.MessageActivity", opened.getComponent().getClassName());
        // With no extras the stored url is the empty string, not null.
        assertEquals("", MessageStore.load(app).get(0).getUrl());

        // setup runs create, start and resume, and showing the list marks the stored message read,
        // as step 77 checks.
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
        ListView messages = list.findViewById(R.id.lv_message);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals(false, MessageStore.load(app).get(0).isUnread());
        shadowOf(messages).performItemClick(0);
        // A row whose url is empty opens nothing.
        assertEquals(null, shadowOf(list).getNextStartedActivity()); // no page to open
    }
}
