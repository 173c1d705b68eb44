/*
 * Turns a BaseModel that passed the index request's status filter into a SupportInfo by reading
 * its data with Gson. bindSupportInfo in SupportFragment then consumes the result.
 */
package com.ralrevel.toc.module.support

import com.ralrevel.toc.ext.json.JsonUtils
import com.privetor.data.BaseModel
import com.eltalio.data.support.SupportInfo
import com.google.gson.Gson
import rx.functions.Func1
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object SupportInfoParser: Func1<BaseModel, SupportInfo> {
    override fun call(t: BaseModel): SupportInfo {
        return toSupportInfo(t)
    }

    private fun toSupportInfo(model: BaseModel): SupportInfo {
        val data = model.data
        val gson = Gson()
        // The type comes from SupportInfoType; for a non-generic class, Gson's TypeToken yields
        // the class itself.
        val type = SupportInfoType().type
        // Parameterized types accepted by the helper are read as their raw type
        val rawType: Type = if (type is ParameterizedType && JsonUtils.shouldUseRawType(type)) {
            type.rawType
        } else {
            JsonUtils.normalizeType(type)
        }
        return gson.fromJson<SupportInfo>(data, rawType)
    }
}
