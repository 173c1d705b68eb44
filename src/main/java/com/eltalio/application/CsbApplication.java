package com.eltalio.application;

import android.preference.PreferenceManager;

import com.ralrevel.toc.application.Car300App;

public class CsbApplication extends Car300App {

    /** The logged-in user's phone number (the stored "username"), or "" when logged out. */
    public String getUserTel() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString("username", "");
    }

    public boolean isLoggedIn() {
        return getUserTel().length() > 0;
    }
}
