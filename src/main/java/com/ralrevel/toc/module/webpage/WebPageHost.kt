package com.ralrevel.toc.module.webpage

import android.content.Context

/** A screen that shows a web page. */
interface WebPageHost {
    fun getContext(): Context

    fun getPageTitle(): String
}
