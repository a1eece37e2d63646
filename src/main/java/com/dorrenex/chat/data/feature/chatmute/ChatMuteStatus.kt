/*
 * Serializable mute state that turns its flags into a display banner string.
 */
package com.dorrenex.chat.data.feature.chatmute

import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil
import kotlinx.serialization.Serializable

@Serializable
data class ChatMuteStatus(
    val muted: Boolean = false,
    val untilMs: Long = 0L,
    val reason: String = ""
) {
    val bannerText: String
        get() = when {
            // An unmuted state yields an empty banner.
            !muted -> ""
            // A positive untilMs shows an end time to the minute; zero or negative gives the
            // untimed message.
            untilMs > 0L -> "账号已禁言至 ${TimeUtil.formatTime(untilMs, "yyyy-MM-dd HH:mm")}"
            else -> "账号已被聊天禁言"
        }
}
