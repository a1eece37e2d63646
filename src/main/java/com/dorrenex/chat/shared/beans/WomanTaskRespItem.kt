/*
 * Holds one user's task-status record, keyed by uid: boolean flags for setup tasks and strings for
 * the daily tasks.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * When decoding, only uid must be present; every other field falls back to its default if missing.
 */
@Serializable
data class WomanTaskRespItem(
    val id:String = "",
    val uid: String,
    val fillInfo:Boolean = false,//基本信息
    val lifeShow :Boolean = false,//生活写真
    val fivePhoto :Boolean = false,//五张头像
    val hasVideo :Boolean = false,//视频验证
    val beauty :Boolean = false,//美颜设置
    val everyDay5chat :String = "",//日常任务: 5个新对话
    val everyDayInvite :String = "",//今日邀请
)
