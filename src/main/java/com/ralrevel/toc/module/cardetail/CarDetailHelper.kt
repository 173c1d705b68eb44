package com.ralrevel.toc.module.cardetail

import android.app.Activity
import com.privetor.data.CarBaseInfo
import com.privetor.data.DataLoader
import com.privetor.helper.ContactSellerHelper
import com.ralrevel.toc.application.Car300App

/** The car-detail actions that the detail screen hands off (source: which screen asks). */
object CarDetailHelper {

    /** A price-drop reminder reaches the user through the device's push token, so the device is registered first. */
    @JvmStatic
    fun prepareRemind(info: CarBaseInfo?) {
        val context = Car300App.appContext()
        DataLoader.getInstance(context).registerDevice(context) { }
    }

    @JvmStatic
    fun contactSeller(activity: Activity, source: Int, info: CarBaseInfo, listener: ContactSellerHelper.ContactListener) {
        ContactSellerHelper(activity, listener).contact(info.tel, info.id, info.url, info.car_source)
    }
}
