/*
 * Models an action outcome: a shared success, or a failure with code, reason and combined
 * description.
 */
package com.dorrenex.chat.pages.msg.im.models

sealed class ActionResult {

    data object Success : ActionResult()

    data class Failed(val code: Int, val reason: String) : ActionResult() {

        constructor(reason: String) : this(code = -1, reason = reason)

        val desc: String = "$code $reason"
    }
}
