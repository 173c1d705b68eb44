/*
 * A white status text sits centred over a translucent black background, with a delete label at the
 * top end; callers switch the status text through the show methods as the upload moves on, and
 * register the delete action.
 */
package com.ralrevel.toc.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The state of a video upload over its thumbnail: waiting, the percent sent, done or failed; "删除" drops it. */
class UploadVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val status = TextView(context).apply { setTextColor(Color.WHITE) }
    private val delete = TextView(context).apply {
        text = "删除"
        setTextColor(Color.WHITE)
        setPadding(16, 8, 16, 8)
    }

    init {
        // 0x66000000 is ARGB: about 40% opaque black, so the thumbnail under the view still shows.
        setBackgroundColor(0x66000000)
        addView(status, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(delete, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun showReady() {
        status.text = "等待上传"
    }

    fun showProgress(progress: Int) {
        // progress goes in as given, so 45 shows "上传中 45%"; nothing clamps it.
        status.text = "上传中 $progress%"
    }

    fun showSuccess() {
        status.text = "上传成功，点击播放"
    }

    fun showFail() {
        status.text = "上传失败，点击重试"
    }

    fun setDeleteListener(listener: () -> Unit) {
        delete.setOnClickListener { listener() }
    }
}
