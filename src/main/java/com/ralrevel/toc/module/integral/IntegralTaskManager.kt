/*
 * Sends a request that marks the given points task as done, and ignores both the success and the
 * failure, so callers learn nothing of the outcome.
 */
package com.ralrevel.toc.module.integral

import com.google.gson.JsonElement
import com.privetor.net.HttpClient

/** Reports a points (积分) task the user has done. */
object IntegralTaskManager {

    fun complete(taskId: String) {
        HttpClient.with(this).url("score/user_authorized/complete_task").param("task_id", taskId)
                .callback(object : HttpClient.Callback<JsonElement> {
                    override fun onSuccess(t: JsonElement?) {}
                    override fun onFailed(msg: String?) {}
                })
    }
}
