package com.ralrevel.toc.module.orc.scan

import com.eltalio.data.VinInfo

/** The steps of a VIN scan. */
interface VinScanCallback {
    fun onStart()

    fun onSuccess(info: VinInfo)

    fun onFailure(msg: String, imagePath: String)
}
