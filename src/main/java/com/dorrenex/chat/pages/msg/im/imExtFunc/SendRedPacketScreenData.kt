/*
 * Carries a channel id and type, a Float candy amount and text content, serializable with
 * kotlinx.serialization.
 */
package com.dorrenex.chat.pages.msg.im.imExtFunc

import kotlinx.serialization.Serializable

@Serializable
data class SendRedPacketScreenData(
    val channelId: String,
    val channelType: Int,
    val candyNum: Float,
    val content: String
)
