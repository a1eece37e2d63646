/*
 * Pure pixel geometry for tab indicators. Callers clamp progress, take its floor page and that
 * page's neighbour, build a rectangle for each, then blend them by the fraction; RTL is handled by
 * reflecting across the container width.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.ui.geometry.Rect
import kotlin.math.abs

internal object TabIndicatorGeometry {
    fun clampProgress(progress: Float, count: Int): Float {
        // NaN or fewer than two items gives 0; progress 3.4 with 3 items clamps to 2.
        if (count <= 1 || progress.isNaN()) return 0f
        return progress.coerceIn(0f, (count - 1).toFloat())
    }

    /**
     * Weight falls linearly from 1 at the index to 0 one page away; progress 1.25 gives index 1 a
     * weight of 0.75.
     */
    fun selectionWeight(progress: Float, index: Int): Float =
        if (progress.isNaN()) 0f else (1f - abs(progress - index)).coerceIn(0f, 1f)

    fun lerpBounds(from: Rect, to: Rect, fraction: Float): Rect = when {
        fraction <= 0f -> from
        fraction >= 1f -> to
        else -> Rect(
            left = from.left + (to.left - from.left) * fraction,
            top = from.top + (to.top - from.top) * fraction,
            right = from.right + (to.right - from.right) * fraction,
            bottom = from.bottom + (to.bottom - from.bottom) * fraction,
        )
    }

    fun slotBounds(index: Int, count: Int, gapPx: Float, widthPx: Float, heightPx: Float): Rect {
        if (count <= 0 || index !in 0 until count) return Rect.Zero
        // Gaps sit only between slots: width 300, gap 12, count 3 gives slot 92, so slot 2 spans
        // 208 to 300.
        val slot = ((widthPx - gapPx * (count - 1)) / count).coerceAtLeast(0f)
        val left = index * (slot + gapPx)
        return Rect(left, 0f, left + slot, heightPx)
    }

    fun physicalBounds(
        fromStart: Float,
        itemSize: Float,
        heightPx: Float,
        containerWidth: Float,
        isLtr: Boolean,
    ): Rect {
        val left = if (isLtr || containerWidth <= 0f) {
            fromStart
        } else {
            // fromStart counts from the leading edge; width 400, start 10, size 80 gives left 310.
            containerWidth - fromStart - itemSize
        }
        return Rect(left, 0f, left + itemSize, heightPx)
    }

    fun mirrorX(bounds: Rect, containerWidth: Float): Rect =
        if (containerWidth <= 0f) bounds else Rect(
            left = containerWidth - bounds.right,
            top = bounds.top,
            right = containerWidth - bounds.left,
            bottom = bounds.bottom,
        )
}
