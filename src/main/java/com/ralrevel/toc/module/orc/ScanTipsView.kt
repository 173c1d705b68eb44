package com.ralrevel.toc.module.orc

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** The hint pointing at the scan button, shown until the user scans. */
class ScanTipsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun attach(activity: Activity) {
        text = "拍照识别车架号，更快更准"
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
