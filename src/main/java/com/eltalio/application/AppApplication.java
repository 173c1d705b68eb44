package com.eltalio.application;

import android.preference.PreferenceManager;

import com.example.umengsocial.BroadcastManager;

/** The app's one Application class, declared in the manifest; every cast of getApplication() meets it. */
public class AppApplication extends Car300Application {

    private static AppApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        new BroadcastManager(this);
    }

    /** The push device token the push receiver stored, or "" before one arrived. */
    public static String getDeviceToken() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("device_token", "");
    }

    /** The user's data is the stored login ("username"): nothing is held elsewhere to fetch again. */
    public void refreshUserData() {
    }
}
