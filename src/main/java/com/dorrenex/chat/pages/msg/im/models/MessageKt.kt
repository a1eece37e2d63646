/*
 * Turns a server message record into a typed Message, and builds a blank placeholder message. The
 * status picks the delivery state, comparing fromUid with the stored uid marks the user's own
 * messages, and msgType selects the subclass.
 */
@file:JvmName("MessageKt")

package com.dorrenex.chat.pages.msg.im.models

import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.shared.beans.MsgRespItem
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

fun MsgRespItem.toMessage(): Message {
    // Status 0 means sending and 2 means failed with its reason; any other value, including
    // unknown ones, counts as completed.
    val state = if (status == 0) {
        MessageState.Sending
    } else if (status == 2) {
        MessageState.SendFailed(failedReason)
    } else {
        MessageState.Completed
    }
    val detail = MessageDetail(
        clientMs,
        KVHolder.uid == fromUid,
        mid,
        state,
        serverMs,
    )
    // Any msgType not listed falls back to a plain text message holding the raw content.
    return if (msgType == 2) {
        // For types 2 and 6, content must be JSON for the element, otherwise decoding throws.
        val image = Json.decodeFromString<ImageElement>(content)
        ImageMessage(messageDetail = detail, image)
    } else if (msgType == 6) {
        val audio = Json.decodeFromString<AudioElement>(content)
        AudioMessage(messageDetail = detail, audio)
    } else if (msgType == 4) {
        RedPacketMessage(messageDetail = detail, content, candyPoint)
    } else if (msgType == 5) {
        GiftMessage(messageDetail = detail, content, candyPoint)
    } else if (msgType == 3) {
        WechatCardMessage(messageDetail = detail, content, wechatId)
    } else {
        TextMessage(detail, content)
    }
}

/**
 * Blank text message with client time zero, not marked as the user's own, and already completed.
 */
fun makeEmptyMessage(): Message {
    return TextMessage(
        MessageDetail(
            0,
            false,
            state = MessageState.Completed,
        ), text = ""
    )
}
