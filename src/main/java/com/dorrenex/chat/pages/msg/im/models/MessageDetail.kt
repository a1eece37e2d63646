/*
 * Wraps one decoded payload with its channel and server fields; the payload-backed getters read
 * decodeAppMsg on every access, so values follow the wrapped payload.
 */
package com.dorrenex.chat.pages.msg.im.models

import androidx.compose.runtime.Stable
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.WkMsgPayload.WkMsgContent
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil
import com.dorrenex.chat.shared.SharedHelper

@Stable
data class MessageDetail(
    val channelId: String,
    val channelType: Int,
    val fromWkUid: String,
    val serverMid: String,
    val serverSeq: Int,
    val state: MessageState,
    val decodeAppMsg: WkMsgContent
) {
    // 服务端消息ID为空时使用客户端消息ID
    val msgId: String
        get() = serverMid.ifBlank { clientMid }

    val clientMid: String
        get() = decodeAppMsg.clientMid

    val msgType: Int
        get() = decodeAppMsg.msgType

    val msgContent: String
        get() = decodeAppMsg.content

    /**
     * Derives a uid from the sender id and compares it with the locally stored uid, recomputing on
     * each read.
     */
    val isOwnMessage: Boolean
        get() = SharedHelper.getUidFromWuKongId(fromWkUid) == KVHolder.uid

    val showMs: Long
        get() = decodeAppMsg.msgMs

    val readMs: Long
        get() = decodeAppMsg.readMs

    /** 频道的第一条消息（服务端 seq 从 1 开始） */
    val isFirstMessage: Boolean
        get() = serverSeq == 1

    /**
     * Computed once on first read, without thread synchronization; a showMs below 1, such as 0,
     * yields an empty string instead of a formatted time.
     */
    val chatTime: String by lazy(LazyThreadSafetyMode.NONE) {
        if (showMs < 1) "" else TimeUtil.toChatTime(showMs)
    }
}
