package com.ralrevel.toc.ext

object NumberExt {

    /** The whole number of a text, 0 when it is none. */
    @JvmStatic
    fun toInt(s: String?): Int = s?.trim()?.toIntOrNull() ?: 0
}
