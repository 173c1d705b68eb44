package com.ralrevel.toc.helper

import java.net.URLEncoder

/** The finance partner's loan link with the car's and the city's parameters. */
object LoanUrlHelper {

    @JvmStatic
    fun buildUrl(link: String, vararg params: Pair<String, String?>): String {
        val query = params.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second ?: "", "UTF-8") }
        return link + (if (link.contains("?")) "&" else "?") + query
    }

    /** The page title of a loan type. */
    @JvmStatic
    fun getTypeName(loanType: Int): String = when (loanType) {
        1 -> "分期购车"
        2 -> "购车贷款"
        else -> "贷款"
    }
}
