package com.ralrevel.toc.module.accident

import c.d.c_2

class AccidentPhotoErrorLogger<T>: c_2<T> {
    fun printError(e:Throwable){
        e.printStackTrace()
    }
    override fun call(p0: T) {
        printError(p0 as Throwable)
    }

    companion object {
        /**
         * Shared instance typed Any; call throws if the argument isn't a Throwable.
         */
        val instance=AccidentPhotoErrorLogger<Any>()
    }
}
