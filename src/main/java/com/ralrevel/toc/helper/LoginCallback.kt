package com.ralrevel.toc.helper

/** What LoginHelper.login/checkLogin run once the user is logged in. */
abstract class LoginCallback {

    internal var loggedInBefore = false

    open fun onLogin() {}

    open fun onLoggedIn() {}

    /** Whether the user was already logged in when the check began. */
    fun isLoggedInBefore(): Boolean = loggedInBefore
}
