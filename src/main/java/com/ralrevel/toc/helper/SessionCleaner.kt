package com.ralrevel.toc.helper

/** Ends the login session (sign-out). */
object SessionCleaner {
    fun clear() = LoginHelper.store.clear()
}
