/*
 * Serializable set of five notice on/off flags, each defaulting to false, so any flag missing from
 * decoded input stays off.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class NoticeConfigReq(
    val chatNotice: Boolean = false,
    val visitNotice: Boolean = false,
    val sameCityInviteNotice: Boolean = false,
    val nearbyMarkNotice: Boolean = false,
    val redPacketNotice: Boolean = false
)
