/*
 * Each change loads the whole list from the preferences, edits it, writes it back as JSON and then
 * broadcasts the matching action, so screens listening locally can refresh.
 */
package com.eltalio.util;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eltalio.bean.PushMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages, newest first (at most 50), in the preferences ("push_messages"). A saved
 * message tells the hub's message dot (local broadcast BORADCAST_NEW_MSG); reading them clears it
 * (BORADCAST_READ_MSG).
 */
public class MessageStore {
    public static final String NEW_MSG = "com.privetor.BORADCAST_NEW_MSG";
    public static final String READ_MSG = "com.privetor.BORADCAST_READ_MSG";
    private static final String KEY = "push_messages";

    public static List<PushMessage> load(Context context) {
        // A missing key reads as an empty JSON array; the null check also covers stored text that
        // Gson parses to null.
        List<PushMessage> list = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY, "[]"), new TypeToken<List<PushMessage>>() {
        }.getType());
        return list == null ? new ArrayList<PushMessage>() : list;
    }

    private static void store(List<PushMessage> list, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY, new Gson().toJson(list.subList(0, Math.min(50, list.size())))).apply();
    }

    private static void tell(Context context, String type) {
        // The action and the BORADCAST_EXTRA_TYPE extra both carry the type, and the manager is
        // taken from the application context.
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(type).putExtra("BORADCAST_EXTRA_TYPE", type));
    }

    public static void save(PushMessage message, Context context) {
        List<PushMessage> list = load(context);
        list.add(0, message);
        store(list, context);
        tell(context, NEW_MSG);
    }

    public static void markAllRead(Context context) {
        List<PushMessage> list = load(context);
        for (PushMessage m : list) {
            m.setUnread(false);
        }
        store(list, context);
        tell(context, READ_MSG);
    }
}
