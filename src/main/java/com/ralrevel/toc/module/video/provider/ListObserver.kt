package com.ralrevel.toc.module.video.provider

import com.privetor.data.topic.VideoListBean

/** Told of each page the video list loads. */
interface ListObserver {
    fun loadSuccess(list: List<VideoListBean>, isRefresh: Boolean)
    fun loadFailed(msg: String?, isRefresh: Boolean)
}
