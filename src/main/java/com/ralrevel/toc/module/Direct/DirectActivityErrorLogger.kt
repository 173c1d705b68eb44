package com.ralrevel.toc.module.Direct

import rx.functions.Action1

class DirectActivityErrorLogger<T>: Action1<T> {

    fun printError(e: Throwable) {
        e.printStackTrace()
    }

    override fun call(t: T) {
        // Throws if t is null or not a Throwable; nothing checks first.
        printError(t as Throwable)
    }

    companion object {
        val instance: DirectActivityErrorLogger<Any?> = DirectActivityErrorLogger()
    }
}
