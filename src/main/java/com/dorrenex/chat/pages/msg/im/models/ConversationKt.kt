/*
 * Builds a placeholder Service conversation with zero unread count, blank avatar and profile
 * fields, previewed by a Completed text message stamped with the current time.
 */
package com.dorrenex.chat.pages.msg.im.models

import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.nowTimestamp

fun makeEmptyServiceConversation(): Conversation {
    // The id comes from calcChatId on the current uid and a fixed service key, so it changes with
    // KVHolder.uid.
    return Conversation(
        id = SharedHelper.calcChatId(KVHolder.uid, "service"),
        name = "在线客服",
        faceUrl = "",
        unreadMessageCount = 0,
        lastMessage = TextMessage(
            MessageDetail(0, false, null, MessageState.Completed, nowTimestamp()),
            "点击开始咨询(若客服离线，请留言)"
        ),
        isPinned = false,
        type = ConversationType.Service,
        age = 0,
        isMale = false,
        vipEnable = false,
        realAuth = false
    )
}
