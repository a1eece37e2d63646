/*
 * Lays out a bar of tabs as a horizontal or vertical strip and keeps the selected tab in view when
 * the strip scrolls. TabStrip places the bar next to an optional divider. TabStripConstraintsBox
 * reads the parent constraints to decide the strip's width, from an explicit width, a grid column
 * format, or the full width less margins. StripCore then picks one of four layouts from the
 * orientation and the bar mode. The two scrolling layouts record each tab's position and size in
 * state maps as it is placed, and a delayed effect animates the scroll toward the selected tab.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.TabItem
import androidx.compose.ui.adaptive.tabs.model.LayoutStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Puts the strip and its divider in a Row filling the height when vertical, and in a Column
 * otherwise. Both scroll states are remembered here, above the orientation branch, so each keeps
 * its position when `vertical` flips and the strip moves to the other branch.
 */
@Composable
internal fun TabStrip(
    tabs: List<TabItem>,
    selectedIndex: Int,
    vertical: Boolean,
    resolved: ResolvedTabBarParams,
    fadingEdge: Boolean,
    modifier: Modifier = Modifier,
    onTabBarClick: ((Int) -> Unit)? = null,
    onTabSelected: (Int) -> Unit,
) {
    val horizontalScrollState = rememberScrollState()
    val verticalScrollState = rememberScrollState()
    // A vertical bar gets the fixed width effectiveBarWidth and the full height. A horizontal one
    // takes the full width here, and TabStripConstraintsBox decides its height.
    val tabsBarModifier =
        if (vertical) {
            Modifier
                .width(resolved.effectiveBarWidth)
                .fillMaxHeight()
        } else {
            Modifier.fillMaxWidth()
        }
    val divider = resolved.divider

    if (vertical) {
        Row(
            modifier = modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            TabStripConstraintsBox(
                resolved = resolved,
                vertical = true,
                tabBarFadingEdgeEnabled = fadingEdge,
                tabs = tabs,
                selectedIndex = selectedIndex,
                verticalScrollState = verticalScrollState,
                horizontalScrollState = horizontalScrollState,
                onTabBarClick = onTabBarClick,
                onTabSelected = onTabSelected,
                modifier = tabsBarModifier,
            )
            // The divider is drawn only when resolved.divider is non-null, and it comes after the
            // strip in the Row, beside it along the start-to-end axis.
            if (divider != null) TabsBarDivider(params = divider, vertical = true)
        }
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TabStripConstraintsBox(
                resolved = resolved,
                vertical = false,
                tabBarFadingEdgeEnabled = fadingEdge,
                tabs = tabs,
                selectedIndex = selectedIndex,
                verticalScrollState = verticalScrollState,
                horizontalScrollState = horizontalScrollState,
                onTabBarClick = onTabBarClick,
                onTabSelected = onTabSelected,
                modifier = tabsBarModifier,
            )
            if (divider != null) TabsBarDivider(params = divider, vertical = false)
        }
    }
}

/**
 * Uses BoxWithConstraints so that maxWidth can drive the grid column count and the fallback strip
 * width. The `when` at the end tries an explicit strip width first, then a grid format, then the
 * full width.
 */
@Composable
private fun TabStripConstraintsBox(
    resolved: ResolvedTabBarParams,
    vertical: Boolean,
    tabBarFadingEdgeEnabled: Boolean,
    tabs: List<TabItem>,
    selectedIndex: Int,
    verticalScrollState: ScrollState,
    horizontalScrollState: ScrollState,
    onTabBarClick: ((Int) -> Unit)?,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier,
) {
    BoxWithConstraints(modifier = modifier) {
        val format = resolved.effectiveBarGridColumn
        val align = resolved.effectiveBarGridAlign
        val explicitStripWidth = resolved.barGridStripWidth
        // A horizontal bar with a positive effectiveBarHeight is given that exact height. A zero
        // or negative height falls through to wrapping the content's height.
        val barBoundsModifier =
            when {
                vertical -> Modifier.width(resolved.effectiveBarWidth).fillMaxHeight()
                resolved.effectiveBarHeight > 0.dp ->
                    Modifier.fillMaxWidth().height(resolved.effectiveBarHeight)
                else -> Modifier.fillMaxWidth().wrapContentHeight()
            }
        // The grid margins are applied as padding inside the bar bounds, so the background and the
        // strip are both inset by them.
        val gridHostModifier =
            barBoundsModifier.padding(
                start = resolved.barGridMarginStart,
                end = resolved.barGridMarginEnd,
            )
        // Only the exact Alignment.Start and Alignment.End values map to edge alignments. Any
        // other value, including null, centers the strip, though the branches that use stripAlign
        // first require align to be non-null.
        val stripAlign =
            when (align) {
                Alignment.Start -> Alignment.CenterStart
                Alignment.End -> Alignment.CenterEnd
                else -> Alignment.Center
            }
        // The given width is passed on as the strip width. RenderBar instead passes the box's
        // maxWidth less the grid margins.
        @Composable
        fun RenderBarHorizontal(inner: Modifier = Modifier, stripWidth: Dp) {
            TabStripContainer(
                resolved = resolved,
                modifier = inner,
                content = {
                    StripCore(
                        fadingEdge = tabBarFadingEdgeEnabled,
                        resolved = resolved,
                        vertical = false,
                        tabs = tabs,
                        selectedIndex = selectedIndex,
                        verticalScrollState = verticalScrollState,
                        horizontalScrollState = horizontalScrollState,
                        onTabBarClick = onTabBarClick,
                        onTabSelected = onTabSelected,
                        stripWidth = stripWidth,
                        modifier = Modifier,
                    )
                },
            )
        }
        // Keeps the real `vertical` flag and derives the strip width from the constraints. For
        // example, a maxWidth of 400dp with margins of 16dp and 24dp gives 360dp, and margins
        // wider than the box give 0dp instead of a negative width.
        @Composable
        fun RenderBar(inner: Modifier = Modifier) {
            TabStripContainer(
                resolved = resolved,
                modifier = inner,
                content = {
                    StripCore(
                        fadingEdge = tabBarFadingEdgeEnabled,
                        resolved = resolved,
                        vertical = vertical,
                        tabs = tabs,
                        selectedIndex = selectedIndex,
                        verticalScrollState = verticalScrollState,
                        horizontalScrollState = horizontalScrollState,
                        onTabBarClick = onTabBarClick,
                        onTabSelected = onTabSelected,
                        stripWidth =
                            (this@BoxWithConstraints.maxWidth - resolved.barGridMarginStart -
                                resolved.barGridMarginEnd).coerceAtLeast(0.dp),
                        modifier = Modifier,
                    )
                },
            )
        }
        when {
            // The explicit width wins only for a horizontal bar with a width above 0dp and a
            // non-null align. The strip then gets that exact width inside a full-width host,
            // positioned by stripAlign, and the same value is passed on as stripWidth.
            !vertical && explicitStripWidth != null && explicitStripWidth > 0.dp &&
                align != null -> {
                Box(modifier = gridHostModifier.fillMaxWidth(), contentAlignment = stripAlign) {
                    RenderBarHorizontal(Modifier.width(explicitStripWidth), explicitStripWidth)
                }
            }
            // The column count is computed from the box's full maxWidth, before the grid margins
            // are taken off. A count of zero or less drops back to RenderBar at full width.
            !vertical && format != null && align != null -> {
                val columns = format.resolveColumnCount(maxWidth)
                if (columns > 0) {
                    val span = format.columnSpan
                    val stripW = format.stripWidth(maxWidth, columns, span)
                    Box(modifier = gridHostModifier.fillMaxWidth(), contentAlignment = stripAlign) {
                        RenderBarHorizontal(Modifier.width(stripW), stripW)
                    }
                } else {
                    RenderBar(gridHostModifier)
                }
            }
            else -> RenderBar(gridHostModifier)
        }
    }
}

/**
 * Chooses the layout in this order: vertical scrollable, vertical fixed, horizontal scrollable,
 * horizontal fixed. The fading edge is applied only when it is requested and the bar mode is
 * Scrollable, and it is drawn in the bar's background color.
 */
@Composable
private fun StripCore(
    fadingEdge: Boolean,
    resolved: ResolvedTabBarParams,
    vertical: Boolean,
    tabs: List<TabItem>,
    selectedIndex: Int,
    verticalScrollState: ScrollState,
    horizontalScrollState: ScrollState,
    onTabBarClick: ((Int) -> Unit)?,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier,
    stripWidth: Dp,
) {
    val finalStripModifier =
        tabStripFadingEdge(
            base = modifier,
            enabled = fadingEdge && resolved.barMode == TabBarMode.Scrollable,
            vertical = vertical,
            edgeColor = resolved.barBackgroundColor,
        )
    // Wraps each tab's own TabBarCell in a padded Box. Only a selected tab whose style is
    // TitleTabBarStyle gets the translucent backdrop. The background comes before the padding in
    // the chain, so it also covers the padding.
    @Composable
    fun tabCell(index: Int, tabBarModifier: Modifier) {
        val selected = index == selectedIndex
        val selectedBg =
            if (selected && tabs[index].tabBar is TitleTabBarStyle) {
                Modifier.background(Color(0x22000000))
            } else {
                Modifier
            }

        val cellModifier =
            selectedBg.padding(
                if (vertical) PaddingValues(horizontal = 2.dp, vertical = 6.dp)
                else PaddingValues(horizontal = 4.dp, vertical = 4.dp)
            )
        val contentAlign = Alignment.TopStart
        Box(modifier = cellModifier, contentAlignment = contentAlign) {
            // The first callback reports the bar click, when a handler exists, before selecting
            // the tab. The second callback only selects the tab.
            tabs[index].tabBar.TabBarCell(
                selected,
                vertical,
                {
                    onTabBarClick?.invoke(index)
                    onTabSelected(index)
                },
                { onTabSelected(index) },
                tabBarModifier,
            )
        }
    }
    when {
        // Vertical strips in Scrollable mode get a scrolling column that follows the selected tab.
        vertical && resolved.barMode == TabBarMode.Scrollable ->
            VerticalScrollableTabStrip(
                modifier = finalStripModifier.focusGroup(),
                tabs = tabs,
                selectedIndex = selectedIndex,
                scrollState = verticalScrollState,
                tabContent = { index, mod -> tabCell(index, mod) },
            )
        // Other vertical strips place every tab in a plain column with no scrolling, each cell
        // filling the strip's width.
        vertical ->
            Column(
                modifier = finalStripModifier.focusGroup(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val tabBarModifier = Modifier.fillMaxWidth()
                tabs.indices.forEach { index -> tabCell(index, tabBarModifier) }
            }
        // The scrollable-mode margin is taken off both sides. For example, a 360dp strip with a
        // 12dp margin leaves 336dp for the tabs. Without options, the margin is 0dp and the style
        // is ALWAYS_CENTER.
        resolved.barMode == TabBarMode.Scrollable -> {
            val barLateralPadding = resolved.scrollableBarModeOptions?.margin ?: 0.dp
            val availableTabBarsWidth = (stripWidth - 2 * barLateralPadding).coerceAtLeast(0.dp)
            val layoutStyle =
                resolved.scrollableBarModeOptions?.nonScrollableLayoutStyle
                    ?: LayoutStyle.ALWAYS_CENTER
            HorizontalScrollableTabStrip(
                modifier = finalStripModifier,
                availableWidth = availableTabBarsWidth,
                tabs = tabs,
                selectedIndex = selectedIndex,
                scrollState = horizontalScrollState,
                margin = barLateralPadding,
                nonScrollableLayoutStyle = layoutStyle,
                tabContent = { index, mod -> tabCell(index, mod) },
            )
        }
        else -> {
            // In the fixed horizontal mode, every tab gets an equal weighted share of the width,
            // and cells are told through LocalTabBarFillCellWidth to fill it. Adding Alignment.Top
            // to the horizontal grid alignment forms the two-axis alignment the Box needs, with
            // centering as the horizontal default.
            val tabBarModifier = Modifier.fillMaxWidth().fillMaxHeight()
            val gridAlign = resolved.effectiveBarGridAlign ?: Alignment.CenterHorizontally
            CompositionLocalProvider(LocalTabBarFillCellWidth provides true) {
                Box(
                    modifier = finalStripModifier.fillMaxWidth(),
                    contentAlignment = gridAlign + Alignment.Top,
                ) {
                    Row(
                        modifier =
                            Modifier.fillMaxWidth().wrapContentHeight().focusGroup(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        repeat(tabs.size) { index ->
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                tabCell(index, tabBarModifier)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the bar background as a fill-size sibling placed before the content in the same Box. The
 * background therefore matches the container's size and always sits beneath the tabs.
 */
@Composable
private fun TabStripContainer(
    resolved: ResolvedTabBarParams,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        Box(modifier = tabStripBarBackground(Modifier.fillMaxSize(), resolved))
        content()
    }
}

/**
 * Measures the tabs' natural total width, with cells wrapped and not filling, to decide whether
 * scrolling is needed. If the tabs fit, they are either split evenly or centered as a group.
 * Otherwise they go in a horizontally scrolling row that tracks each tab's bounds so the selected
 * tab can be scrolled into view.
 */
@Composable
private fun HorizontalScrollableTabStrip(
    modifier: Modifier,
    availableWidth: Dp,
    tabs: List<TabItem>,
    selectedIndex: Int,
    scrollState: ScrollState,
    margin: Dp,
    nonScrollableLayoutStyle: LayoutStyle,
    tabContent: @Composable (index: Int, modifier: Modifier) -> Unit,
) {
    val wrapCellModifier = Modifier.wrapContentWidth().wrapContentHeight()
    val fillWidthCellModifier = Modifier.fillMaxWidth().wrapContentHeight()
    // The key joins each tab's SubTabBarStyle text, or else its key, with "|". The measured width
    // is therefore redone when a label or key changes, and not only when the tab count changes.
    val layoutKey =
        remember(tabs) {
            tabs.joinToString("|") { t ->
                val b = t.tabBar
                (if (b is SubTabBarStyle) b.text else t.key.toString()).toString()
            }
        }
    val contentWidth = rememberHorizontalTabRowContentWidth(tabs.size, layoutKey) { idx ->
        CompositionLocalProvider(LocalTabBarFillCellWidth provides false) {
            tabContent(idx, wrapCellModifier)
        }
    }

    // For example, 500dp of content in 336dp of space needs scrolling. An empty tab list, or an
    // available width of 0dp, never scrolls.
    val needsScroll = tabs.isNotEmpty() && availableWidth > 0.dp && contentWidth > availableWidth
    val rowHorizontalPadding = if (margin > 0.dp) Modifier.padding(horizontal = margin) else Modifier
    // These maps are keyed by tab index and written only in the scrolling branch. They are never
    // cleared, so entries for removed indices stay, but only the selected index is ever read.
    val tabOffsets = remember { mutableStateMapOf<Int, Int>() }
    val tabWidths = remember { mutableStateMapOf<Int, Int>() }
    // The selected tab's offset and width are part of the keys, so the effect restarts once they
    // are first measured or when they change, and any pending run is cancelled. After the 50ms
    // delay it reads the latest values. If either is still missing, it does not scroll.
    LaunchedEffect(selectedIndex, needsScroll, tabOffsets[selectedIndex], tabWidths[selectedIndex]) {
        if (!needsScroll || tabs.isEmpty()) return@LaunchedEffect
        delay(50)
        val off = tabOffsets[selectedIndex] ?: return@LaunchedEffect
        val w = tabWidths[selectedIndex] ?: return@LaunchedEffect
        val target =
            tabStripScrollTarget(
                tabOffset = off,
                tabWidth = w,
                viewportWidth = scrollState.viewportSize,
                maxScroll = scrollState.maxValue,
            )
        scrollState.animateScrollTo(target)
    }

    Box(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        when {
            // A fitting row with any style other than ALWAYS_AVERAGE_SPLIT or ALWAYS_CENTER also
            // lands in the last, scrolling branch.
            !needsScroll && nonScrollableLayoutStyle == LayoutStyle.ALWAYS_AVERAGE_SPLIT -> {
                CompositionLocalProvider(LocalTabBarFillCellWidth provides true) {
                    Row(
                        modifier = Modifier.fillMaxWidth().then(rowHorizontalPadding).wrapContentHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        repeat(tabs.size) { index ->
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                tabContent(index, fillWidthCellModifier)
                            }
                        }
                    }
                }
            }
            !needsScroll && nonScrollableLayoutStyle == LayoutStyle.ALWAYS_CENTER -> {
                CompositionLocalProvider(LocalTabBarFillCellWidth provides false) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .then(rowHorizontalPadding)
                                .wrapContentHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(
                            modifier = wrapCellModifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            tabs.indices.forEach { index -> tabContent(index, wrapCellModifier) }
                        }
                    }
                }
            }
            else -> {
                // The padding comes before horizontalScroll, so the margins stay fixed while the
                // content scrolls under them. Each offset is a tab's x position within the Row, in
                // the same pixel space as the scroll value. For example, a tab at 600px that is
                // 120px wide, in an 800px viewport, is handed to tabStripScrollTarget as those
                // numbers.
                CompositionLocalProvider(LocalTabBarFillCellWidth provides false) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .then(rowHorizontalPadding)
                                .horizontalScroll(scrollState)
                                .focusGroup(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Row(
                            modifier = wrapCellModifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            tabs.indices.forEach { index ->
                                // Track each tab's position and width so the selected one can be scrolled into view
                                Box(
                                    modifier = Modifier.onGloballyPositioned { coords ->
                                        tabOffsets[index] = coords.positionInParent().x.toInt()
                                        tabWidths[index] = coords.size.width
                                    },
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    tabContent(index, wrapCellModifier)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Always scrolls, with no check of whether the tabs fit. It records each tab's y offset and height
 * the same way the horizontal strip records x and width, and passes them through the width-named
 * parameters of tabStripScrollTarget.
 */
@Composable
private fun VerticalScrollableTabStrip(
    modifier: Modifier,
    tabs: List<TabItem>,
    selectedIndex: Int,
    scrollState: ScrollState,
    tabContent: @Composable (index: Int, modifier: Modifier) -> Unit,
) {
    val tabModifier = Modifier.fillMaxWidth().wrapContentHeight()
    val tabYOffsets = remember { mutableStateMapOf<Int, Int>() }
    val tabHeights = remember { mutableStateMapOf<Int, Int>() }

    // Unlike the horizontal strip, this effect does not depend on whether scrolling is needed. It
    // runs on every change of selection or measured bounds, and exits early only for an empty tab
    // list or unmeasured bounds.
    LaunchedEffect(selectedIndex, tabYOffsets[selectedIndex], tabHeights[selectedIndex]) {
        if (tabs.isEmpty()) return@LaunchedEffect
        delay(50)
        val offsetY = tabYOffsets[selectedIndex] ?: return@LaunchedEffect
        val tabHeight = tabHeights[selectedIndex] ?: return@LaunchedEffect
        val target = tabStripScrollTarget(
            tabOffset = offsetY,
            tabWidth = tabHeight,
            viewportWidth = scrollState.viewportSize,
            maxScroll = scrollState.maxValue,
        )
        scrollState.animateScrollTo(target)
    }
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        tabs.indices.forEach { index ->
            Box(
                modifier = Modifier.onGloballyPositioned { coords ->
                    val parentY = coords.positionInParent().y
                    // The y offset is relative to the tab's parent, which is the scrolling Column.
                    // That matches the coordinate space of the scroll value, so it can be used
                    // directly as the scroll target input.
                    tabYOffsets[index] = parentY.toInt()
                    tabHeights[index] = coords.size.height
                },
                contentAlignment = Alignment.TopStart
            ) {
                tabContent(index, tabModifier)
            }
        }
    }
}
