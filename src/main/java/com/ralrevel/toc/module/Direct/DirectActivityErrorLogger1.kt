package com.ralrevel.toc.module.Direct

import c.d.c_2

class DirectActivityErrorLogger1<T>: c_2<T> {

    fun printError(e: Throwable) {
        e.printStackTrace()
    }

    override fun call(p1: T) {
        // Throws if p1 is null or not a Throwable; nothing checks first.
        printError(p1 as Throwable)
    }

    companion object {
        val instance: DirectActivityErrorLogger1<Any?> = DirectActivityErrorLogger1()
    }
}
