package com.ralrevel.toc.module.upload_pic

/** The screen an upload reports to, on the main thread. */
interface IUploadPhotoView {
    fun ready(path: String)
    fun uploading(path: String, progress: Int)
    fun uploadSuccess(path: String, url: String)
    fun uploadFail(path: String)
}
