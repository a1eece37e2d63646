/*
 * Holds fixed message strings as compile-time constants, some worded in English and some in
 * Chinese.
 */
package com.dorrenex.chat.shared

object StrConst {

    const val noSessionMsg = "You currently do not have a session."

    const val invalidId = "Invalid id."

    const val success = "成功"
    const val failed = "失败"
    const val serverError = "Server error occurred."
    const val deleteSuccess = "删除成功."

    const val unknownErrorMsg = "Unknown error."
    const val internalErrorMsg = "Internal Error."


}
