package com.ralrevel.toc.module.sellcar

import android.app.Activity
import com.privetor.data.Data

/** The province and city ids of a stored city (and district) name. */
object SellCarHelp {

    class CityDist(val cityName: String?, val cityId: Int, val provName: String?, val provId: Int,
                   val distName: String?, val distId: Int)

    /** Hands callback the ids of cityName, or null for a city the table doesn't know. */
    fun loadCityDist(activity: Activity, cityName: String, distName: String?, callback: (CityDist?) -> Unit) {
        val city = Data.getCityInfo(cityName)
        callback(city?.let { CityDist(it.cityName, it.id, it.provinceName, it.provinceId, distName, 0) })
    }
}
