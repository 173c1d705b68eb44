package com.ralrevel.toc.ext

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat

fun Context.getColorCompat(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.color(id: Int): Int = getColorCompat(id)

fun Context.getStringCompat(id: Int): String = getString(id)

fun Context.showToast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
