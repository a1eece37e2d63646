/*
 * Red packet message with its text and candy amount; the preview is a fixed placeholder.
 */
package com.dorrenex.chat.pages.msg.im.models

data class RedPacketMessage(
    private val messageDetail: MessageDetail,
    val text: String,
    val candyNum: Float
) : Message(messageDetail) {
    override val formatMessage: String
        get() = "[红包]"
}
