package com.ralrevel.toc.callback

import android.widget.TextView

/** A car-detail screen that collects the section titles of its fragments. */
interface DetailTitleHost {
    fun addTitleView(view: TextView)
}
