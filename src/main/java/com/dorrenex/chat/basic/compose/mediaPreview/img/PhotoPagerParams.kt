/*
 * Carries a slice of a photo list with the full-list count, the slice's offset and the tapped
 * index, and converts it to and from a JSON string through the shared SharedHelper.json instance.
 */
package com.dorrenex.chat.basic.compose.mediaPreview.img

import com.dorrenex.chat.shared.SharedHelper
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * 序列化的内容，用于传递图片列表相关的参数数据
 *
 * @property photos 切片后的图片列表
 * @property totalCount 真实条数：用于展示`1/10000` 清晰地表达用户当前状态
 * @property startPosition 切片起始位置：切片第一张图片在完整列表中的索引
 * @property initialPosition 打开图片大图时的页面起始查看位置：也就是用户实际点击的图片在完整列表中的位置
 */
@Serializable
data class PhotoPagerParams(
    val photos: List<Photo>,
    val totalCount: Int,
    val startPosition: Int,
    val initialPosition: Int,
) {
    fun toJson(): String {
        return SharedHelper.json.encodeToString(this)
    }

    companion object {
        /**
         * Inverse of toJson, so the string must hold this class's fields in that encoding.
         */
        fun parse(json: String): PhotoPagerParams {
            return SharedHelper.json.decodeFromString(json)
        }
    }
}
