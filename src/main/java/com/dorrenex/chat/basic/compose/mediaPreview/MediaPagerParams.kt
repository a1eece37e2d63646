/*
 * Packs a window of media items around a chosen position into a parameter object that round-trips
 * through the shared JSON instance as a string.
 */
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
    fun toJson(): String = JSON.encodeToString(this)

    companion object {
        fun parse(json: String): MediaPagerParams = JSON.decodeFromString(json)
    }
}

/**
 * Keeps at most 100 items on each side of position, and startPosition maps the kept items back to
 * full-list indices: for example, position 250 of 400 keeps items 150..350 with startPosition 150.
 */
fun buildMediaPagerParams(items: List<MediaItem>, position: Int): MediaPagerParams =
    MediaPagerParams(
        items
            .asSequence()
            .filterIndexed { index, _ -> index in (position - 100).coerceAtLeast(0)..(position + 100).coerceAtMost(items.size - 1) }
            .toList(),
        items.size,
        (position - 100).coerceAtLeast(0),
        position,
    )
