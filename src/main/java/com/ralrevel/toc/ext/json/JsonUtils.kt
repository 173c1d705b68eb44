package com.ralrevel.toc.ext.json

import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Helpers for the Gson target types of the parsers. */
object JsonUtils {

    /** A parameterized type whose arguments are all wildcards carries nothing beyond its raw type. */
    fun shouldUseRawType(type: ParameterizedType): Boolean =
        type.actualTypeArguments.all { it is java.lang.reflect.WildcardType }

    fun normalizeType(type: Type): Type = `$Gson$Types`.canonicalize(type)
}
