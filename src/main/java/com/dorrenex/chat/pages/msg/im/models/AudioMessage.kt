/*
 * Message subtype wrapping an AudioElement, previewed with a fixed label.
 */
package com.dorrenex.chat.pages.msg.im.models

data class AudioMessage(
    private val messageDetail: MessageDetail,
    val original: AudioElement
) : Message(messageDetail) {
    override val formatMessage: String = "[语音]"
}
