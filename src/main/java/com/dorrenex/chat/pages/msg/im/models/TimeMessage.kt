/*
 * Completed time separator built from another message and showing that message's chatTime. Its id
 * is the target's timestamp plus its msgId hash, and it is never marked as the user's own.
 */
package com.dorrenex.chat.pages.msg.im.models

class TimeMessage(targetMessage: Message) : Message(
    MessageDetail(
        targetMessage.detail.clientMs,
        false,
        (targetMessage.detail.timestamp + targetMessage.detail.msgId.hashCode()).toString(),
        MessageState.Completed,
        targetMessage.detail.timestamp,
    ),
) {
    override val formatMessage: String
        get() = detail.chatTime
}
