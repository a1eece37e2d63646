/*
 * Lays out composable children in a responsive column grid whose column count, gutters and
 * per-child span, offset and order all depend on a resolved GridBreakpoint. The breakpoint comes
 * from the window width, or from the window or container width when section breakpoints are
 * supplied. Both GridRow overloads reach GridRowImplTyped, which reads the padded container width
 * through BoxWithConstraints, reports breakpoint changes after composition and hands off to
 * GridRowLayoutImpl. Its measure policy sorts the visible children, packs them into rows by
 * column, measures each row in two passes and places items by justification, direction and
 * vertical alignment. Children carry their settings as parent data attached by gridParentData.
 */
package androidx.compose.ui.adaptive.grid

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.breakpoint.AdaptiveBreakpointDefaults
import androidx.compose.ui.adaptive.breakpoint.BreakpointManager
import androidx.compose.ui.adaptive.breakpoint.WidthBreakpoint
import androidx.compose.ui.adaptive.breakpoint.rememberBreakpointState
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default breakpoint thresholds for [GridRow], taken from
 * [AdaptiveBreakpointDefaults.GRID_WIDTH_THRESHOLDS].
 */
val DEFAULT_GRID_BREAKPOINT_THRESHOLDS: List<Float> = AdaptiveBreakpointDefaults.GRID_WIDTH_THRESHOLDS

/**
 * Resolves a width to a [GridBreakpoint] based on the provided thresholds.
 *
 * The [thresholds] are sanitized against [DEFAULT_GRID_BREAKPOINT_THRESHOLDS]. The result is the
 * breakpoint at the index of the first threshold greater than [widthDp], or the breakpoint after
 * the last threshold if the width reaches all of them.
 *
 * @param widthDp Width in dp.
 * @param thresholds Breakpoint thresholds in ascending order.
 * @return The appropriate [GridBreakpoint] for the given width.
 */
fun resolveGridBreakpoint(
    widthDp: Float,
    thresholds: List<Float> = DEFAULT_GRID_BREAKPOINT_THRESHOLDS,
): GridBreakpoint {
    // The loop returns entries by index, so GridBreakpoint's declaration order has to follow the
    // ascending thresholds, and the fallback at safeThresholds.size needs one more entry than
    // there are thresholds.
    val orderedBreakpoints = GridBreakpoint.entries
    // Indexing below uses only the list returned by sanitizeGridThresholds, which is given the
    // defaults as its second argument, never the caller's list directly.
    val safeThresholds = sanitizeGridThresholds(thresholds, DEFAULT_GRID_BREAKPOINT_THRESHOLDS)

    // Find the first threshold that width is less than
    for (i in safeThresholds.indices) {
        // The comparison is strict, so a width equal to a threshold falls into the next
        // breakpoint: with thresholds [320, 600] a width of 600 passes both checks and returns
        // entries[2].
        if (widthDp < safeThresholds[i]) {
            return orderedBreakpoints[i]
        }
    }
    // If width is >= all thresholds, return the breakpoint after the last threshold
    return orderedBreakpoints[safeThresholds.size]
}

/**
 * Converts an adaptive [WidthBreakpoint] to a [GridBreakpoint].
 *
 * @param widthDp The width in dp, used to distinguish [GridBreakpoint.XXL] from [GridBreakpoint.XL].
 * @param xxlThreshold The width threshold for XXL breakpoint.
 * @return The corresponding [GridBreakpoint].
 */
fun WidthBreakpoint.toGridBreakpoint(
    widthDp: Float,
    xxlThreshold: Float = AdaptiveBreakpointDefaults.GRID_XXL_THRESHOLD_DP,
): GridBreakpoint {
    // Only XL is split, and the split is inclusive: with an xxlThreshold of 1440, a width of
    // exactly 1440 gives XXL and 1439.9 gives XL.
    return when (this) {
        WidthBreakpoint.XS -> GridBreakpoint.XS
        WidthBreakpoint.SM -> GridBreakpoint.SM
        WidthBreakpoint.MD -> GridBreakpoint.MD
        WidthBreakpoint.LG -> GridBreakpoint.LG
        WidthBreakpoint.XL -> if (widthDp >= xxlThreshold) GridBreakpoint.XXL else GridBreakpoint.XL
    }
}

/**
 * A responsive grid row component.
 *
 * @param modifier The modifier applied to the grid container.
 * @param columns The theoretical column count, resolved per [GridBreakpoint].
 * @param verticalAlign Vertical alignment of children within each row (CSS `align-items`).
 * @param justifyContent Horizontal arrangement of children within each row (CSS `justify-content`).
 * @param direction Layout direction. [GridRowDirection.Row] (default) places items in order, [GridRowDirection.RowReverse] in reverse.
 * @param gutter Horizontal spacing between items, used when [gutterOption] is null.
 * @param rowGap Vertical spacing between rows, used when [gutterOption] is null.
 * @param gutterOption Explicit gutter; takes precedence over [gutter] and [rowGap].
 * @param contentPadding Padding applied around the grid content.
 * @param breakpoints Optional explicit section breakpoints. See [GridBreakpoints].
 * @param onBreakpointChange Callback invoked when the resolved [GridBreakpoint] changes.
 * @param content Grid items.
 */
@Composable
fun GridRow(
    modifier: Modifier = Modifier,
    columns: GridColumns = GridColumns(),
    verticalAlign: GridVerticalAlign = GridVerticalAlign.Start,
    justifyContent: GridFlexAlign = GridFlexAlign.Start,
    direction: GridRowDirection = GridRowDirection.Row,
    gutter: Dp? = null,
    rowGap: Dp? = null,
    @Suppress("AutoboxingStateCreation") gutterOption: GridGutter? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    breakpoints: GridBreakpoints? = null,
    onBreakpointChange: ((GridBreakpoint) -> Unit)? = null,
    content: @Composable GridRowScope.() -> Unit,
) {
    // Arguments are passed by position, so their order must match GridRowImplTyped's parameter
    // list exactly; swapping two parameters of the same type there would not be caught by the
    // compiler.
    GridRowImplTyped(
        modifier,
        columns,
        verticalAlign,
        justifyContent,
        direction,
        gutter,
        rowGap,
        gutterOption,
        contentPadding,
        breakpoints,
        onBreakpointChange,
        content,
    )
}

/**
 * Overload for a plain column count: the Int goes through GridColumns.fromInt and every other
 * argument is forwarded by name to the GridColumns overload, so both behave the same apart from
 * column resolution.
 */
@Composable
fun GridRow(
    modifier: Modifier = Modifier,
    columns: Int,
    verticalAlign: GridVerticalAlign = GridVerticalAlign.Start,
    justifyContent: GridFlexAlign = GridFlexAlign.Start,
    direction: GridRowDirection = GridRowDirection.Row,
    gutter: Dp? = null,
    rowGap: Dp? = null,
    @Suppress("AutoboxingStateCreation") gutterOption: GridGutter? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    breakpoints: GridBreakpoints? = null,
    onBreakpointChange: ((GridBreakpoint) -> Unit)? = null,
    content: @Composable GridRowScope.() -> Unit,
) {
    GridRow(
        modifier = modifier,
        columns = GridColumns.fromInt(columns),
        verticalAlign = verticalAlign,
        justifyContent = justifyContent,
        direction = direction,
        gutter = gutter,
        rowGap = rowGap,
        gutterOption = gutterOption,
        contentPadding = contentPadding,
        breakpoints = breakpoints,
        onBreakpointChange = onBreakpointChange,
        content = content,
    )
}

/**
 * Resolves the gutter and breakpoint during composition, reports breakpoint changes and composes
 * the layout inside BoxWithConstraints so the available width is known before the grid is
 * measured.
 */
@Suppress("AutoboxingStateCreation")
@Composable
private fun GridRowImplTyped(
    modifier: Modifier,
    columns: GridColumns,
    verticalAlign: GridVerticalAlign,
    justifyContent: GridFlexAlign,
    direction: GridRowDirection,
    gutter: Dp?,
    rowGap: Dp?,
    gutterOption: GridGutter?,
    contentPadding: PaddingValues,
    breakpoints: GridBreakpoints?,
    onBreakpointChange: ((GridBreakpoint) -> Unit)?,
    content: @Composable GridRowScope.() -> Unit,
) {
    // Only the first component of the breakpoint state is taken; it is used solely when no section
    // breakpoints are given, or when their resolution yields null.
    val (widthBreakpoint) = rememberBreakpointState()
    // gutterOption wins outright. Otherwise, if either gutter or rowGap is set, the missing side
    // becomes 0.dp, so gutter = 16.dp with rowGap = null gives GridGutter(16.dp, 0.dp). With
    // neither set, both spacings are zero.
    val appliedGutter = gutterOption ?: if (gutter != null ||
        rowGap != null
    ) {
        GridGutter(gutter ?: 0.dp, rowGap ?: 0.dp)
    } else {
        GridGutter(0.dp, 0.dp)
    }
    // Padding is applied before the constraints are read, so maxWidth, and with it every column
    // width below, already excludes contentPadding.
    BoxWithConstraints(modifier = modifier.padding(contentPadding)) {
        val containerWidthDp = maxWidth.value
        // Without section breakpoints the window width is used as reported. With a ContainerSize
        // reference it equals the container width. With any other reference a window width of zero
        // or less falls back to the container width.
        val windowWidthDp =
            if (breakpoints == null) {
                BreakpointManager.windowWidthDp
            } else if (breakpoints.reference == GridBreakpointsReference.ContainerSize) {
                containerWidthDp
            } else {
                BreakpointManager.windowWidthDp.takeIf { it > 0f } ?: containerWidthDp
            }
        // With section breakpoints, resolve receives the window width for the WindowSize reference
        // and the container width otherwise. When the let block yields null, as it does with no
        // breakpoints, the remembered width breakpoint is mapped instead, using windowWidthDp only
        // to tell XL from XXL.
        val resolvedBreakpoint =
            breakpoints?.let { sectionBreakpoints ->
                val referenceWidth =
                    if (sectionBreakpoints.reference == GridBreakpointsReference.WindowSize) {
                        windowWidthDp
                    } else {
                        containerWidthDp
                    }
                sectionBreakpoints.resolve(referenceWidth)
            } ?: widthBreakpoint.toGridBreakpoint(
                widthDp = windowWidthDp,
                xxlThreshold = AdaptiveBreakpointDefaults.GRID_XXL_THRESHOLD_DP,
            )
        // Holds the last breakpoint delivered to the callback across recompositions; starting at
        // null means the first committed composition always reports.
        val reportedBreakpoint = remember { mutableStateOf<GridBreakpoint?>(null) }
        // The lambda is rebuilt only when the breakpoint or the callback changes. Comparing
        // against reportedBreakpoint means the callback fires once per distinct breakpoint, and a
        // new callback arriving with an unchanged breakpoint is not invoked.
        @Suppress("AutoboxingStateCreation")
        val reportBreakpoint =
            remember(resolvedBreakpoint, onBreakpointChange) {
                {
                    if (reportedBreakpoint.value != resolvedBreakpoint) {
                        reportedBreakpoint.value = resolvedBreakpoint
                        onBreakpointChange?.invoke(resolvedBreakpoint)
                    }
                }
            }

        // SideEffect runs after each successful composition, so the callback sees only committed
        // breakpoints and never runs while composition is in progress.
        SideEffect(reportBreakpoint)

        // The layout receives the already combined gutter and the resolved breakpoint; the raw
        // gutter and rowGap values stop here.
        GridRowLayoutImpl(
            columns = columns,
            verticalAlign = verticalAlign,
            justifyContent = justifyContent,
            direction = direction,
            gutter = appliedGutter,
            currentBreakpoint = resolvedBreakpoint,
            content = content,
        )
    }
}

// ============================================================================
// Internal grid scope
// ============================================================================

@Composable
private fun GridRowLayoutImpl(
    columns: GridColumns,
    verticalAlign: GridVerticalAlign,
    justifyContent: GridFlexAlign,
    direction: GridRowDirection,
    gutter: GridGutter,
    currentBreakpoint: GridBreakpoint,
    content: @Composable GridRowScope.() -> Unit,
) {
    // The scope is recreated only when the default vertical alignment or the breakpoint changes,
    // and content receives it as its receiver.
    val scope = remember(verticalAlign, currentBreakpoint) {
        GridRowScopeImpl(
            defaultVerticalAlign = verticalAlign,
            currentBreakpoint = currentBreakpoint,
        )
    }
    // Per-breakpoint values are resolved once in composition, and the measure policy below
    // captures these plain numbers.
    val resolvedColumns = columns.valueFor(currentBreakpoint)
    val resolvedGutterX = gutter.getX(currentBreakpoint)
    val resolvedGutterY = gutter.getY(currentBreakpoint)

    // The remember keys are the resolved values rather than the GridColumns or GridGutter objects,
    // so a new columns instance that resolves to the same count reuses the existing policy.
    val measurePolicy =
        remember(resolvedGutterX, resolvedColumns, resolvedGutterY, currentBreakpoint, verticalAlign, justifyContent, direction) {
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    val containerWidth = constraints.maxWidth

                    if (measurables.isEmpty()) {
                        // With no children the grid takes the minimum allowed size and places
                        // nothing.
                        return layout(constraints.minWidth, constraints.minHeight) {}
                    }

                    // Calculate base column width
                    val gutterXPx = resolvedGutterX.roundToPx().coerceAtLeast(0)
                    // Gutters sit only between columns, giving columns − 1 gaps. Example: 12
                    // columns, a 16px gutter and a width of 1000 give 176px of gutters and a base
                    // width of 824 / 12 = 68; the leftover pixels are dropped by integer division.
                    val totalGutterWidth =
                        (resolvedColumns - 1).coerceAtLeast(0) * gutterXPx
                    // The base width never drops below 1, and a column count of zero or less also
                    // yields 1.
                    val baseColumnWidth =
                        if (resolvedColumns > 0) {
                            ((containerWidth - totalGutterWidth) / resolvedColumns)
                                .coerceAtLeast(1)
                        } else {
                            1
                        }
                    // Row gap in pixels, with negative values clamped to 0.
                    val gutterYPx = resolvedGutterY.roundToPx().coerceAtLeast(0)

                    // Collect visible items with span, offset and order info
                    val visibleItems =
                        measurables
                            .mapIndexedNotNull { index, measurable ->
                                val childData = measurable.parentData as? GridParentData ?: GridParentData()
                                // Span is clamped to [0, resolvedColumns]. A span of 0 removes the
                                // child from the list, so it is neither measured nor placed.
                                val span = (childData.span ?: GridSpan()).valueFor(currentBreakpoint)
                                    .coerceIn(0, resolvedColumns)
                                if (span == 0) return@mapIndexedNotNull null
                                // Negative offsets are treated as 0.
                                val rawOffset = (childData.offset ?: GridOffset())
                                    .valueFor(currentBreakpoint)
                                    .coerceAtLeast(0)
                                val order = childData.order ?: GridOrder()

                                // widthForItem, from spanItemWidth, bounds the measured width; the
                                // placement pass computes its own width with
                                // proportionalSpanWidth.
                                PendingGridItem(
                                    index = index,
                                    measurable = measurable,
                                    span = span,
                                    offset = rawOffset,
                                    widthForItem = spanItemWidth(gutterXPx, baseColumnWidth, span),
                                    verticalAlign = childData.verticalAlign ?: verticalAlign,
                                    order = order.valueFor(currentBreakpoint),
                                    orderConfigured = order.isConfigured(),
                                )
                            }
                            .sortedWith(
                                compareBy<PendingGridItem> { it.orderConfigured }
                                    .thenBy { it.order }
                                    .thenBy { it.index },
                            )

                    // visibleItems is sorted with unconfigured orders first (false sorts before
                    // true), then by order value, then by source index, so ties keep their source
                    // order. The row state that follows tracks the next free column and the number
                    // of horizontal gutters counted in the current row.
                    val rowInfos = mutableListOf<GridRowInfo>()
                    var currentRow = mutableListOf<PendingGridItem>()
                    var currentRowColumn = 0
                    var currentRowGutterCount = 0

                    // Measures the accumulated row, stores it with its gutter count and resets the
                    // state. An empty row is ignored, so the final call below is harmless when
                    // nothing is pending.
                    fun finishRow() {
                        if (currentRow.isNotEmpty()) {
                            rowInfos.add(
                                GridRowInfo(
                                    measureRowItems(
                                        pending = currentRow,
                                        constraints = constraints,
                                    ),
                                    currentRowGutterCount,
                                ),
                            )
                            currentRow = mutableListOf()
                            currentRowColumn = 0
                            currentRowGutterCount = 0
                        }
                    }

                    // Items are packed left to right in sorted order, offset first, then span.
                    visibleItems.forEach { item ->
                        var offsetRemaining = item.offset
                        // If an offset fills or passes the remaining columns of a non-empty row,
                        // that row closes and the rest carries over. Example: 12 columns, column
                        // 8, offset 6: 4 columns remain, the row finishes and the item starts at
                        // column 2 of a new row.
                        while (offsetRemaining > 0) {
                            val remainingColumns = resolvedColumns - currentRowColumn
                            if (offsetRemaining >= remainingColumns && currentRow.isNotEmpty()) {
                                finishRow()
                                offsetRemaining -= remainingColumns
                                continue
                            }
                            currentRowColumn += offsetRemaining
                            // An offset gap after an existing item counts as one more gutter for
                            // this row.
                            if (currentRowColumn > 0 && currentRow.isNotEmpty()) {
                                currentRowGutterCount++
                            }
                            offsetRemaining = 0
                        }

                        val startColumn = currentRowColumn
                        val endColumn = startColumn + item.span
                        // An item that would overrun the column count starts a new row at column
                        // 0, and any offset just applied is discarded. Example: 12 columns, column
                        // 10, span 4 gives endColumn 14, so the item opens a new row and the
                        // column becomes 4.
                        if (endColumn > resolvedColumns && currentRow.isNotEmpty()) {
                            finishRow()
                            currentRow.add(item.copy(startColumn = 0))
                            currentRowColumn = item.span
                        } else {
                            currentRow.add(item.copy(startColumn = startColumn))
                            currentRowColumn = endColumn
                            // Every item after the first in a row adds one gutter to the count
                            // used later to compute rowUsableWidth.
                            if (currentRow.size > 1) {
                                currentRowGutterCount++
                            }
                        }
                    }

                    // Flushes the last, possibly partial, row.
                    finishRow()

                    // Total height is the row heights plus one row gap between each pair of rows.
                    // Example: three rows of 100 with an 8px gap give 316.
                    val contentHeight = rowInfos.sumOf { it.height }
                    val totalHeight = contentHeight + (rowInfos.size - 1).coerceAtLeast(0) * gutterYPx

                    // The grid always reports the full constraint width, whatever the rows
                    // actually use.
                    return layout(containerWidth, totalHeight) {
                        var rowTop = 0

                        rowInfos.forEach { rowInfo ->
                            val rowHeight = rowInfo.height
                            // Width left for items after subtracting this row's gutters
                            val rowUsableWidth = containerWidth - rowInfo.gutterXCount * gutterXPx

                            // Compute total width of all items in this row
                            val totalPlacedWidth = rowInfo.items.sumOf {
                                // proportionalSpanWidth is called with the same arguments here, in
                                // rowExtent, in reversedStartX and in the placement loop, so all
                                // four agree on each item's width.
                                proportionalSpanWidth(rowUsableWidth, it.span, resolvedColumns, gutterXPx)
                            }

                            // Right edge of the row's column layout, offset columns included
                            val rowExtent = rowInfo.items.maxOf { item ->
                                item.startColumn * (baseColumnWidth + gutterXPx) +
                                    proportionalSpanWidth(rowUsableWidth, item.span, resolvedColumns, gutterXPx)
                            }

                            // Compute starting offset based on justify-content
                            val startOffset = when (justifyContent) {
                                // For the space modes startOffset stays 0 and is not used, because
                                // currentX starts from the extra gap instead.
                                GridFlexAlign.Start, GridFlexAlign.SpaceBetween, GridFlexAlign.SpaceAround, GridFlexAlign.SpaceEvenly -> 0
                                // rowExtent includes offset columns, so Center moves the whole
                                // block, offsets included. Example: container 1000 and extent 600
                                // give a shift of 200.
                                GridFlexAlign.Center -> (containerWidth - rowExtent) / 2
                                GridFlexAlign.End -> containerWidth - rowExtent
                            }

                            // Compute extra gap for space-between/around/evenly modes
                            val itemCount = rowInfo.items.size
                            // Free space is the container width minus the summed item widths,
                            // shared across n − 1, n or n + 1 gaps. Example: 1000px and three
                            // items totalling 600 give 200, 133 or 100. A lone item gets no gap
                            // and sits at x = 0 in every space mode.
                            val extraGap = if (itemCount > 1) {
                                when (justifyContent) {
                                    GridFlexAlign.SpaceBetween -> (containerWidth - totalPlacedWidth) / (itemCount - 1)
                                    GridFlexAlign.SpaceAround -> (containerWidth - totalPlacedWidth) / itemCount
                                    GridFlexAlign.SpaceEvenly -> (containerWidth - totalPlacedWidth) / (itemCount + 1)
                                    else -> 0
                                }
                            } else {
                                0
                            }

                            // For space-around/evenly, first item gets extra gap offset
                            var currentX = when (justifyContent) {
                                // SpaceAround puts half a gap before the first item (133 / 2 = 66
                                // in the example above), and SpaceEvenly puts a full gap there.
                                GridFlexAlign.SpaceAround -> extraGap / 2
                                GridFlexAlign.SpaceEvenly -> extraGap
                                else -> startOffset
                            }

                            // In the space modes positions follow iteration order, so reversing
                            // the list is what reverses those rows; the other modes mirror
                            // positions with a formula instead.
                            val sortedItems = if (direction == GridRowDirection.RowReverse) {
                                rowInfo.items.reversed()
                            } else {
                                rowInfo.items
                            }
                            // Same value as rowExtent, the right edge of the row's column layout,
                            // used as the mirror axis for RowReverse.
                            val reversedStartX = if (direction == GridRowDirection.RowReverse) {
                                rowInfo.items.maxOf { item ->
                                    item.startColumn * (baseColumnWidth + gutterXPx) +
                                        proportionalSpanWidth(rowUsableWidth, item.span, resolvedColumns, gutterXPx)
                                }
                            } else {
                                0
                            }

                            sortedItems.forEach { item ->
                                val canonicalX = item.startColumn * (baseColumnWidth + gutterXPx)
                                val itemWidth = proportionalSpanWidth(
                                    rowUsableWidth,
                                    item.span,
                                    resolvedColumns,
                                    gutterXPx,
                                )

                                val x = when (justifyContent) {
                                    GridFlexAlign.SpaceBetween, GridFlexAlign.SpaceAround, GridFlexAlign.SpaceEvenly -> {
                                        // Space modes ignore startColumn: each item goes at
                                        // currentX, which then advances by the item's width plus
                                        // the extra gap.
                                        val placed = currentX
                                        currentX += itemWidth + extraGap
                                        placed
                                    }
                                    else -> if (direction == GridRowDirection.RowReverse) {
                                        // Mirrors the canonical position inside the row extent.
                                        // Example: extent 600 with an item at x 0 and width 200
                                        // places it at 400, plus startOffset.
                                        startOffset + reversedStartX - canonicalX - itemWidth
                                    } else {
                                        // Normal direction: the column position, base width plus
                                        // one gutter per column, shifted by the justify offset.
                                        canonicalX + startOffset
                                    }
                                }

                                // Stretch items were already measured at the row height of the
                                // non-stretch items, so they start at the row top.
                                val y = when (item.verticalAlign) {
                                    GridVerticalAlign.Start -> rowTop
                                    // Center uses half the leftover height, rounded down by
                                    // integer division: a row of 100 with an item of 40 places it
                                    // 30 below the row top.
                                    GridVerticalAlign.Center -> rowTop + (rowHeight - item.placeable.height) / 2
                                    GridVerticalAlign.End -> rowTop + (rowHeight - item.placeable.height)
                                    GridVerticalAlign.Stretch -> rowTop
                                }
                                // placeRelative mirrors x under a right-to-left layout direction,
                                // on top of any RowReverse mirroring.
                                item.placeable.placeRelative(x, y)
                            }

                            // Each following row starts below this one's height plus the row gap.
                            rowTop += rowHeight + gutterYPx
                        }
                    }
                }
            }
        }

    // Children are composed with the remembered scope as receiver; their parent data reaches the
    // measure policy through each Measurable.
    Layout(
        content = { content(scope) },
        measurePolicy = measurePolicy
    )
}

/**
 * A span covers span base columns plus the span − 1 gutters between them. Example: span 3, base 68
 * and gutter 16 give 204 + 32 = 236.
 */
private fun spanItemWidth(gutterX: Int, baseColumnWidth: Int, span: Int): Int =
    (span * baseColumnWidth + (span - 1).coerceAtLeast(0) * gutterX).coerceAtLeast(0)

/**
 * Measures a row in two passes so stretch items can take the height of the other items in the same
 * row.
 */
private fun measureRowItems(
    pending: List<PendingGridItem>,
    constraints: Constraints,
): List<MeasuredGridItem> {
    if (pending.isEmpty()) return emptyList()

    // First pass: measure non-stretch items to determine minimum row height.
    val firstPassPlaceables = mutableMapOf<Int, Placeable>()
    // Row height is the tallest non-stretch item; it stays 0 if the row holds only stretch items.
    var measuredRowHeight = 0
    pending.forEach { item ->
        if (item.verticalAlign != GridVerticalAlign.Stretch) {
            // Non-stretch items may be anywhere from 0 up to the parent's maximum height.
            val placeable =
                item.measurable.measure(
                    item.widthConstraints(
                        parentConstraints = constraints,
                        minHeight = 0,
                        maxHeight = constraints.maxHeight,
                    ),
                )
            firstPassPlaceables[item.index] = placeable
            measuredRowHeight = measuredRowHeight.coerceAtLeast(placeable.height)
        }
    }

    // Second pass: measure stretch items at the row height of the non-stretch items. With none,
    // each stretch item takes its own height, so a taller later one is not squeezed.
    pending.forEach { item ->
        if (item.verticalAlign == GridVerticalAlign.Stretch) {
            val placeable =
                if (measuredRowHeight > 0) {
                    item.measurable.measure(
                        item.widthConstraints(
                            parentConstraints = constraints,
                            minHeight = measuredRowHeight,
                            maxHeight = measuredRowHeight,
                        ),
                    )
                } else {
                    // With no non-stretch item in the row, each stretch item is measured freely
                    // like a normal item.
                    item.measurable.measure(
                        item.widthConstraints(
                            parentConstraints = constraints,
                            minHeight = 0,
                            maxHeight = constraints.maxHeight,
                        ),
                    )
                }
            // The map holds placeables from both passes, keyed by source index, which stays unique
            // because each child appears once.
            firstPassPlaceables[item.index] = placeable
        }
    }

    // Every item is measured in exactly one pass, so getValue always finds a placeable, and
    // results come back in row order.
    return pending.map { it.toMeasured(firstPassPlaceables.getValue(it.index)) }
}

/**
 * Minimum width is 0 so a child may be narrower than its span; the maximum is the span width
 * computed from the base column width.
 */
private fun PendingGridItem.widthConstraints(
    parentConstraints: Constraints,
    minHeight: Int,
    maxHeight: Int,
): Constraints =
    parentConstraints.copy(
        minWidth = 0,
        maxWidth = widthForItem,
        minHeight = minHeight,
        maxHeight = maxHeight,
    )

/**
 * Copies every pending field unchanged and attaches the placeable, so measured items keep their
 * start column and alignment for placement.
 */
private fun PendingGridItem.toMeasured(placeable: Placeable): MeasuredGridItem =
    MeasuredGridItem(
        index,
        span,
        offset,
        startColumn,
        widthForItem,
        placeable,
        verticalAlign,
        order,
        orderConfigured,
    )

/**
 * Adds grid placement data to a child inside [GridRow] through a single parent-data modifier.
 */
internal fun Modifier.gridParentData(
    span: GridSpan,
    offset: GridOffset,
    verticalAlign: GridVerticalAlign,
    order: GridOrder,
): Modifier = this then GridParentDataModifier(
    span = span,
    offset = offset,
    verticalAlign = verticalAlign,
    order = order,
)
