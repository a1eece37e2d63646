/*
 * Handles each message from the client's stream in order: it converts the message to content
 * marked as sent successfully, stores it, updates the conversation's last message and refreshes
 * the conversation list.
 */
package com.dorrenex.chat.pages.msg.im.helper.provider

import com.dorrenex.chat.data.pbs.toWkMsgContent
import com.dorrenex.chat.shared.MsgConst
import io.modifier.kmp.chat.pb.PbWkMessage
import kotlinx.coroutines.flow.FlowCollector

internal object WkMessageCollector : FlowCollector<PbWkMessage> {
    override suspend fun emit(value: PbWkMessage) {
        // 收到的消息标记为发送成功后入库
        val msgPayload = value.toWkMsgContent().copy(
            status = MsgConst.MsgStatus.sendSuccess
        )
        MessageProvider.msgDbPersistent(msgPayload)
        ConversationProvider.dbUpdateLastMsg(msgPayload)
        ConversationProvider.refreshConversationList()
    }
}
