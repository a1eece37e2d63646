@file:JvmName("TabIndicatorStyleKt")

package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate

/**
 * Painter for the per-tab selection indicator inside [bounds].
 *
 * - [TabIndicatorStyle.Pill] builds an outline from its [TabIndicatorStyle.Pill.shape] sized to
 *   [bounds] minus insets and fills it.
 * - [TabIndicatorStyle.Underline] strokes a horizontal line along the bottom edge of [bounds]
 *   minus the horizontal insets.
 *
 * Nothing is drawn when the remaining area is empty.
 */
internal fun DrawScope.drawTabIndicator(
    style : TabIndicatorStyle,
    bounds: Rect,
) {
    when (style) {
        is TabIndicatorStyle.Pill -> {
            // Each inset is taken off both sides, so 100px wide with a 10px insetX leaves 80px.
            val ix    = style.insetX.toPx()
            val iy    = style.insetY.toPx()
            val cellL = bounds.left   + ix
            val cellT = bounds.top    + iy
            val cellR = bounds.right  - ix
            val cellB = bounds.bottom - iy
            // Insets of half the bounds or more leave a zero or negative size; skip it rather than
            // build an outline from it.
            if (cellR - cellL <= 0f || cellB - cellT <= 0f) return
            val cell    = Rect(cellL, cellT, cellR, cellB)
            val outline = style.shape.createOutline(cell.size, layoutDirection, this)
            // The outline is built at the origin with only the cell's size, so it must be shifted
            // to the cell's top-left corner or it would paint at the canvas origin.
            translate(cell.left, cell.top) { drawOutline(outline, style.color) }
        }
        is TabIndicatorStyle.Underline -> {
            val thickPx = style.thickness.toPx()
            val startX  = bounds.left  + style.insetX.toPx()
            val endX    = bounds.right - style.insetX.toPx()
            // Also skips a zero or negative thickness.
            if (endX <= startX || thickPx <= 0f) return
            // Centre the stroke so its bottom edge sits on the bottom of the bounds.
            val y = bounds.bottom - thickPx / 2f
            drawLine(
                color       = style.color,
                start       = Offset(startX, y),
                end         = Offset(endX,   y),
                strokeWidth = thickPx,
            )
        }
    }
}
