package com.ralrevel.toc.banner

import android.content.Context
import android.widget.ImageView
import com.eltalio.data.support.SupportInfo
import com.ralrevel.toc.ext.load
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

/** Sets a banner up to show its items' images and to hand a tapped item to the config. */
object BannerBinder {

    fun <T> bind(banner: Banner, config: BannerConfig<T>): Banner {
        val shown = ArrayList<Any>()
        return banner.setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                if (shown.none { it === path }) shown.add(path)
                imageView.load((path as? SupportInfo.BannerInfo)?.image ?: path.toString(), 0)
                @Suppress("UNCHECKED_CAST")
                imageView.setOnClickListener { config.itemClick?.invoke(path as T, shown.indexOfFirst { it === path }) }
            }
        })
    }
}
