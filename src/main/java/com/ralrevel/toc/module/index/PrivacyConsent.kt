package com.ralrevel.toc.module.index

import android.preference.PreferenceManager
import com.ralrevel.toc.application.Car300App

/** Whether the user agreed to the privacy policy, kept as "privacy_agreed" in the app's preferences. */
object PrivacyConsent {
    fun setAgreed(agreed: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(Car300App.appContext()).edit().putBoolean("privacy_agreed", agreed).apply()
}
