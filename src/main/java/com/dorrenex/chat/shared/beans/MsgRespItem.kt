/*
 * Holds one chat message as decoded from the server; every field has a default, so absent JSON
 * keys still decode, and getDesc turns msgType into preview text.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * 消息返回结构
 */
@Serializable
data class MsgRespItem(
    val mid: String = "",
    val chatId: String = "",
    val fromUid: String = "",
    val toUid: String = "",
    val msgType: Int = 1,
    val content: String = "",
    val candyPoint: Float = 0F,
    val wechatId: String = "",
    val status: Int = 0,
    val failedReason: String = "",
    val clientMs: Long = 0L,
    val serverMs: Long = 0L,
    val readSMs: Long = 0L,

    val offline: Boolean = false
) {
    // Short preview text for the message, by message type
    fun getDesc() = when (msgType) {
        // Only type 1 shows its own content; the other known types show a fixed bracketed label,
        // and any other type (e.g. 5) shows "[未知]".
        1 -> content
        2 -> "[图片]"
        6 -> "[语音]"
        4 -> "[红包]"
        3 -> "[微信名片]"
        else -> "[未知]"
    }
}
