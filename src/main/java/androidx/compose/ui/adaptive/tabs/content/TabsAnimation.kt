/*
 * Pure helpers for a paged tab container whose scroll position is a float offset in pages, where
 * page i rests at -i. They clamp a drag against blocked neighbours, choose the page to snap to
 * after release from distance or fling speed, pick an intermediate stop for long jumps, and bound
 * the page window around a centre.
 */
package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.ui.adaptive.tabs.model.AnimationMode
import kotlin.math.abs
import kotlin.ranges.IntRange

internal fun AnimationMode.deferTargetContentUntilAnimationEnds(): Boolean =
    this == AnimationMode.ACTION_FIRST || this == AnimationMode.ACTION_FIRST_WITH_JUMP

internal fun clampParallaxOffsetForContentWillChange(
    offsetPages: Float,
    selectedIndex: Int,
    pageCount: Int,
    canChangeTo: (from: Int, to: Int) -> Boolean,
): Float {
    if (pageCount <= 0) return 0f
    var clamped = offsetPages
    // Example: selectedIndex 2 rests at -2; a drag to -2.4 heads toward page 3 and is held at -2
    // if canChangeTo(2, 3) is false.
    val settledOffset = -selectedIndex.toFloat()
    if (clamped < settledOffset && selectedIndex + 1 < pageCount && !canChangeTo(selectedIndex, selectedIndex + 1)) {
        clamped = clamped.coerceAtLeast(settledOffset)
    }
    if (clamped > settledOffset && selectedIndex - 1 >= 0 && !canChangeTo(selectedIndex, selectedIndex - 1)) {
        clamped = clamped.coerceAtMost(settledOffset)
    }
    return clamped
}

const val TabsFlingMinVelocityPagesPerSec = 0.5f

internal fun resolveParallaxSnapIndex(
    offsetPages: Float,
    pageCount: Int,
    threshold: Float = 0.3f,
): Int {
    if (pageCount <= 0) return 0
    val lastIndex = pageCount - 1
    // Truncation gives the page just behind the offset; e.g. -1.6 gives base 1 and relative -0.6,
    // past the 0.3 threshold, so page 2.
    val baseIndex = (-offsetPages).toInt().coerceIn(0, lastIndex)
    val relative = offsetPages + baseIndex.toFloat()
    return when {
        relative < -threshold && baseIndex < lastIndex -> baseIndex + 1
        relative > threshold && baseIndex > 0 -> baseIndex - 1
        else -> baseIndex
    }
}

/**
 * 手势松手：结合位移阈值与甩动速度决定吸附页；速度方向与拖拽方向一致且超过甩动阈值时按甩动切页。
 *
 * @param velocityPagesPerSec 列表尺度下的页速度，负值倾向下一页、正值倾向上一页。
 */
internal fun resolveParallaxSnapIndexWithFling(
    offsetPages: Float,
    selectedIndex: Int,
    pageCount: Int,
    velocityPagesPerSec: Float = 0f,
    threshold: Float = 0.3f,
    flingThreshold: Float = TabsFlingMinVelocityPagesPerSec,
): Int {
    if (pageCount <= 0) return 0
    val lastIndex = pageCount - 1
    val baseIndex = (-offsetPages).toInt().coerceIn(0, lastIndex)
    val dragDelta = offsetPages - (-selectedIndex.toFloat())
    // A fling counts only when the offset has moved from the selected rest position the same way
    // as the velocity; e.g. selected 1, offset -1.2, velocity -0.8 returns page 2.
    val dragDominant = if (velocityPagesPerSec < 0f) dragDelta < 0f else dragDelta > 0f
    if (abs(velocityPagesPerSec) > flingThreshold && dragDominant) {
        val flingIndex = if (velocityPagesPerSec < 0f) selectedIndex + 1 else selectedIndex - 1
        // An out-of-range fling target falls through to the distance rule.
        if (flingIndex in 0..lastIndex) return flingIndex
    }
    val relative = offsetPages + baseIndex.toFloat()
    return when {
        relative < -threshold && baseIndex < lastIndex -> baseIndex + 1
        relative > threshold && baseIndex > 0 -> baseIndex - 1
        else -> baseIndex
    }
}

/**
 * 长距离跳转的中间位置：
 * - 目标偏移小于当前：`targetOffset + 1`
 * - 否则：`targetOffset - 1`
 * 距离不超过 2 时返回 null，直接滑动无中间段。
 */
internal fun parallaxJumpIntermediateOffset(currentOffset: Float, targetOffset: Float): Float? {
    val diff = abs(targetOffset - currentOffset)
    // Example: from 0 to -5 the distance is 5, so the stop is -4, one page short of the target.
    return if (diff <= 2.0f) null else if (targetOffset < currentOffset) targetOffset + 1f else targetOffset - 1f
}

internal fun parallaxVisiblePageRange(
    centerIndex: Int,
    lastIndex: Int,
    preloadRadius: Int,
): IntRange {
    // Radius is capped at five pages each side.
    val radius = preloadRadius.coerceIn(0, 5)
    val start = (centerIndex - radius).coerceAtLeast(0)
    val end = (centerIndex + radius).coerceAtMost(lastIndex)
    return start..end
}
