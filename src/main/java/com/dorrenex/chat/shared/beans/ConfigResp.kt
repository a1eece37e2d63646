/*
 * Holds a serializable configuration: a switch, a daily fee window given as hour.minute strings, a
 * fixed fee, and free reply and heart counts for regular, registered and vip users.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * The hour and minute ints default to the parts of the fee strings split on the dot, so "18.30"
 * gives 18 and 30. A string without a dot yields the same number for both, and a non-numeric part
 * throws NumberFormatException on construction.
 */
@Serializable
data class ConfigResp(
    val timerSwitch: Boolean = true,  // 开关
    val feeStartHour: String = "18.30",  // 固定费用开始时间
    val feeEndHour: String = "7.30",  // 固定费用结束时间
    val startHourInt: Int = feeStartHour.split(".").first().toInt(),
    val startMinuteInt: Int = feeStartHour.split(".").last().toInt(),
    val endHourInt: Int = feeEndHour.split(".").first().toInt(),
    val endMinuteInt: Int = feeEndHour.split(".").last().toInt(),
    val feeMoney: Double = 28.0,  // 固定费用
    val regChatCount: Int = 1, // 免费回复次数--注册用户
    val feeChatCount: Int = 1, // 免费回复次数
    val vipChatCount: Int = 3, // 免费回复次数--vip
    val feeHeartCount: Int = 2, // 免费心动次数
    val vipHeartCount: Int = 4, // 免费心动次数--vip
    val feeOpen: Boolean = true, // 是否开启
    val aMapKey: String = "", // 高德key
)
