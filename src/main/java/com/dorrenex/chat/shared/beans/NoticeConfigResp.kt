/*
 * Holds one user's notification switches, keyed by uid, as a value kotlinx.serialization can
 * encode and decode.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * Each switch defaults to false, so decoding input that omits a field leaves that notice off.
 */
@Serializable
data class NoticeConfigResp(
    val uid: String, // 用户id
    val chatNotice: Boolean = false, // 聊天提醒
    val visitNotice: Boolean = false, // 被访问提醒
    val sameCityInviteNotice: Boolean = false, // 同城邀请提醒
    val nearbyMarkNotice: Boolean = false,// 附近标注消息
    val redPacketNotice: Boolean = false// 红包消息
)
