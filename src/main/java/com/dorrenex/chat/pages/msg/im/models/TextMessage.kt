/*
 * Plain text message; the preview is the text itself, which is kept private.
 */
package com.dorrenex.chat.pages.msg.im.models

data class TextMessage(
    private val messageDetail: MessageDetail,
    private val text: String,
) : Message(messageDetail) {
    override val formatMessage: String
        get() = text
}
