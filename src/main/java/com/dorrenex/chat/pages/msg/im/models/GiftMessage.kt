/*
 * Gift message whose preview text is rebuilt from the gift name on each read.
 */
package com.dorrenex.chat.pages.msg.im.models

data class GiftMessage(
    private val messageDetail: MessageDetail,
    val name: String,
    val candyNum: Float,
) : Message(messageDetail) {
    override val formatMessage: String
        get() = "[礼物] $name"
}
