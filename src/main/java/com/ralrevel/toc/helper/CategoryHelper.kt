package com.ralrevel.toc.helper

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import com.eltalio.data.JsonArrayInfo
import com.gengqiquan.result.RxKtResult
import com.privetor.net.HttpClient
import java.io.File

/** The topic categories (topic/category_list), and the "record or pick a video" menu. */
object CategoryHelper {

    class Category {
        var id: String = ""
        var column_id: String? = null
        var name: String? = null
    }

    /** The categories of type, or null when they can't be had. */
    fun getCategories(type: String, callback: (List<Category>?) -> Unit) {
        HttpClient.with(this).url("topic/category_list").param("type", type).get()
                .callback(object : HttpClient.Callback<JsonArrayInfo<Category>> {
                    override fun onSuccess(t: JsonArrayInfo<Category>?) = callback(if (HttpClient.isSuccess(t)) t!!.data else null)
                    override fun onFailed(msg: String?) = callback(null)
                })
    }

    /**
     * A menu on anchor: "从相册选择" runs openAlbum; "拍摄" (when a camera app can record) records a
     * video and hands its file's path to onPath.
     */
    fun chooseVideo(activity: Activity, anchor: View, openAlbum: () -> Unit, onPath: (String) -> Unit) {
        val record = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val menu = PopupMenu(activity, anchor)
        if (record.resolveActivity(activity.packageManager) != null) menu.menu.add(0, 1, 0, "拍摄")
        menu.menu.add(0, 2, 1, "从相册选择")
        menu.setOnMenuItemClickListener {
            if (it.itemId == 2) {
                openAlbum()
            } else {
                RxKtResult.with(activity).startActivityWithResult(record).subscribe({ data ->
                    val uri = data.data ?: return@subscribe
                    val file = File(activity.getExternalFilesDir(null), "record_${System.currentTimeMillis()}.mp4")
                    activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                    onPath(file.absolutePath)
                }, { it.printStackTrace() })
            }
            true
        }
        menu.show()
    }

    fun selectVideo(activity: FragmentActivity?, anchor: View, openAlbum: () -> Unit, onPath: (String) -> Unit) {
        chooseVideo(activity ?: return, anchor, openAlbum, onPath)
    }
}
