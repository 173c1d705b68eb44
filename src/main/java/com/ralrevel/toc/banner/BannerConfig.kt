package com.ralrevel.toc.banner

/** What a banner does with its items: the tap on an item (the item and its position). */
class BannerConfig<T> {

    internal var itemClick: ((T, Int) -> Unit)? = null

    fun onItemClick(click: (T, Int) -> Unit): BannerConfig<T> {
        itemClick = click
        return this
    }
}
