/*
 * Starts a seller-contact lookup for a car and drives the optional loading dialog from the
 * helper's start, success and failure callbacks.
 */
package com.ralrevel.toc.module.cardetail

import android.app.Activity
import com.privetor.component.LeadDialog
import com.privetor.data.CarBaseInfo
import com.privetor.helper.ContactSellerHelper

/** Contacting a car's seller from the detail screens (source: which screen asks), with a loading dialog meanwhile. */
object CarDetailNavigator {

    @JvmStatic
    fun contactSeller(activity: Activity?, source: Int, info: CarBaseInfo, dialog: LeadDialog?) {
        // Without an activity nothing runs and the dialog is left as it is.
        activity ?: return
        ContactSellerHelper(activity, object : ContactSellerHelper.ContactCallback() {
            override fun onStart() {
                dialog?.setMessage("正在获取联系方式...")
                dialog?.showLoading()
            }

            // The number is not used here; only the dialog is hidden, on success and failure
            // alike.
            override fun onSuccess(number: String?) {
                dialog?.hideLoading()
            }

            override fun onFailed(number: String?) {
                dialog?.hideLoading()
            }
        }).contact(info.tel, info.id, info.url, info.car_source)
    }
}
