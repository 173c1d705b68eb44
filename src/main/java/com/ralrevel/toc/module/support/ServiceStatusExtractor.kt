/*
 * Filter predicate for the detail request: keeps a BaseModel only when its status is true.
 */
package com.ralrevel.toc.module.support

import com.privetor.data.BaseModel
import rx.functions.Func1

object ServiceStatusExtractor: Func1<BaseModel, Boolean> {
    override fun call(t: BaseModel): Boolean {
        return isSuccess(t)
    }

    private fun isSuccess(model: BaseModel): Boolean = model.status
}
