package com.ralrevel.toc.application

import android.app.Application
import android.content.Context

/** The base of the app's one Application class (the manifest names its last subclass, AppApplication). */
open class Car300App : Application() {

    /** When the user last acted (ms since the epoch). */
    var lastUserAction = 0L
        private set

    fun recordUserAction() {
        lastUserAction = System.currentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: Car300App

        @JvmStatic
        fun appContext(): Context = instance
    }
}
