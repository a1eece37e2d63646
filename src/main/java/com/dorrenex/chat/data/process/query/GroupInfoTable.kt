package com.dorrenex.chat.data.process.query

/**
 * 群信息表
 *
 * 存储群的基本信息。
 *
 * @param gid 群ID
 */
data class GroupInfoTable(
    val gid: Long
) {
    // TODO 实现群信息的字段
}
