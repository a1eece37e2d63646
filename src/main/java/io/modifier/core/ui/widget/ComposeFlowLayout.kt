/*
 * Lays out children left to right and wraps to a new row when the next item and its gap would pass
 * the maximum width. Measuring fills two parallel lists, rows and heights, with one entry per row.
 * Placing then walks those lists top to bottom and offsets each item vertically by gravity inside
 * its row's height.
 */
package io.modifier.core.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ComposeFlowLayout(
    modifier: Modifier = Modifier,
    itemSpacing: Dp = 0.dp,
    lineSpacing: Dp = 0.dp,
    gravity: ComposeFlowGravity = ComposeFlowGravity.TOP,
    content: @Composable () -> Unit,
) {
    // The policy is rebuilt only when a spacing or the gravity changes.
    val measurePolicy = remember(lineSpacing, itemSpacing, gravity) {
        MeasurePolicy { measurables, constraints ->
            val maxWidth = constraints.maxWidth
            // 行
            val rows = mutableListOf<List<Placeable>>()
            // 行高
            val heights = mutableListOf<Int>()
            var row = mutableListOf<Placeable>()

            var rowHeight = 0
            var height = 0
            var rowWidth = 0

            measurables.forEachIndexed { index, measurable ->
                val placeable = measurable.measure(constraints.copy(minWidth = 0))
                val width = placeable.width
                val itemHeight = placeable.height
                // The fit test counts the gap that would come before this item.
                if (rowWidth + width + (if (index == 0) 0 else itemSpacing.toPx().toInt()) > maxWidth) {
                    // the item does not fit: close the current row and start a new one with it
                    heights.add(rowHeight)
                    rows.add(row)
                    // A new row starts with no leading gap, so rowWidth is just this item's width.
                    // For example, with maxWidth 100, gap 10 and widths 40, 40, 40, the running
                    // width is 40, then 90, then 140 > 100, so the third item starts a row at 40.
                    rowWidth = width
                    // Total height grows by the finished row plus one line gap, and the last row
                    // is added below without a trailing gap.
                    height += rowHeight + lineSpacing.toPx().toInt()
                    rowHeight = itemHeight
                    row = mutableListOf()
                    row.add(placeable)
                } else {
                    rowWidth += width + if (index == 0) 0 else itemSpacing.toPx().toInt()
                    rowHeight = rowHeight.coerceAtLeast(itemHeight)
                    row.add(placeable)
                }
                // The fit test never closes the final row, so it is flushed here. With no
                // children, height stays 0 and nothing is placed.
                if (index == measurables.size - 1) {
                    height += rowHeight
                    heights.add(rowHeight)
                    rows.add(row)
                }
            }
            layout(maxWidth, height) {
                var top = 0
                for (i in 0 until rows.size) {
                    val r = rows[i]
                    val h = heights[i]
                    var left = 0
                    // Items advance by width plus gap, and placeRelative mirrors these x positions
                    // in right-to-left layouts.
                    r.forEach { placeable ->
                        placeable.placeRelative(left, getItemTop(gravity, h, top, placeable.height))
                        left += placeable.width + itemSpacing.toPx().toInt()
                    }
                    top += h + lineSpacing.toPx().toInt()
                }
            }
        }
    }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

private fun getItemTop(
    gravity: ComposeFlowGravity,
    rowHeight: Int,
    top: Int,
    itemHeight: Int
) = when (gravity) {
    // A centred item sits at half the spare height, rounded down: a row of 50, an item of 35 and a
    // top of 100 give 107.
    ComposeFlowGravity.CENTER -> {
        top + (rowHeight - itemHeight) / 2
    }

    ComposeFlowGravity.BOTTOM -> {
        top + (rowHeight - itemHeight)
    }

    else -> top
}
