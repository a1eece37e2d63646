/*
 * Lays out a list of prioritised items in a row or column and shows only as many as the chosen
 * main-axis space allows. Running content against a DisplayPriorityScopeImpl collects the items,
 * and spacing and padding are turned into pixels that also feed a layout generation key. Inside
 * SubcomposeLayout, each item with a finite priority is subcomposed and measured, then bucketed
 * under its floored priority. The buckets go, highest key first, to
 * computeVisibleIndicesByPrefixGroups. The indices it returns are placed in their original order,
 * from the start edge, which in a right-to-left row means from the right.
 */
package androidx.compose.ui.adaptive.displaypriority

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.floor

/**
 * Maps a priority to its group bucket by flooring it, with 1 as the lowest key. For example, 3.7
 * gives 3, 2.0 gives 2, and 1.9, 1.0 and -5 all give 1. Infinities return 1 early. NaN also lands
 * on 1, because it fails both comparisons and floor(NaN).toInt() is 0, which is then raised to 1.
 */
internal fun displayPriorityGroupKey(priority: Float): Int {
    if (abs(priority) > Float.MAX_VALUE) return 1
    if (priority <= 1f) return 1
    return floor(priority).toInt().coerceAtLeast(1)
}

/**
 * Composable row or column that drops lower-priority items when space runs short.
 * onInvalidPriority is called from inside measurement, once per infinite or NaN item on every
 * measure pass, with the item's position in the collected list.
 */
@Composable
fun DisplayPriorityBox(
    modifier: Modifier = Modifier,
    isVertical: Boolean = false,
    spacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onInvalidPriority: ((index: Int, priority: Float) -> Unit)? = null,
    content: @Composable DisplayPriorityScope.() -> Unit,
) {
    // Both locals are read during composition and captured by the measure lambda below. A change
    // in either recomposes the box before the next measure.
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // A new scope each composition starts an empty list, and content runs again for it. When
    // content recomposes alone, its item calls reach the collected scope, which recomposes the box.
    val itemList = DisplayPriorityScopeImpl(currentRecomposeScope)
    itemList.content()
    itemList.collected = true

    // A collected scope takes no more items, so the measure lambda keeps this composition's list.
    val items = itemList.items
    // Every dimension is rounded to whole pixels once, so measuring and placing work in integers.
    // The left and right paddings are resolved against the layout direction, so start and end
    // padding swap sides in right-to-left layouts.
    val spacingPx = with(density) { spacing.roundToPx() }
    val paddingLeftPx = with(density) { contentPadding.calculateLeftPadding(layoutDirection).roundToPx() }
    val paddingRightPx = with(density) { contentPadding.calculateRightPadding(layoutDirection).roundToPx() }
    val paddingTopPx = with(density) { contentPadding.calculateTopPadding().roundToPx() }
    val paddingBottomPx = with(density) { contentPadding.calculateBottomPadding().roundToPx() }
    val layoutGeneration = displayPriorityLayoutGeneration(
        isVertical = isVertical,
        spacingPx = spacingPx,
        paddingLeftPx = paddingLeftPx,
        paddingRightPx = paddingRightPx,
        paddingTopPx = paddingTopPx,
        paddingBottomPx = paddingBottomPx,
    )

    // A new layout generation or orientation starts a fresh SubcomposeLayout.
    key(layoutGeneration, isVertical) {
        // Each measure pass subcomposes and measures every valid item, even ones later hidden,
        // because the visibility choice needs all main-axis sizes first.
        SubcomposeLayout(modifier) { constraints ->
        val isLtr = layoutDirection == LayoutDirection.Ltr

        // These are summed per axis: one sum shrinks the main-axis budget and the child limits,
        // the other is added back when sizing the box.
        val horizontalPaddingPx = paddingLeftPx + paddingRightPx
        val verticalPaddingPx = paddingTopPx + paddingBottomPx

        // This is the main-axis budget that decides how many groups are shown.
        val maxMainAxis = if (isVertical) {
            availableMainAxisSpace(
                bounded = constraints.hasBoundedHeight,
                constraintMax = constraints.maxHeight,
                paddingPx = verticalPaddingPx,
            )
        } else {
            availableMainAxisSpace(
                bounded = constraints.hasBoundedWidth,
                constraintMax = constraints.maxWidth,
                paddingPx = horizontalPaddingPx,
            )
        }

        // The minimums are zeroed so that a box forced to a fixed size does not stretch each child
        // to that size.
        val childConstraints = constraints.copy(
            minWidth = 0,
            maxWidth = innerMeasureMax(
                constraintMax = constraints.maxWidth,
                bounded = constraints.hasBoundedWidth,
                paddingPx = horizontalPaddingPx,
            ),
            minHeight = 0,
            maxHeight = innerMeasureMax(
                constraintMax = constraints.maxHeight,
                bounded = constraints.hasBoundedHeight,
                paddingPx = verticalPaddingPx,
            ),
        )

        // With no items, nothing is subcomposed. The box is sized from a zero content size, its
        // padding and the incoming constraints.
        if (items.isEmpty()) {
            return@SubcomposeLayout layout(
                width = resolveDisplayPriorityLayoutSize(
                    contentSize = 0,
                    paddingPx = horizontalPaddingPx,
                    constraintMin = constraints.minWidth,
                    constraintMax = constraints.maxWidth,
                    bounded = constraints.hasBoundedWidth,
                ),
                height = resolveDisplayPriorityLayoutSize(
                    contentSize = 0,
                    paddingPx = verticalPaddingPx,
                    constraintMin = constraints.minHeight,
                    constraintMax = constraints.maxHeight,
                    bounded = constraints.hasBoundedHeight,
                ),
            ) {}
        }

        // All three maps are keyed by the item's index in the collected list. groups maps a bucket
        // key to its indices in list order.
        val mainSizes = mutableMapOf<Int, Int>()
        val placeables = mutableMapOf<Int, Placeable>()
        val groups = mutableMapOf<Int, MutableList<Int>>()

        items.forEachIndexed { index, item ->
            // Infinite and NaN priorities are reported and skipped.
            if (!(abs(item.priority) <= Float.MAX_VALUE)) {
                onInvalidPriority?.invoke(index, item.priority)
                return@forEachIndexed
            }
            val key = displayPriorityGroupKey(item.priority)
            // The slot id combines the index with the layout generation, so a new generation
            // subcomposes fresh slots.
            val subcomposed = subcompose(
                DisplayPrioritySlot(index, layoutGeneration = layoutGeneration),
            ) { Box { item.content() } }
            // An item whose content emits nothing gets no size, placeable or group, so it is never
            // counted or placed.
            if (subcomposed.isEmpty()) return@forEachIndexed
            val measurable = subcomposed.first()
            val size = measurable.measure(childConstraints)
            placeables[index] = size

            mainSizes[index] = if (isVertical) size.height else size.width
            groups.getOrPut(key) { mutableListOf() }.add(index)
        }

        // Sorting by key from high to low lists the most important bucket first. Within each
        // bucket, indices stay in list order.
        val groupList = groups.entries
            .sortedByDescending { it.key }
            .map { (key, indices) -> DisplayPriorityGroup(key, indices) }

        val visibleIndices = computeVisibleIndicesByPrefixGroups(
            groupsDescending = groupList,
            mainSizeByIndex = mainSizes,
            availableMain = maxMainAxis,
            spacingPx = spacingPx,
        )

        // Walking items.indices restores the declaration order, whatever order the groups were
        // chosen in.
        val visiblePlaceables = items.indices
            .filter { it in visibleIndices }
            .mapNotNull { index -> placeables[index]?.let { index to it } }
            .sortedBy { (index) -> index }

        val totalMainAxis = computePlacedMainSize(visibleIndices, mainSizes, spacingPx)
        val hasVisible = visibleIndices.isNotEmpty()

        // In a column, the width is that of the widest visible child and the height is the stacked
        // main size. In a row, these axes swap.
        if (isVertical) {
        val maxCross = visiblePlaceables.maxOfOrNull { (_, p) -> p.width } ?: 0
        val reportedW = reportedDisplayPriorityContentSize(maxCross, hasVisible)
        val reportedH = reportedDisplayPriorityContentSize(totalMainAxis, hasVisible)
        val w = resolveDisplayPriorityLayoutSize(
                contentSize = reportedW,
                paddingPx = horizontalPaddingPx,
                constraintMin = constraints.minWidth,
                constraintMax = constraints.maxWidth,
                bounded = constraints.hasBoundedWidth,
        )
        val h = resolveDisplayPriorityLayoutSize(
                contentSize = reportedH,
                paddingPx = verticalPaddingPx,
                constraintMin = constraints.minHeight,
                constraintMax = constraints.maxHeight,
                bounded = constraints.hasBoundedHeight,
        )
        layout(w, h) {
                // Spacing is added only between children, never after the last one. For example,
                // heights of 10 and 20 with 4 spacing and 8 top padding place the children at 8
                // and 22.
                var cursor = paddingTopPx
                visiblePlaceables.forEachIndexed { idx, (_, placeable) ->
                    placeable.place(paddingLeftPx, cursor)
                    cursor += placeable.height
                    if (idx < visiblePlaceables.lastIndex) cursor += spacingPx
                }
            }
        } else {
            val maxCross = visiblePlaceables.maxOfOrNull { (_, p) -> p.height } ?: 0
            val reportedW = reportedDisplayPriorityContentSize(totalMainAxis, hasVisible)
            val reportedH = reportedDisplayPriorityContentSize(maxCross, hasVisible)
            val w = resolveDisplayPriorityLayoutSize(
                contentSize = reportedW,
                paddingPx = horizontalPaddingPx,
                constraintMin = constraints.minWidth,
                constraintMax = constraints.maxWidth,
                bounded = constraints.hasBoundedWidth,
            )
            val h = resolveDisplayPriorityLayoutSize(
                contentSize = reportedH,
                paddingPx = verticalPaddingPx,
                constraintMin = constraints.minHeight,
                constraintMax = constraints.maxHeight,
                bounded = constraints.hasBoundedHeight,
            )
            layout(w, h) {
                // In a left-to-right row, the cursor starts after the left padding and moves
                // right.
                if (isLtr) {
                    var cursor = paddingLeftPx
                    visiblePlaceables.forEachIndexed { idx, (_, placeable) ->
                        placeable.place(cursor, paddingTopPx)
                        cursor += placeable.width
                        if (idx < visiblePlaceables.lastIndex) cursor += spacingPx
                    }
                } else {
                    // In a right-to-left row, the cursor starts at the inner right edge and
                    // subtracts each width before placing, so the first item sits rightmost. For
                    // example, with w of 100, right padding 10, widths 30 and 20 and spacing 5,
                    // the children are placed at 60 and then 35.
                    var cursor = w - paddingRightPx
                    visiblePlaceables.forEachIndexed { idx, (_, placeable) ->
                        cursor -= placeable.width
                        placeable.place(cursor, paddingTopPx)
                        if (idx < visiblePlaceables.lastIndex) cursor -= spacingPx
                    }
                }
            }
        }
        }
    }
}
