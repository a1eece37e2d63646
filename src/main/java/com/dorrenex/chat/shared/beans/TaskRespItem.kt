package com.dorrenex.chat.shared.beans

import io.modifier.compat.time.toDateStr
import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.ReviewStatus
import kotlinx.serialization.Serializable

/**
 * 任务响应
 *
 * @property tid 任务ID
 * @property uid 用户ID
 * @property userJson 用户信息
 * @property taskTypeIndex 任务类型下标
 * @property taskTypeStr 根据下标获取任务类型字符串
 * @property taskDescription 任务描述
 * @property peopleCount 接单人数
 * @property singleCandyNum 单人糖果数
 * @property createMs 创建时间（时间戳）
 * @property createMsStr 创建时间（日期字符串）
 * @property commentNum 评论数
 * @property hasComment 是否评论
 * @property status 任务审核状态
 * @property statusStr 任务审核状态（字符串）
 * @property uName 发单人昵称
 * @property uPhone 发单人手机号
 */
@Serializable
data class TaskRespItem(
    val tid: String = "",
    val uid: String = "",
    val userJson: UserJson? = null,
    val taskTypeIndex: Int = 0,
    val taskDescription: String = "",
    val peopleCount: Int = 0,
    val singleCandyNum: Float = 0F,
    val createMs: Long = 0L,
    val passPeopleCount: Int = 0,
    val zanNum: Int = 0,
    val hasZan: Boolean = false,
    val commentNum: Int = 0,
    val hasComment: Boolean = false,
    val status: Int = 0,
    val taskTypeStr: String = IndexConst.taskTypes.find { it.index == taskTypeIndex }?.name ?: "",
    val createMsStr: String = createMs.toDateStr(),
    val statusStr: String = ReviewStatus.statusStr(status),
    val uName: String = userJson?.nickname ?: "",
    val uPhone: String = userJson?.phone ?: ""
)
