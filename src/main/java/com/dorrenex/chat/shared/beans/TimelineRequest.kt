package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * 时间轴请求体类。
 *
 * @property type 类型，默认为0。
 * @property id 唯一标识符，默认为空字符串。
 * @property uid 用户ID，默认为空字符串。
 * @property content 内容，默认为空字符串。
 * @property timeMs 时间戳（毫秒），默认为0。
 * @property budget 预算，默认为100.0。
 * @property locationDes 地点描述，默认为空字符串。
 * @property locationJson 地点JSON对象，默认为null。
 */
@Serializable
data class TimelineRequest(
    val type: Int = 0,
    val id: String = "",
    val uid: String = "",
    val content: String = "",
    val timeMs: Long = 0,
    val budget: Double = 100.0,
    val locationDes: String = "",
    val locationJson: LocationJson? = null,
)
