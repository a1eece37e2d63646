/*
 * Serializable response envelope carrying an optional mute status; any absent JSON field takes its
 * declared default.
 */
package com.dorrenex.chat.data.feature.chatmute

import kotlinx.serialization.Serializable

@Serializable
internal data class ChatMuteApiResp(
    val code: Int = 200,
    val message: String = "",
    val data: ChatMuteStatus? = null
)
