/*
 * An Rx Action1 that casts each value it receives to Throwable and prints its stack trace.
 */
package com.ralrevel.toc.module.accident

import rx.functions.Action1

class AccidentPhotoErrorLogger<T>: Action1<T> {
    fun printError(e:Throwable){
        e.printStackTrace()
    }
    override fun call(t: T) {
        printError(t as Throwable)
    }

    companion object {
        /**
         * Typed Any, so this one shared logger fits any error callback.
         */
        val instance=AccidentPhotoErrorLogger<Any>()
    }
}
