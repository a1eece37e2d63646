/*
 * Carries one report of a user, made by another user, as a kotlinx-serializable data class; only
 * id must be given, and every other field has a default.
 */
package com.dorrenex.chat.shared.beans

import com.dorrenex.chat.shared.IndexConst
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from decoded input. reportTypeInt then takes the index of the
 * first reportTypes entry, which throws if that list is empty.
 */
@Serializable
data class ReportResp(
    val id: String,                                                 // 举报id
    val uid: String = "",                                           // 被举报用户id
    val reportUid: String = "",                                     // 举报用户id
    val reportTypeInt: Int = IndexConst.reportTypes.first().index,  // 举报理由
    val content: String = "",                                       // 举报描述
    val imgList: List<String> = emptyList(),                        // 描述图片链接
    val readYet: Boolean = false,                                   // 是否已读
    val createMs: Long = 0                                          // 添加举报时间
)
