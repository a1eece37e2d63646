package io.modifier.wukong.easysdk.model

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to these defaults; only redDot defaults to true.
 */
@Serializable
data class Header(
    val noPersist: Boolean = false,  // 不进行持久化 1:是 0:否
    val redDot: Boolean = true,      // 是否显示红点 1:是 0:否
    val syncOnce: Boolean = false,   // 同步一次(此消息只被同步或被客户端接收一次)
    val dup: Boolean = false         // 是否是重发消息
)
