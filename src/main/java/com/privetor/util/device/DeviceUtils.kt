/*
 * Provides static checks of the build channel and the device maker, and builds text whose first
 * line is indented. Each maker check compares a fixed name, ignoring case, against Build.BRAND or
 * Build.MANUFACTURER.
 */
package com.privetor.util.device

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import com.privetor.util.Util

object DeviceUtils {

    @JvmStatic
    fun isFortestChannel(context: Context): Boolean {
        // Returns true only when the channel id equals fortest exactly, and a null id gives false.
        val channel = Util.getChannelId(context)
        return "fortest" == channel
    }

    @JvmStatic
    fun isXiaomi(): Boolean {
        return "xiaomi".equals(Build.BRAND, true) || "xiaomi".equals(Build.MANUFACTURER, true)
    }

    @JvmStatic
    fun isHuawei(): Boolean {
        return "huawei".equals(Build.BRAND, true) || "huawei".equals(Build.MANUFACTURER, true)
    }

    @JvmStatic
    fun isMeizu(): Boolean {
        // Besides a brand or maker of meizu, one further fixed brand value also counts.
        return "meizu".equals(Build.BRAND, true) || "meizu".equals(Build.MANUFACTURER, true) || "22c4185e".equals(Build.BRAND, true)
    }

    @JvmStatic
    fun isOppo(): Boolean {
        return "oppo".equals(Build.BRAND, true) || "oppo".equals(Build.MANUFACTURER, true)
    }

    @JvmStatic
    fun isVivo(): Boolean {
        return "vivo".equals(Build.BRAND, true) || "vivo".equals(Build.MANUFACTURER, true)
    }

    @JvmStatic
    fun createIndentSpan(indent: Int, content: String): SpannableString? {
        // Only the first line is indented, by indent pixels, and every later line gets a margin of
        // 0.
        val standard = LeadingMarginSpan.Standard(indent, 0)
        val spannableString = SpannableString(content)
        spannableString.setSpan(standard, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString

    }
}
