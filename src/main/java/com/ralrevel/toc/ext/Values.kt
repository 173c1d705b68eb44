package com.ralrevel.toc.ext

import android.content.Context
import android.widget.Toast
import com.google.gson.Gson

/** The value as an Int: a number, or a string holding one; anything else is 0. */
fun safeToInt(value: Any?): Int = when (value) {
    is Number -> value.toInt()
    is String -> value.trim().toDoubleOrNull()?.toInt() ?: 0
    else -> 0
}

object GsonHelper {
    private val gson = Gson()

    fun toJson(value: Any?): String? = gson.toJson(value)
}

object ToastUtil {
    fun show(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
