/*
 * Wraps a raw service-detail response string in a BaseModel; first map step of the detail request.
 */
package com.ralrevel.toc.module.support

import com.privetor.data.BaseModel
import rx.functions.Func1

object ServiceDetailMapper: Func1<String, BaseModel> {
    override fun call(t: String): BaseModel {
        return toBaseModel(t)
    }

    private fun toBaseModel(json: String): BaseModel = BaseModel(json)
}
