package com.dorrenex.chat.shared.beans

import com.dorrenex.chat.shared.IndexConst
import kotlinx.serialization.Serializable

/**
 * 提交一个举报，支持多图
 *
 * @property reportUid 被举报者的uid
 */
@Serializable
data class ReportRequest(
    val reportUid: String = "",
    val reportTypeInt: Int = IndexConst.reportTypes.first().index,
    val content: String = "",
    val imgList: List<String> = emptyList(),
)
