package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.offset
import kotlin.math.floor

/**
 * Observes [pagerState] and returns a lambda giving the pager progress as a page value:
 * the page plus the in-flight offset fraction. The returned lambda is recomposition-stable,
 * so consumers read it inside their draw/layout lambdas to keep per-frame work out of
 * composition while the pager scrolls.
 */
@Composable
fun rememberPagerTabProgress(pagerState: PagerState): () -> Float {
    // rememberUpdatedState lets the remembered lambda always read the latest pagerState without
    // being recreated, so its identity stays stable across recompositions.
    val state = rememberUpdatedState(pagerState)
    return remember { { state.value.currentPage + state.value.currentPageOffsetFraction } }
}

/**
 * Like [rememberPagerTabProgress] but for non-pager tab sources that only know a stable
 * selected index (e.g. a `selectedTabIndex()` lambda). There is no fractional handoff, so the
 * indicator snaps slot-to-slot on selection changes instead of interpolating; it still keeps
 * the indicator out of per-frame recomposition because [selectedIndex] is read lazily.
 */
fun staticTabProgress(selectedIndex: () -> Int): () -> Float =
    { selectedIndex().coerceAtLeast(0).toFloat() }

/**
 * Pads the item's measured slot by [gap] on each side, interpolated from the live pager
 * progress by how selected the item at [index] is. The child is placed at the gap offset so it
 * stays centered; the resulting width is clamped to the incoming constraints.
 */
fun Modifier.tabSelectionGap(
    index: Int,
    progress: () -> Float,
    gap: TabSelectionGap,
): Modifier = layout { measurable, constraints ->
    val weight = TabIndicatorGeometry.selectionWeight(progress(), index)
    // Weight is 1 on the selected item and falls to 0 one page away. For example, progress 2.25 at
    // index 2 gives 0.75, so the gap sits three-quarters of the way toward gap.to.
    val horizontalGap = lerp(gap.from, gap.to, weight).roundToPx()
    val placeable = measurable.measure(constraints.offset(horizontal = -horizontalGap * 2))
    val width =
        (placeable.width + horizontalGap * 2).coerceIn(constraints.minWidth, constraints.maxWidth)
    layout(width, placeable.height) {
        // Offsetting by half the spare width centres the child in the widened slot; placeRelative
        // mirrors the offset in RTL.
        placeable.placeRelative(x = (width - placeable.width) / 2, y = 0)
    }
}

/**
 * Draws a tab indicator on a tab row driven by a pager.
 *
 * The pager's fractional [progress] is mapped to the live item bounds in [rowState], and the
 * selected → next item slots are interpolated by the fraction — so the line slides
 * continuously, synced to the swipe, instead of snapping from one tab to the next.
 * Positions come from the measured item offsets of the row; the lambdas are read in the draw
 * phase.
 *
 * [itemOffset] is the number of leading row items before the first tab, so tab `n` is the item
 * at [LazyListItemInfo.index] `n + itemOffset`.
 */
fun Modifier.pagerTabIndicator(
    rowState: LazyListState,
    progress: () -> Float,
    itemOffset: Int = 0,
    style: TabIndicatorStyle,
): Modifier = pagerTabIndicator(rowState, progress, itemOffset) { bounds ->
    drawTabIndicator(style, bounds)
}

/**
 * Custom-draw overload for indicators that still need the same live row geometry,
 * RTL handling, and pager-progress interpolation as the styled overload.
 */
fun Modifier.pagerTabIndicator(
    rowState: LazyListState,
    progress: () -> Float,
    itemOffset: Int = 0,
    draw: DrawScope.(Rect) -> Unit,
): Modifier = clipToBounds().drawBehind {
    val layoutInfo = rowState.layoutInfo
    // Kept at least 1 when the row holds no more items than itemOffset, so clampProgress pins
    // progress to 0 instead of getting a negative range.
    val itemCount = (layoutInfo.totalItemsCount - itemOffset).coerceAtLeast(1)
    val p = TabIndicatorGeometry.clampProgress(progress(), itemCount)
    // For example, p = 1.4 gives basePage 1 and fraction 0.4, i.e. 40% of the way from tab 1 to
    // tab 2.
    val basePage = floor(p).toInt()
    val fraction = p - basePage
    val visible = layoutInfo.visibleItemsInfo
    // If the current tab is scrolled out of the visible window, nothing is drawn this frame.
    val current = visible.firstOrNull { it.index == basePage + itemOffset } ?: return@drawBehind
    // Null when the next tab is off-screen or the current tab is the last one; the indicator then
    // stays on the current tab's bounds.
    val next = visible.firstOrNull { it.index == basePage + 1 + itemOffset }
    val isLtr = layoutDirection == LayoutDirection.Ltr

    val from = boundsOf(current, isLtr)
    val bounds =
        if (next != null) TabIndicatorGeometry.lerpBounds(from, boundsOf(next, isLtr), fraction) else from
    draw(bounds)
}

/**
 * Draws the indicator over [count] equal-width slots separated by [gap]; the bounds interpolate
 * between the current and next slot by continuous [progress]. No live row geometry is needed
 * because the slots are computed from the drawing size.
 */
fun Modifier.segmentedTabIndicator(
    progress: () -> Float,
    count: Int,
    style: TabIndicatorStyle,
    gap: Dp = 0.dp,
): Modifier = clipToBounds().drawBehind {
    // With no slots there is nothing to divide the width into.
    if (count <= 0) return@drawBehind
    val p = TabIndicatorGeometry.clampProgress(progress(), count)
    val basePage = floor(p).toInt()
    val fraction = p - basePage
    val gapPx = gap.toPx()
    val w = size.width
    val h = size.height
    var bounds = TabIndicatorGeometry.slotBounds(basePage, count, gapPx, w, h)
    // The last slot has no successor; clamping already makes fraction 0 there.
    if (basePage + 1 < count) {
        bounds = TabIndicatorGeometry.lerpBounds(
            bounds,
            TabIndicatorGeometry.slotBounds(basePage + 1, count, gapPx, w, h),
            fraction,
        )
    }
    // Slots are laid out and interpolated left to right, then mirrored once for RTL so the motion
    // stays in logical order.
    val isRtl = layoutDirection == LayoutDirection.Rtl
    drawTabIndicator(
        style = style,
        bounds = if (isRtl) TabIndicatorGeometry.mirrorX(bounds, w) else bounds,
    )
}

/**
 * The item offset is measured from the start edge, so physicalBounds converts it to left-based
 * drawing coordinates.
 */
private fun DrawScope.boundsOf(item: LazyListItemInfo, isLtr: Boolean): Rect =
    TabIndicatorGeometry.physicalBounds(
        fromStart = item.offset.toFloat(),
        itemSize = item.size.toFloat(),
        heightPx = size.height,
        containerWidth = size.width,
        isLtr = isLtr,
    )
