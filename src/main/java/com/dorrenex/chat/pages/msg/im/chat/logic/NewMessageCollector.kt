/*
 * Filters incoming messages: a message passes only when channelId and channelType both match the
 * view model's, and it is then appended unless it is the user's own.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

import com.dorrenex.chat.data.pbs.toWkMsgContent
import com.dorrenex.chat.pages.msg.im.models.toMessage

import io.modifier.kmp.chat.pb.PbWkMessage

import kotlinx.coroutines.flow.FlowCollector

/** 新消息流的过滤与派发：仅接受本会话内、对端来的消息；其余会话/自己发的消息直接忽略。 */
internal class NewMessageCollector(private val viewModel: ChatViewModel) : FlowCollector<PbWkMessage> {
    override suspend fun emit(value: PbWkMessage) {
        if (value.channelId != viewModel.channelId) return
        if (value.channelType != viewModel.channelType) return
        val msg = value.toWkMsgContent().toMessage()
        // The ownership check reads the converted message, so it runs after conversion.
        if (msg.detail.isOwnMessage) return
        viewModel.attachNewMessage(msg)
    }
}
