package com.dorrenex.chat.shared.beans

import io.modifier.compat.time.toDateStr
import com.dorrenex.chat.shared.ReviewStatus
import kotlinx.serialization.Serializable

/**
 * 相册信息
 */
@Serializable
data class AlbumRespItem(
    /**
     * 用户id
     */
    val uid: String = "",
    /**
     * 相册id
     */
    val albumId: String = "",
    /**
     * 状态
     */
    val status: Int = 0,

    /**
     * 是否视频
     */
    val isVideo: Boolean = false,

    /**
     * 封面地址
     */
    val coverUrl: String = "",

    /**
     * 资源地址
     */
    val url: String = "",

    /**
     * 标题
     */
    val title: String = "",

    /**
     * 创建时间
     */
    val createMs: Long = 0,
    /**
     * 创建时间字符串
     */
    val createMsStr: String = createMs.toDateStr(),

    /**
     * 状态字符串
     */
    val statusStr: String = ReviewStatus.statusStr(status)
)
