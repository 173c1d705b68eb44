package com.ralrevel.toc.module.Direct

import rx.functions.Action1

class DirectActivityErrorLogger<T>: Action1<T> {

    fun printError(e: Throwable) {
        e.printStackTrace()
    }

    override fun call(p1: T) {
        // Throws if p1 is null or not a Throwable; nothing checks first.
        printError(p1 as Throwable)
    }

    companion object {
        val instance: DirectActivityErrorLogger<Any?> = DirectActivityErrorLogger()
    }
}
