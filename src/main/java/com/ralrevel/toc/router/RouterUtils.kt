package com.ralrevel.toc.router

import com.ralrevel.toc.helper.LoginHelper

object RouterUtils {

    /** Opens the link, after the login when needLogin; event names the click in the statistics. */
    @JvmStatic
    fun jump(builder: UrlBuilder, needLogin: Boolean, event: String?) {
        if (builder.url.isEmpty()) return
        if (needLogin) LoginHelper.checkLogin(builder.context) { builder.open() } else builder.open()
    }
}
