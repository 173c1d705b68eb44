package com.ralrevel.toc.ext

import android.widget.ImageView
import com.eltalio.util.ImageLoader

/** Shows the image at url; error (when not 0) when there is none or it can't be had. */
fun ImageView.load(url: String?, error: Int) {
    if (url.isNullOrEmpty()) {
        if (error != 0) setImageResource(error)
    } else {
        ImageLoader.displayImage(url, this, ImageLoader.Options.Builder().errorImage(error).build())
    }
}
