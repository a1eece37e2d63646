/*
 * Serializable pair of a Float candy amount and a text content.
 */
package com.dorrenex.chat.pages.msg.imExtFunc

import kotlinx.serialization.Serializable

@Serializable
data class SendRedPacketScreenData(val candyNum: Float, val content: String)
