// Stand-in for the camera OCR that reads a VIN from the vehicle or its licence: no OCR engine can
// be had here, so a scan ends at once in a failure that asks for the VIN to be typed.
package com.ralrevel.toc.helper

import android.app.Activity
import com.ralrevel.toc.module.orc.scan.VinScanCallback

object VinScanHelper {

    @JvmStatic
    fun scan(activity: Activity, callback: VinScanCallback) {
        callback.onStart()
        callback.onFailure("未识别到车架号，请手动输入", "")
    }
}
