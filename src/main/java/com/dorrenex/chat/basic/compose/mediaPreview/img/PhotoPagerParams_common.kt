/*
 * Keeps at most 201 photos, up to 100 on each side of the tapped position, clamped to the list's
 * bounds.
 */
package com.dorrenex.chat.basic.compose.mediaPreview.img

/**
 * 列表数据过大，进行切片优化，减少json序列化的耗时
 */
fun buildPhotoPagerParams(items: List<Photo>, position: Int): PhotoPagerParams {
    val windowRadius = 100
    val size = items.size
    val startPosition = position - windowRadius
    val endPosition = position + windowRadius

    // 计算索引范围
    val start = startPosition.coerceAtLeast(0)
    // E.g. 150 items and position 120 keep indices 20..149; an empty list gives end -1 and no
    // photos.
    val end = endPosition.coerceAtMost(items.size - 1)

    val photos = items
        .asSequence()
        .filterIndexed { index, _ ->
            index in start..end
        }
        .toList()

    return PhotoPagerParams(
        photos = photos,
        totalCount = size,
        startPosition = start,
        initialPosition = position
    )
}
