/*
 * Receives JPush broadcasts and branches on the intent action. A custom message is stored through
 * MessageStore as an unread PushMessage. An opened notification is stored the same way, and then
 * either its url opens in MessageDetailActivity or, if there is no url, MessageActivity is shown.
 * Registration, notification arrival, rich push and connection changes are only logged. Urls come
 * from the "url" field of the JSON extra, which yields an empty string whenever that field cannot
 * be read.
 */
package com.eltalio.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.eltalio.bean.PushMessage;
import com.eltalio.util.MessageStore;
import com.eltalio.util.StringUtil;

import org.json.JSONObject;

public class Car300Receiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// bundleToString and every branch below read the bundle, so each broadcast is expected to
		// carry extras.
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		Log.d(TAG, "[MyReceiver] onReceive - " + action + ", extras: "
				+ bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			Log.d(TAG, "[MyReceiver] 接收Registration Id : "
					+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			Log.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			saveMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// The notification id is read only for logging.
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			// The notification is stored before any activity starts, so it appears in the message
			// list whichever screen opens.
			String url = saveNotification(context, bundle);

			// a notification carrying a url opens it directly, otherwise the message list is shown
			if (StringUtil.isNotEmpty(url)) {
				Intent mintent = new Intent();
				mintent.setClassName("com.eltalio.activity",
						"com.eltalio.activity.webview.MessageDetailActivity");
				// Starting an activity from a receiver's context, which is not an activity,
				// requires FLAG_ACTIVITY_NEW_TASK.
				mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mintent.putExtra("url", url);
				context.startActivity(mintent);
			} else {
				Intent mintent = new Intent();
				mintent.setClassName("com.eltalio.activity",
						"com.eltalio.activity.MessageActivity");
				mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mintent);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
			// A missing flag counts as disconnected; the change is logged at error level.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, "[MyReceiver]" + action + " connected state change to "
					+ connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + action);
		}
	}

	/**
	 * Reads each key with its proper type: the notification id as an int, the connection flag as a
	 * boolean and all others as strings, since a Bundle getter of the wrong type returns a default
	 * instead.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder builder = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				builder.append("\nkey:" + key + ", value:"
						+ bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				builder.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));
			} else {
				builder.append("\nkey:" + key + ", value:"
						+ bundle.getString(key));
			}
		}
		return builder.toString();
	}

	/**
	 * The title and content come from the custom-message extras, and the message is marked unread
	 * and timestamped now.
	 */
	private void saveMessage(Context context, Bundle bundle) {
		PushMessage message = new PushMessage();
		message.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
		message.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
		message.setUrl(extractUrl(bundle));
		message.setTime(System.currentTimeMillis());
		message.setUnread(true);

		MessageStore.save(message, context);
	}

	/**
	 * Mirrors saveMessage but takes the title and alert text from the notification extras, and it
	 * returns the url so onReceive can choose the screen.
	 */
	private String saveNotification(Context context, Bundle bundle) {
		PushMessage message = new PushMessage();
		message.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
		message.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));

		String url = extractUrl(bundle);
		message.setUrl(url);
		message.setTime(System.currentTimeMillis());
		message.setUnread(true);

		MessageStore.save(message, context);

		return url;
	}

	/**
	 * For example, an extra of {"url":"x"} gives "x", while {} gives "".
	 */
	private String extractUrl(Bundle bundle) {
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

		return getJsonValue(extras, "url");
	}

	/**
	 * Any exception, whether from null or malformed JSON or from a missing key (getString throws),
	 * is caught and yields "". Non-string values are converted to text, so 5 becomes "5".
	 */
	private String getJsonValue(String jsonString, String key) {
		String rtvalue = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			rtvalue = jsonObject.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rtvalue;
	}
}
