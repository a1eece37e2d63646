package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.adaptive.tabs.model.BarGridAlign
import androidx.compose.ui.adaptive.tabs.model.BarGridColumnOptions
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Computes the width of a single grid column given container width, column count and gutter.
 *
 * @param containerWidth total width available for the grid (e.g. screen width).
 * @param columnCount number of columns (e.g. 12).
 * @param gutter gap between columns.
 * @param contentPaddingHorizontal horizontal padding of the grid. Default 0.
 */
public fun computeGridColumnWidth(
    containerWidth: Dp,
    columnCount: Int,
    gutter: Dp = 0.dp,
    contentPaddingHorizontal: Dp = 0.dp,
): Dp {
    // A non-positive count returns 0 instead of dividing by zero or by a negative number.
    if (columnCount <= 0) return 0.dp
    // Padding wider than the container clamps to 0 rather than going negative.
    val available = (containerWidth - contentPaddingHorizontal).coerceAtLeast(0.dp)
    // Gutters sit only between columns, so n columns have n - 1 gaps.
    val totalGutter = gutter * (columnCount - 1).coerceAtLeast(0)
    // For example, 360dp width, 24dp padding, 12 columns and a 12dp gutter give 336dp available,
    // 132dp of gutters and (336 - 132) / 12 = 17dp per column.
    return ((available - totalGutter) / columnCount).coerceAtLeast(0.dp)
}

/**
 * Computes tab bar strip width so it spans [columnSpan] columns (no margin term).
 *
 * @param containerWidth total width of the tab bar container.
 * @param columnCount number of columns in the grid.
 * @param columnSpan how many columns the tab bar should span.
 * @param gutter grid gutter.
 * @param contentPaddingHorizontal horizontal padding of the grid. Default 0.
 * @return computed tab bar strip width in dp.
 */
public fun computeTabBarStripWidthFromGrid(
    containerWidth: Dp,
    columnCount: Int,
    columnSpan: Int,
    gutter: Dp = 0.dp,
    contentPaddingHorizontal: Dp = 0.dp,
): Dp {
    if (columnCount <= 0 || columnSpan <= 0) return 0.dp
    val columnWidth = computeGridColumnWidth(containerWidth, columnCount, gutter, contentPaddingHorizontal)
    // A span larger than the column count is clamped to the full grid.
    val span = columnSpan.coerceIn(1, columnCount)
    // The gutters inside the span are added back, but margin is not. With 17dp columns, a 12dp
    // gutter and a span of 4, the width is 68 + 36 = 104dp.
    return (columnWidth * span) + (gutter * (span - 1).coerceAtLeast(0))
}

/**
 * Returns [TabBarParams] with [TabBarParams.barGridAlignMode] and [TabBarParams.barGridColumn]
 * set so that the tab bar uses the same grid; [TabBarParams.barWidth] is computed from
 * [computeTabBarStripWidthFromGrid].
 *
 * @param containerWidthDp total width of the tab bar container (e.g. from BoxWithConstraints or adaptive layout).
 * @param columnCount number of columns in the grid (e.g. 12).
 * @param columnSpan how many columns the tab bar should span.
 * @param gutter grid gutter.
 * @param barGridAlign alignment of the bar inside the grid. Default Center.
 * @param contentPaddingHorizontal horizontal padding of the grid. Default 0.
 * @param margin margin; stored in params but not used for width. Default 0.
 * @param base optional base [TabBarParams] to copy.
 * @return new [TabBarParams] with grid alignment and computed width.
 */
public fun tabBarParamsAlignedToGrid(
    containerWidthDp: Dp,
    columnCount: Int,
    columnSpan: Int,
    gutter: Dp,
    barGridAlign: BarGridAlign = BarGridAlign.Center,
    contentPaddingHorizontal: Dp = 0.dp,
    margin: Dp = 0.dp,
    base: TabBarParams = TabBarParams(),
): TabBarParams {
    val tabBarWidth = computeTabBarStripWidthFromGrid(
        containerWidth = containerWidthDp,
        columnCount = columnCount,
        columnSpan = columnSpan,
        gutter = gutter,
        contentPaddingHorizontal = contentPaddingHorizontal,
    )
    // The sm, md and lg counts all get the one count that tabBarWidth was computed from. Margin is
    // copied to both sides but never subtracted from the width.
    return base.copy(
        barGridAlignMode = barGridAlign,
        barGridColumn = BarGridColumnOptions(
            sm = columnCount,
            md = columnCount,
            lg = columnCount,
            gutter = gutter,
            margin = margin,
            columnSpan = columnSpan,
        ),
        barWidth = tabBarWidth,
        barGridMarginStart = margin,
        barGridMarginEnd = margin
    )
}

/**
 * Composable helper: remembers [tabBarParamsAlignedToGrid] result.
 * Use when you want tab bar to align to grid dimensions (column count, span, gutter, align).
 *
 * @param containerWidthDp total width of the tab bar container.
 * @param columnCount number of columns in the grid (e.g. 12).
 * @param columnSpan how many columns the tab bar should span.
 * @param gutter grid gutter.
 * @param barGridAlign alignment of the bar inside the grid.
 * @param contentPaddingHorizontal horizontal padding of the grid. Default 0.
 * @param margin margin; stored in params but not used for width. Default 12.
 * @param base optional base [TabBarParams] to copy.
 * @return [TabBarParams] with grid alignment and computed width, remembered.
 */
@Composable
public fun rememberTabBarParamsForGrid(
    containerWidthDp: Dp,
    columnCount: Int,
    columnSpan: Int,
    gutter: Dp,
    barGridAlign: BarGridAlign = BarGridAlign.Center,
    contentPaddingHorizontal: Dp = 0.dp,
    margin: Dp = 12.dp,
    base: TabBarParams = TabBarParams(),
): TabBarParams {
    // Changing any key, including base, recomputes the params.
    return remember(containerWidthDp, columnCount, columnSpan, gutter, barGridAlign, contentPaddingHorizontal, margin, base) {
        tabBarParamsAlignedToGrid(
            containerWidthDp = containerWidthDp,
            columnCount = columnCount,
            columnSpan = columnSpan,
            gutter = gutter,
            barGridAlign = barGridAlign,
            contentPaddingHorizontal = contentPaddingHorizontal,
            margin = margin,
            base = base,
        )
    }
}
