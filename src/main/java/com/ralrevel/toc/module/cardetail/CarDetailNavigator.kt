package com.ralrevel.toc.module.cardetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.privetor.component.LeadDialog
import com.privetor.data.CarBaseInfo

/** Contacting a car's seller from the detail screens (source: which screen asks). */
object CarDetailNavigator {

    /** Opens the dialler with the seller's number. */
    @JvmStatic
    fun contactSeller(activity: Activity?, source: Int, info: CarBaseInfo, dialog: LeadDialog?) {
        if (info.tel.isNullOrEmpty()) return
        activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.tel)))
    }
}
