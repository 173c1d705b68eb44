/*
 * Wraps LocalBroadcastManager to register receivers, send in-process broadcasts that carry their
 * payload under the "result" extra, and unregister receivers. Every static method uses the
 * Application held in a shared static field that only the constructor sets, so an instance must be
 * created before any call. Registering and sending catch and print exceptions, so callers get no
 * failure signal.
 */
package com.example.umengsocial;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastManager
{
    public static final String PAY_RESULT = "PAY_RESULT";
    public static final String RESULT = "result";

    /**
     * Each constructor call overwrites this, so the last Application passed in is used.
     */
    private static Application mContext;
    public static final String WX_PAY_RESULT_ACTION = "WX_PAY_RESULT_ACTION";


    
    public BroadcastManager(Application context)
    {
        super();
        mContext = context;
    }

    /**
     * 注册广播
     */
    public static void addAction(BroadcastReceiver receiver, String... actions)
    {
        try
        {
            IntentFilter filter = new IntentFilter();
            // All actions go into one filter; with no actions the receiver is registered but
            // matches nothing.
            for (String action : actions)
                filter.addAction(action);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static Intent getActionIntent(String action)
    {
        return new Intent().setAction(action);
    }

    public static void sendBroadcast(Intent intent)
    {
        try
        {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 发送广播
     */
    public static void sendBroadcast(String action, String result)
    {
        // Receivers read the value under RESULT with the getter matching the overload's type, e.g.
        // getIntExtra for the int variant.
        sendBroadcast(getActionIntent(action).putExtra(RESULT, result));
    }

    public static void sendBroadcast(String action, int result)
    {
        sendBroadcast(getActionIntent(action).putExtra(RESULT, result));
    }

    public static void sendBroadcast(String action, boolean result)
    {
        sendBroadcast(getActionIntent(action).putExtra(RESULT, result));
    }

    /**
     * 注销广播注册器
     */
    public static void destroy(BroadcastReceiver receiver)
    {
        // A null receiver is ignored; unlike the other methods, exceptions here are not caught.
        if (receiver != null) LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }
}
