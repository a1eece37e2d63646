/*
 * Shared constants for request parameter names, the default page size and HTTP-style status codes.
 * It also defines zero defaults for the numeric companions.
 */
package com.dorrenex.chat.shared

object Const {
    const val SERVICE_ID: String = "service"
    const val empty: String = ""

    const val pageName: String = "page"
    const val pageSizeName: String = "pageSize"
    const val typeName: String = "type"
    const val strIdName: String = "strId"//str类型id
    const val strArgName: String = "strArg"//str类型参数
    const val usageName: String = "usage"

    const val pageSize = 10

    const val codeSuccess = 200
    const val codeInternalError = 500
    const val codeNeedLogin = 401
    const val codeNotFound = 404
    const val codeError = 400

    /**
     * These are member extensions of Const, so Long.Default resolves only where Const is in scope
     * as a receiver, for example inside with(Const).
     */
    inline val Long.Companion.Default: Long get() = 0

    inline val Int.Companion.Default: Int get() = 0

    inline val Double.Companion.Default: Double get() = 0.0

    inline val Float.Companion.Default: Float get() = 0.0f

}
