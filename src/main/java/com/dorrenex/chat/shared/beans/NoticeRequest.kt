package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * 通知请求
 */
@Serializable
data class NoticeRequest(
    val noticeId: String = ""
)
