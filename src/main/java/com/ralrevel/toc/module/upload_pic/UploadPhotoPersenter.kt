/*
 * Sends one file at a time as a multipart form upload and reports each stage to the view on the
 * main thread. upload cancels any earlier call, calls ready, and streams the file through
 * ProgressBody so that each new whole percent reaches uploading. It then reads the reply: code 1
 * with data.url gives uploadSuccess, and anything else gives uploadFail. The call field is shared
 * by upload, the cancel hook tied to the activity, and post, which drops a report once the
 * activity is finishing or destroyed or the call is cancelled.
 */
package com.ralrevel.toc.module.upload_pic

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.eltalio.api.ApiClient
import com.google.gson.JsonParser
import com.ralrevel.toc.ext.bindActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.Okio
import rx.subscriptions.Subscriptions
import java.io.File
import java.io.IOException

/**
 * Uploads a local file (upload/file, multipart "file") and tells the view: ready, the progress in
 * percent while the file is sent, then the file's URL or the failure. Nothing is told once the
 * activity is gone.
 */
class UploadPhotoPersenter(private val context: Context, private val view: IUploadPhotoView, private val activity: Activity) {

    /**
     * OkHttp callbacks arrive on its own threads, so every view report is posted through this
     * handler.
     */
    private val main = Handler(Looper.getMainLooper())
    private var call: Call? = null

    init {
        // When the subscription is unsubscribed, it cancels whichever call is current at that
        // moment. bindActivity ties that unsubscription to the activity.
        Subscriptions.create { call?.cancel() }.bindActivity(activity)
    }

    fun upload(path: String) {
        // A new upload replaces the earlier one. The earlier call's failure callback then sees its
        // own cancellation and stays silent.
        call?.cancel()
        view.ready(path)
        val file = File(path)
        // Holds the last percent reported. Starting at -1 lets 0 through and skips repeats. For
        // example, 8192-byte reads of a 100000-byte file report 8, 16, 24 and so on, each once.
        var sent = -1
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, ProgressBody(file) { percent ->
                    if (percent != sent) {
                        sent = percent
                        post { view.uploading(path, percent) }
                    }
                }).build()
        val request = ApiClient.buildRequest(ApiClient.url(ApiClient.HOST, "upload/file"), body)
        val call = ApiClient.newCall(request)
        this.call = call
        call.enqueue(object : Callback {
            override fun onFailure(c: Call, e: IOException) {
                // A cancelled call also lands here, and that case is not reported as a failure.
                if (!c.isCanceled) post { view.uploadFail(path) }
            }

            override fun onResponse(c: Call, response: Response) {
                // use closes the response whether parsing succeeds or throws.
                val url = response.use {
                    try {
                        // A missing body, unparsable text, a reply that is not an object, or a
                        // missing data field each throw a RuntimeException. The catch below turns
                        // that into null, which leads to uploadFail.
                        val json = JsonParser.parseString(it.body()!!.string()).asJsonObject
                        if (json.get("code")?.asInt == 1) json.getAsJsonObject("data").get("url").asString else null
                    } catch (e: RuntimeException) {
                        null
                    }
                }
                post { if (url != null) view.uploadSuccess(path, url) else view.uploadFail(path) }
            }
        })
    }

    private fun post(action: () -> Unit) {
        main.post {
            // The checks run when the action runs, not when it is posted, so a screen that closes
            // in between hears nothing.
            if (!activity.isFinishing && !activity.isDestroyed && call?.isCanceled != true) action()
        }
    }

    /** The file as the request body, telling the percent sent as it goes. */
    private class ProgressBody(private val file: File, private val progress: (Int) -> Unit) : RequestBody() {
        override fun contentType(): MediaType? = MediaType.parse("application/octet-stream")

        override fun contentLength() = file.length()

        override fun writeTo(sink: BufferedSink) {
            Okio.source(file).use { source ->
                val total = maxOf(contentLength(), 1L)
                var done = 0L
                while (true) {
                    val n = source.read(sink.buffer(), 8192)
                    if (n < 0) break
                    done += n
                    // Flushing after each chunk pushes the bytes on before the percent is computed
                    // from the bytes read so far.
                    sink.flush()
                    progress((done * 100 / total).toInt())
                }
            }
        }
    }
}
