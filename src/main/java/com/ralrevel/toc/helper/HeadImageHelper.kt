package com.ralrevel.toc.helper

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** The screen's head picture: the banner, or the photo of the last scan until the banner comes back. */
class HeadImageHelper(private val imageView: ImageView) {
    private var banner: Drawable? = null

    fun setImagePath(path: String) {
        val photo = BitmapFactory.decodeFile(path) ?: return
        if (banner == null) banner = imageView.drawable
        imageView.setImageBitmap(photo)
    }

    fun onScanFailed(imagePath: String) {
        if (imagePath.isNotEmpty()) setImagePath(imagePath)
    }

    fun reset() {
        banner?.let { imageView.setImageDrawable(it) }
        banner = null
    }

    fun onOrderCreated() = reset()

    fun onVinCheckFailed() = reset()
}
