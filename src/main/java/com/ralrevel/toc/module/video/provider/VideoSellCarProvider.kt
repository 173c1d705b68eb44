/*
 * Holds one app-wide feed of video cars for a single category, loads it page by page, and tells
 * every registered observer of each result. setCategory resets the list, page and position when
 * the category changes. loadData fetches page 1 on a refresh, or otherwise the page after the last
 * one loaded; on success it appends the cars and advances page. The list screen and the video
 * pager share the list and the watched position through getInstance.
 */
package com.ralrevel.toc.module.video.provider

import android.content.Context
import com.eltalio.data.JsonArrayInfo
import com.privetor.data.topic.VideoListBean
import com.privetor.net.HttpClient

/**
 * The video feed of one category, page by page (topic/video_list), shared by the list and the
 * video page: it keeps the cars loaded so far and the one being watched.
 */
class VideoSellCarProvider private constructor(private val context: Context) {

    private val observers = ArrayList<ListObserver>()
    private val dataList = ArrayList<VideoListBean>()
    /**
     * Empty until setCategory is called, and loadData sends whatever value is set.
     */
    private var category = ""
    /**
     * The last page loaded. 0 means none, so the first load that is not a refresh asks for page 1.
     */
    private var page = 0
    private var currentPosition = 0

    fun setCategory(category: String) {
        if (this.category != category) {
            this.category = category
            dataList.clear()
            page = 0
            currentPosition = 0
        }
    }

    fun register(observer: ListObserver) {
        // Duplicates are skipped, so each observer hears each result once.
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unregister(observer: ListObserver) {
        observers.remove(observer)
    }

    /** The first page on a refresh, else the next one. */
    fun loadData(isRefresh: Boolean) {
        // For example, after pages 1 and 2 have loaded, page is 2: a refresh asks for page 1, and
        // any other load asks for page 3.
        val next = if (isRefresh) 1 else page + 1
        HttpClient.with(context).url("topic/video_list").param("category", category)
                .param("page", next.toString()).get()
                .callback(object : HttpClient.Callback<JsonArrayInfo<VideoListBean>> {
                    override fun onSuccess(t: JsonArrayInfo<VideoListBean>?) {
                        // A reply that is not a success is passed on as a failure, with the
                        // reply's message.
                        if (!HttpClient.isSuccess(t)) {
                            onFailed(t?.msg)
                            return
                        }
                        // A success with no data counts as an empty page, and page still advances.
                        val list = t!!.data ?: ArrayList()
                        if (isRefresh) {
                            // A refresh replaces the list and resets the watched car to the first
                            // one.
                            dataList.clear()
                            currentPosition = 0
                        }
                        dataList.addAll(list)
                        page = next
                        // Iterates over a copy so an observer may unregister while it is being
                        // told.
                        ArrayList(observers).forEach { it.loadSuccess(list, isRefresh) }
                    }

                    override fun onFailed(msg: String?) {
                        ArrayList(observers).forEach { it.loadFailed(msg, isRefresh) }
                    }
                })
    }

    /**
     * Returns the live list, so callers see later loads and clears.
     */
    fun getDataList(): List<VideoListBean> = dataList

    fun getCurrentPosition(): Int = currentPosition

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    companion object {
        private var instance: VideoSellCarProvider? = null

        /**
         * One instance per process, built on the application context so that no screen is kept
         * alive by it.
         */
        @JvmStatic
        fun getInstance(context: Context): VideoSellCarProvider =
                instance ?: VideoSellCarProvider(context.applicationContext).also { instance = it }
    }
}
