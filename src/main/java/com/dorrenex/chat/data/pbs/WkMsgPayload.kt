/*
 * Defines a serializable message envelope: an outer type code wrapping a content record with the
 * message body, channel, sender, client and server ids, timestamps and delivery status. New
 * content starts as a text message in the sending state.
 */
package com.dorrenex.chat.data.pbs

import io.modifier.kmp.chat.pb.PbMsgStatus
import io.modifier.kmp.chat.pb.PbMsgType
import kotlinx.serialization.Serializable

/**
 * The content field has no default, so decoding fails without it; a missing type decodes as 1.
 */
@Serializable
data class WkMsgPayload(
    val type: Int = 1,
    val content: WkMsgContent,
) {
    /**
     * Every field has a default, so any key may be missing when decoding.
     */
    @Serializable
    data class WkMsgContent(
        val msgType: Int = PbMsgType.msgText.value,
        val content: String = "",
        val candyPoint: Float = 0f,
        val wechatId: String = "",
        val channelId: String = "",
        val channelType: Int = 0,
        val fromWkUid: String = "",
        val clientMid: String = "",
        val msgMs: Long = 0L,
        val serverMid: String = "",
        val serverSeq: Int = 0,
        val status: Int = PbMsgStatus.sending.value,
        val failedReason: String = "",
        val failedReasonCode: Int = 0,
        val clientMs: Long = 0L,
        val readMs: Long = 0L,
    ) {
        /** 优先使用 serverMid，为空白时退回 clientMid */
        val mid: String get() = if (serverMid.isBlank()) clientMid else serverMid
    }
}
