package com.dorrenex.chat.basic.compose.mediaPreview

import io.modifier.core.comm.utils.JSON
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * 媒体预览分页参数，可与 JSON 字符串互相转换。
 */
@Serializable
data class MediaPagerParams(
    val items: List<MediaItem>,
    val totalCount: Int,
    val startPosition: Int,
    val initialPosition: Int,
    val type: String = "media"
) {
    /**
     * Uses the same JSON instance as parse, so output round-trips.
     */
    fun toJson(): String = JSON.encodeToString(this)

    companion object {
        // Throws on malformed JSON or missing required fields; an absent type falls back to
        // "media".
        fun parse(json: String): MediaPagerParams = JSON.decodeFromString(json)
    }
}
