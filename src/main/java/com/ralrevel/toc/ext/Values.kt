package com.ralrevel.toc.ext

import android.content.Context
import com.privetor.util.JsonUtil
import com.privetor.util.ToastUtils

/** The value as an Int: a number, or a string holding one; anything else is 0. */
fun safeToInt(value: Any?): Int = when (value) {
    is Number -> value.toInt()
    is String -> value.trim().toDoubleOrNull()?.toInt() ?: 0
    else -> 0
}

object GsonHelper {
    fun toJson(value: Any?): String? = JsonUtil.toJson(value)
}

object ToastUtil {
    fun show(context: Context, msg: String) = ToastUtils.show(context, msg)
}
