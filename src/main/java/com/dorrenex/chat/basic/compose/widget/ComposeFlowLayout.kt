/*
 * Lays children out left to right, wrapping to a new line whenever the next child plus itemSpacing
 * would pass the maximum width. The measure pass builds a list of lines of placeables, a parallel
 * list of line heights and a running total height. The placement block then walks those two lists
 * by the same index. It stacks lines with lineSpacing between them and aligns each child
 * vertically inside its line through getItemTop and the Gravity codes.
 */
package com.dorrenex.chat.basic.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun ComposeFlowLayout(
    modifier: Modifier = Modifier,
    itemSpacing: Dp = 0.dp,
    lineSpacing: Dp = 0.dp,
    gravity: Int = Gravity.TOP,
    content: @Composable () -> Unit
) {
    // Keyed on both spacings and gravity, so the policy object is rebuilt only when one of them
    // changes.
    val measurePolicy = remember(lineSpacing, itemSpacing, gravity) {
        object : MeasurePolicy {
            override fun IntrinsicMeasureScope.maxIntrinsicHeight(
                measurables: List<IntrinsicMeasurable>, width: Int
            ): Int {
                return super.maxIntrinsicHeight(measurables, width)
            }

            override fun IntrinsicMeasureScope.maxIntrinsicWidth(
                measurables: List<IntrinsicMeasurable>, height: Int
            ): Int {
                return super.maxIntrinsicWidth(measurables, height)
            }

            override fun IntrinsicMeasureScope.minIntrinsicHeight(
                measurables: List<IntrinsicMeasurable>, width: Int
            ): Int {
                return super.minIntrinsicHeight(measurables, width)
            }

            override fun IntrinsicMeasureScope.minIntrinsicWidth(
                measurables: List<IntrinsicMeasurable>, height: Int
            ): Int {
                return super.minIntrinsicWidth(measurables, height)
            }

            override fun MeasureScope.measure(
                measurables: List<Measurable>, constraints: Constraints
            ): MeasureResult {
                val maxWidth = constraints.maxWidth
                var totalHeight = 0
                var lineWidth = 0
                var lineHeight = 0
                val childrenSize = measurables.size
                val lines = mutableListOf<MutableList<Placeable>>()
                val lineHeights = mutableListOf<Int>()
                var lineChildren = mutableListOf<Placeable>()
                measurables.forEachIndexed { index, measurable ->
                    val placeable = measurable.measure(constraints.copy(minWidth = 0))
                    val childWidth = placeable.width
                    val childHeight = placeable.height
                    // Example: maxWidth 100, spacing 10px, widths 40, 40, 30. The second child
                    // fits at 40+40+10=90, but the third would reach 130, so it starts a new line
                    // with width 30.
                    if ((lineWidth + childWidth +
                                if (lineChildren.isNotEmpty()) itemSpacing.toPx().toInt() else 0) > maxWidth) {
                        // lineHeights collects each finished line's height, which placement reads
                        // back per line.
                        lineHeights.add(lineHeight)
                        lines.add(lineChildren)
                        lineChildren = mutableListOf()
                        lineChildren.add(placeable)
                        totalHeight += lineHeight
                        lineHeight = childHeight
                        lineWidth = childWidth
                        // Line spacing is added only on a wrap, so it falls between lines and
                        // never after the last one.
                        totalHeight += lineSpacing.toPx().toInt()
                    } else {
                        lineWidth += childWidth +
                                if (index != 0) itemSpacing.toPx().toInt() else 0
                        lineHeight = max(lineHeight, childHeight)
                        lineChildren.add(placeable)
                    }
                    // The last child flushes the still open line, since no later wrap will do it.
                    // With no children nothing is added and the height stays 0.
                    if (index == childrenSize - 1) {
                        totalHeight += lineHeight
                        lineHeights.add(lineHeight)
                        lines.add(lineChildren)
                    }
                }
                // The width is always the full maxWidth, not the widest line.
                return layout(maxWidth, totalHeight) {
                    var top = 0
                    for (i in 0 until lines.size) {
                        val lineChildren = lines[i]
                        val lineHeight = lineHeights[i]
                        var left = 0
                        for (j in 0 until lineChildren.size) {
                            val child = lineChildren[j]
                            val childTop = getItemTop(gravity, lineHeight, top, child.height)
                            child.placeRelative(left, childTop)
                            // The offset resets for each line, so the spacing added after a line's
                            // last child is never used.
                            left += child.width + itemSpacing.toPx().toInt()
                        }
                        // Advances by this line's own height, which matches the totalHeight summed
                        // during measuring.
                        top += lineHeight + lineSpacing.toPx().toInt()
                    }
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


/**
 * 获得子控件应放的位置
 *
 * @param parentHeight height of the current line
 * @param topLine      from top line to cur line's height
 * @param height       height of cur child
 * @return 子控件应放置的位置
 */
private fun getItemTop(gravity: Int, parentHeight: Int, topLine: Int, height: Int): Int {
    // Example: top 100, line height 40, child height 20 gives 120 for BOTTOM, 110 for CENTER and
    // 100 for TOP or any other code.
    return when (gravity) {
        Gravity.BOTTOM -> topLine + parentHeight - height
        Gravity.CENTER -> topLine + (parentHeight - height) / 2
        else -> topLine
    }
}
