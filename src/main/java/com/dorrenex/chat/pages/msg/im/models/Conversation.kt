/*
 * Immutable snapshot of one conversation list entry, holding peer profile fields and the last
 * Message; formatMsg derives preview text from that message's send state.
 */
package com.dorrenex.chat.pages.msg.im.models

data class Conversation(
    val id: String,
    val name: String,
    val faceUrl: String,
    val unreadMessageCount: Int,
    val lastMessage: Message,
    val isPinned: Boolean,
    val type: ConversationType,
    val age: Int,
    val isMale: Boolean,
    val vipEnable: Boolean,
    val realAuth: Boolean
) {
    // Last message text, prefixed with its send state when not yet completed
    val formatMsg: String by lazy(LazyThreadSafetyMode.NONE) {
        // No else branch, so a new MessageState subtype must be handled here; SendFailed is
        // matched with is because it is a type.
        when (lastMessage.detail.state) {
            MessageState.Completed -> lastMessage.formatMessage
            MessageState.Sending -> "[发送中] ${lastMessage.formatMessage}"
            is MessageState.SendFailed -> "[发送失败] ${lastMessage.formatMessage}"
        }
    }
}
