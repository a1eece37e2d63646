package com.dorrenex.chat.shared.beans

import io.modifier.compat.time.toDateStr
import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.ReviewStatus
import kotlinx.serialization.Serializable

/**
 * 提交的任务信息
 */
@Serializable
data class TaskCommentRespItem(
    val id: String = "",
    val tid: String,
    val uid: String,
    val comment: String,
    val createMs: Long, // 评论时间戳，提交时间
    val userJson: UserJson? = null,
    val status: Int = 0,
    val commentType: Int = 1,

    val taskTypeStr: String = IndexConst.taskTypes.firstOrNull { it.index == commentType }?.name ?: "",
    val createMsStr: String = createMs.toDateStr(),
    val statusStr: String = ReviewStatus.statusStr(status),
    val uName: String = userJson?.nickname ?: "",
    val uPhone: String = userJson?.phone ?: "",

    // 是否是视频评论
    val isVideo: Boolean = commentType == 4,
    // 是否是审核中
    val isUnderReview: Boolean = status == ReviewStatus.underReview
)
