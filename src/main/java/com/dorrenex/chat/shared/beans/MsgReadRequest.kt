/*
 * Serializable chat ID and Long pair; defaults let decoded input omit either field.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class MsgReadRequest(
    val chatId: String = "",
    val lastServerMs: Long = 0L
)
