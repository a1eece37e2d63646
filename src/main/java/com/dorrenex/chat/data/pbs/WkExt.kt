/*
 * Adapts Wukong protocol messages and conversation items for the app. It derives the peer uid from
 * a channel id, builds a preview text for each message type, and decodes a message's base64 JSON
 * payload into a WkMsgContent stamped with server metadata.
 */
package com.dorrenex.chat.data.pbs

import com.dorrenex.chat.shared.SharedHelper

import io.ktor.util.decodeBase64String
import io.modifier.core.comm.utils.JSON
import io.modifier.kmp.chat.pb.PbMsgStatus
import io.modifier.kmp.chat.pb.PbMsgType
import io.modifier.kmp.chat.pb.PbWkChannelType
import io.modifier.kmp.chat.pb.PbWkConvSyncRespItem
import io.modifier.kmp.chat.pb.PbWkMessage

private fun getUid(
    channelId: String,
    channelType: Int,
): String {
    // Visitor channels yield an empty uid; every other channel type is resolved through
    // SharedHelper.
    return when (channelType) {
        // 游客渠道没有对方uid
        PbWkChannelType.VISITOR.value -> ""
        else -> SharedHelper.getUidFromWuKongId(channelId)
    }
}

fun PbWkMessage.getUid(): String =
    getUid(
        channelId,
        channelType,
    )

fun calcWkMsgPayloadDesc(
    msgType: Int,
    content: String,
): String {
    return when (msgType) {
        // Text and system messages show their own content; the other known types show a bracketed
        // label, and any unlisted type falls back to the unknown label.
        PbMsgType.msgSystem.value, PbMsgType.msgText.value -> content
        PbMsgType.msgImage.value -> "[图片]"
        PbMsgType.msgAudio.value -> "[语音]"
        PbMsgType.msgRedPacket.value -> "[红包]"
        PbMsgType.msgWechatCard.value -> "[微信名片]"
        PbMsgType.msgGift.value -> "[礼物]"

        else -> "[未知]"
    }
}

/**
 * Values decoded from the payload are replaced by the server fields. The timestamp is multiplied
 * by 1000 into msgMs, e.g. 12 becomes 12000, and status is forced to sendSuccess.
 */
fun PbWkMessage.toWkMsgContent(): WkMsgPayload.WkMsgContent {
    val json = this.payload.decodeBase64String()
    // The payload is either a wrapped WkMsgPayload or a bare WkMsgContent
    return runCatching {
        JSON.decodeFromString(WkMsgPayload.serializer(), json).content
    }.getOrElse {
        // Runs only if the wrapped form fails to parse; if this second parse also fails, its
        // exception propagates to the caller.
        JSON.decodeFromString(WkMsgPayload.WkMsgContent.serializer(), json)
    }.copy(
        serverMid = this.messageId.toString(),
        serverSeq = this.messageSeq,
        clientMid = this.clientMsgNo,
        msgMs = this.timestamp * 1000,
        channelId = this.channelId,
        channelType = this.channelType,
        fromWkUid = this.fromUid,
        status = PbMsgStatus.sendSuccess.value,
    )
}

fun PbWkConvSyncRespItem.getUid(): String =
    getUid(
        channelId,
        channelType,
    )
