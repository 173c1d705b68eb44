package com.ralrevel.toc.helper

/** The invite request's params: the picked contacts as JSON. */
object ContactsUtil {

    fun buildParams(json: String): Map<String, String> = mapOf("contacts" to json)
}
