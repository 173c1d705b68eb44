/*
 * Turns a BaseModel that passed the status filter into a SupportDetail by reading its data with
 * Gson. It is the last step of the detail request, after ServiceDetailMapper and
 * ServiceStatusExtractor.
 */
package com.ralrevel.toc.module.support

import com.ralrevel.toc.ext.json.JsonUtils
import com.privetor.data.BaseModel
import com.eltalio.data.support.SupportDetail
import com.google.gson.Gson
import rx.functions.Func1
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object SupportDetailParser: Func1<BaseModel, SupportDetail> {
    override fun call(t: BaseModel): SupportDetail {
        return toSupportDetail(t)
    }

    private fun toSupportDetail(model: BaseModel): SupportDetail {
        val data = model.data
        val gson = Gson()
        // The type comes from SupportDetailType; for a non-generic class, Gson's TypeToken yields
        // the class itself.
        val type = SupportDetailType().type
        // Parameterized types accepted by the helper are read as their raw type
        val rawType: Type = if (type is ParameterizedType && JsonUtils.shouldUseRawType(type)) {
            type.rawType
        } else {
            JsonUtils.normalizeType(type)
        }
        return gson.fromJson<SupportDetail>(data, rawType)
    }
}
