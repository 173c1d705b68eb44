package com.ralrevel.toc.util

import com.privetor.data.Data

/** The code of a city given as its code or as its name (0 when unknown). */
object CityCodes {

    @JvmStatic
    fun getCityCode(city: String?): Int = city?.trim()?.toIntOrNull() ?: Data.getCityID(city)
}
