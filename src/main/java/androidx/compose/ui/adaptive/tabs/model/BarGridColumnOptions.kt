package androidx.compose.ui.adaptive.tabs.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * All grid layout settings as a single struct. Pass non-null to [BarModeOptions.gridSettings] to
 * enable grid layout.
 *
 * Args:
 *     xs, sm, md, lg: Per-breakpoint column counts. Use -1 for default.
 *     gutter: Gap between columns (Dp).
 *     margin: Margin at both edges of the grid (Dp).
 */
public data class BarGridColumnOptions(val xs: Int = -1,
                                       val sm: Int = -1,
                                       val md: Int = -1,
                                       val lg: Int = -1,
                                       val gutter: Dp = 0.dp,
                                       val margin: Dp = 0.dp,
                                       /**
                                        * Number of columns each tab spans in grid layout. -1 = auto
                                        * (equal split across all columns, default). 1 = single-col
                                        * (tab width = column width). N = span N columns. Capped to
                                        * total column count.
                                        */
                                       val columnSpan: Int = -1,) {
    /**
     * Breakpoints are checked largest first. The first positive count whose threshold the width
     * meets wins. Returns -1 when none applies.
     */
    public fun resolveColumnCount(containerWidthDp: Float): Int {
        if (lg > 0 && containerWidthDp >= gridBreakpointThresholdLg) return lg
        if (md > 0 && containerWidthDp >= gridBreakpointThresholdMd) return md
        if (sm > 0 && containerWidthDp >= gridBreakpointThresholdSm) return sm
        // xs applies only below the sm threshold. A wider container with no matching larger count
        // falls through to -1.
        if (xs > 0 && containerWidthDp < gridBreakpointThresholdSm) return xs
        return -1
    }

    public fun columnWidth(containerWidth: Dp, columnCount: Int): Dp {
        if (columnCount <= 0) return 0.dp
        // Example: 360dp container, 16dp margin, 8dp gutter and 4 columns give 360 - 32 - 24 =
        // 304, so each column is 76dp.
        val availableWidth = containerWidth - margin * 2 - gutter * maxOf(columnCount - 1, 0)
        // Clamped so margins and gutters wider than the container never yield a negative width.
        return maxOf(availableWidth / columnCount, 0.dp)
    }

    /**
     * Width of a tab strip with `span` columns plus `(span - 1)` internal gutters.
     *
     * Clamps `span` to `columnCount`; if `span <= 0`, the strip spans all columns.
     */
    public fun stripWidth(containerWidth: Dp, columnCount: Int, span: Int): Dp {
        if (columnCount <= 0) return 0.dp
        val colWidth = columnWidth(containerWidth, columnCount)
        // A span of -1 or 0 means all columns.
        val effectiveSpan = if (span > 0) minOf(span, columnCount) else columnCount
        // Example: 76dp columns, 8dp gutter and span 2 give 76 * 2 + 8 = 160dp.
        return colWidth * effectiveSpan + gutter * maxOf(effectiveSpan - 1, 0)
    }
}
