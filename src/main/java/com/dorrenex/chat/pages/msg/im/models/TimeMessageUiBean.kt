package com.dorrenex.chat.pages.msg.im.models

/**
 * Time separator for a message: it copies the message's app data with a derived id and is always
 * Completed.
 */
class TimeMessageUiBean(targetMessageUiBean: MessageUiBean) : MessageUiBean(
    detail = emptyMessageDetail().copy(
        state = MessageState.Completed,
        decodeAppMsg = targetMessageUiBean.detail.decodeAppMsg.copy(
            // Derived id so the time item stays distinct from the message it precedes
            clientMid = ((targetMessageUiBean.detail.showMs + targetMessageUiBean.detail.msgId.hashCode()).toString())
        )
    )
) {
    override val type: String
        get() = "time"

    override val formatMessage: String
        get() = detail.chatTime
}
