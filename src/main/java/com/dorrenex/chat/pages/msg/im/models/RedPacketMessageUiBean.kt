/*
 * Red packet message carrying its text and candy amount; type is "red_packet" or "own_red_packet",
 * and the preview text is fixed.
 */
package com.dorrenex.chat.pages.msg.im.models

import androidx.compose.runtime.Stable

@Stable
data class RedPacketMessageUiBean(
    private val messageDetail: MessageDetail,
    val text: String,
    val candyNum: Float,
) : MessageUiBean(messageDetail) {

    override val type: String
        get() = "${typePrefix}red_packet"

    override val formatMessage: String
        get() = "[红包]"
}
