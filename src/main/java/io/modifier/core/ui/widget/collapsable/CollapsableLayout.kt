package io.modifier.core.ui.widget.collapsable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Provides a layout that allows the top part of the layout to collapse when the bottom part of the
 * layout is scrolled.
 *
 * The top header can function as a "pinnable header", which allows switching between an expanded
 * and a collapsed header.
 *
 * @param modifier The modifier to apply to this layout.
 * @param bottomContent The composable to display as the rest of the layout.
 * @param expandedTopContent The composable to display when the header is expanded.
 * @param collapsedTopContent The composable to display when the header is collapsed.
 * @param pinnedState A remembered state for whether the header should be pinned in the expanded
 * state.
 * @param state The state of the [CollapsableLayout], used for hoisting the state and for
 * customization.
 * @param collapseScrollMode This determines which of the two contents (header or bottom) is
 * collapsed/expanded first when scrolling the complete layout.
 *
 * @see [CollapsableLayoutState]
 */
@Composable
fun CollapsableLayout(
    modifier: Modifier = Modifier,
    bottomContent: @Composable () -> Unit,
    expandedTopContent: @Composable () -> Unit,
    collapsedTopContent: @Composable () -> Unit,
    pinnedState: State<Boolean> = remember { mutableStateOf(false) },
    state: CollapsableLayoutState = rememberCollapsableLayoutState(),
    bottomFillsMaxSize: Boolean = true,
    @Suppress("SameParameterValue") maxBottomHeight: Dp = 0.dp,
    collapseScrollMode: CollapseScrollMode = CollapseScrollMode.HeaderFirst,
    scrollScale: Float = .5f,
) {
    CollapsableLayoutContainer(
        modifier = modifier,
        bottomContent = bottomContent,
        pinnedState = pinnedState,
        state = state,
        expandOnDownPreScroll = bottomFillsMaxSize,
        maxBottomHeight = maxBottomHeight,
        collapseScrollMode = collapseScrollMode,
        scrollScale = scrollScale,
    ) { headerModifier ->
        CollapsableHeader(
            state = state,
            expandedContent = expandedTopContent,
            collapsedContent = collapsedTopContent,
            modifier = headerModifier,
        )
    }
}

/**
 * A variant of a [CollapsableLayout], which allows the top header to collapse and scroll content
 * underneath.
 *
 * This layout allows the following contents to be displayed in the following sequence vertically:
 * [pinnedTopContent], [collapsingContent], [pinnedBottomContent], and [bottomContent]. The section
 * of the [collapsingContent] is the only section that can be collapsed by scrolling through the
 * [bottomContent].
 *
 * @param modifier The modifier to apply to this layout.
 * @param headerModifier The modifier to apply to the header section.
 * @param state The state of the [CollapsableLayout], used for hoisting the state and for
 * customization.
 * @param pinnedState A remembered state for whether the header should be pinned in the expanded
 * state.
 * @param bottomFillsMaxSize Whether the [bottomContent] should fill the maximum available space.
 * This is useful when the [bottomContent] contains a scrollable list of content.
 * @param pinnedTopContent A section displayed above the [collapsingContent] section that will
 * remain in view while scrolling through the [bottomContent].
 * @param collapsingContent The content displayed between the [pinnedTopContent] and
 * [pinnedBottomContent] and can be collapsed through scrolling.
 * @param pinnedBottomContent A section displayed below the [collapsingContent] section that will
 * remain in view while scrolling through the [bottomContent].
 * @param bottomContent The content that can scroll under the [collapsingContent]. It is drawn
 * underneath the header.
 *
 * @see [CollapsableLayout]
 * @see [CollapsableLayoutState]
 */
@Composable
fun CollapsableColumnLayout(
    modifier: Modifier = Modifier,
    headerModifier: Modifier = Modifier,
    state: CollapsableLayoutState = rememberCollapsableLayoutState(),
    pinnedState: State<Boolean> = remember { mutableStateOf(false) },
    bottomFillsMaxSize: Boolean = true,
    @Suppress("SameParameterValue") maxBottomHeight: Dp = 0.dp,
    trimBottomHeight: Boolean = false,
    pinnedTopContent: @Composable () -> Unit,
    collapsingContent: @Composable () -> Unit,
    pinnedBottomContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
) {
    // This layout's trimBottomHeight is forwarded as useMinTopHeight, and the container's
    // trimBottomHeight is always true here. bottomFillsMaxSize drives both expandOnDownPreScroll
    // and expandOnDownFling.
    CollapsableLayoutContainer(
        modifier = modifier.clipToBounds(),
        bottomContent = bottomContent,
        pinnedState = pinnedState,
        state = state,
        expandOnDownPreScroll = bottomFillsMaxSize,
        maxBottomHeight = maxBottomHeight,
        collapseScrollMode = CollapseScrollMode.HeaderFirst,
        scrollScale = 1f,
        trimBottomHeight = true,
        expandOnDownFling = bottomFillsMaxSize,
        useMinTopHeight = trimBottomHeight,
    ) { scrollModifier ->
        CollapsableColumnHeader(
            state = state,
            pinnedTopContent = pinnedTopContent,
            collapsingContent = collapsingContent,
            pinnedBottomContent = pinnedBottomContent,
            modifier = scrollModifier.then(headerModifier),
        )
    }
}

@Composable
private fun CollapsableColumnHeader(
    state: CollapsableLayoutState,
    pinnedTopContent: @Composable () -> Unit,
    collapsingContent: @Composable () -> Unit,
    pinnedBottomContent: @Composable () -> Unit,
    modifier: Modifier,
) {
    // The state consumes no delta, so drags on the header only pass through the nested scroll
    // connection in the incoming modifier and drive the collapse.
    val scrollState = rememberScrollableState { 0f }
    // The policy is kept for the life of the state and reads the state during each measure, so it
    // stays current without being recreated.
    val measurePolicy = remember(state) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // The children are measured with minHeight 0 so each reports its natural height;
                // the header's height comes from the state, not from the parent's minimum.
                val expandedConstraints = constraints.copy(minHeight = 0)

                val pinnedHeaderPlaceable = measurables[0].measure(expandedConstraints)
                val collapsingPlaceable = measurables[1].measure(expandedConstraints)
                val pinnedFooterPlaceable = measurables[2].measure(expandedConstraints)

                // The two pinned sections together form the collapsed height, and adding the
                // collapsing section gives the expanded height. For example, a 48 px top, a 40 px
                // footer and a 200 px collapsing section give 88 and 288.
                val pinnedHeaderHeight = pinnedHeaderPlaceable.height + pinnedFooterPlaceable.height
                val fullHeaderHeight = pinnedHeaderHeight + collapsingPlaceable.height
                state.updateMeasuredHeights(pinnedHeaderHeight, fullHeaderHeight)
                val topHeight = state.calcTopHeight()

                // This is how much of the collapsing section is still visible. With the heights
                // above and a top height of 150, 62 px of it show.
                val exposedHeaderHeight = (topHeight - pinnedHeaderHeight)
                    .coerceIn(0, collapsingPlaceable.height)
                return layout(
                    width = max(
                        pinnedHeaderPlaceable.width,
                        max(collapsingPlaceable.width, pinnedFooterPlaceable.width),
                    ).coerceIn(constraints.minWidth, constraints.maxWidth),
                    height = topHeight,
                ) {
                    pinnedHeaderPlaceable.placeRelative(0, 0)
                    // A fully collapsed section is not placed at all, so it is neither drawn nor
                    // hit-tested.
                    if (exposedHeaderHeight > 0) {
                        collapsingPlaceable.placeRelativeWithLayer(0, pinnedHeaderPlaceable.height) {
                            clip = true
                            // The layer clips the collapsing section to its exposed height so it
                            // does not draw under the footer.
                            shape = CollapsableWindowShape(exposedHeaderHeight)
                        }
                    }
                    // The footer follows the exposed part, so it slides up as the collapsing
                    // section shrinks.
                    pinnedFooterPlaceable.placeRelative(
                        0,
                        pinnedHeaderPlaceable.height +
                            exposedHeaderHeight,
                    )
                }
            }
        }
    }
    // The child order must match measurables[0..2] in the policy: pinned top, collapsing, pinned
    // bottom.
    Layout(
        content = {
            Box(Modifier.fillMaxWidth()) {
                pinnedTopContent()
            }
            Box(Modifier.fillMaxWidth()) {
                collapsingContent()
            }
            Box(Modifier.fillMaxWidth()) {
                pinnedBottomContent()
            }
        },
        measurePolicy = measurePolicy,
        modifier = modifier
            .fillMaxWidth()
            .clipToBounds()
            .scrollable(
                state = scrollState,
                orientation = Orientation.Vertical,
            ),
    )
}

@Composable
private fun CollapsableLayoutContainer(
    modifier: Modifier,
    bottomContent: @Composable () -> Unit,
    pinnedState: State<Boolean>,
    state: CollapsableLayoutState,
    expandOnDownPreScroll: Boolean,
    maxBottomHeight: Dp,
    collapseScrollMode: CollapseScrollMode,
    scrollScale: Float,
    trimBottomHeight: Boolean = false,
    expandOnDownFling: Boolean = false,
    useMinTopHeight: Boolean = false,
    topContent: @Composable (Modifier) -> Unit,
) {
    val scrollConnection =
        remember(
            pinnedState,
            state,
            expandOnDownPreScroll,
            expandOnDownFling,
            collapseScrollMode,
            scrollScale,
        ) {
            CollapsableScrollConnection(
                isChildScrolled = pinnedState,
                state = state,
                expandOnDownPreScroll = expandOnDownPreScroll,
                expandOnDownFling = expandOnDownFling,
                collapseScrollMode = collapseScrollMode,
                headerScrollFraction = scrollScale,
            )
        }
    val headerScrollConnection = remember(state) {
        CollapsableScrollConnection(state = state)
    }
    // Subcomposition lets the header be measured before the bottom content, because the bottom's
    // offset and height depend on the header's height.
    SubcomposeLayout(modifier) { constraints ->
        val topPlaceable = subcompose(CollapsableLayoutSlot.Header) {
            topContent(Modifier.nestedScroll(headerScrollConnection))
        }.single().measure(constraints.copy(minHeight = 0))
        // Either the top minimum height or the given max bottom height is used as the overlap.
        val bottomOverlapPx = if (useMinTopHeight || maxBottomHeight == (-1).dp) {
            state.minTopHeightPx
        } else {
            maxBottomHeight.roundToPx().coerceAtLeast(0)
        }
        // With useMinTopHeight the state gets an overlap of 0, while the local overlap still uses
        // the minimum top height for the offset below.
        state.updateBottomOverlap(
            bottomOverlapPx = if (useMinTopHeight) 0 else bottomOverlapPx,
            needMinHeight = collapseScrollMode == CollapseScrollMode.HeaderFirst,
        )
        val exemptedHeight = if (useMinTopHeight) {
            bottomOverlapPx.coerceIn(0, topPlaceable.height)
        } else {
            state.bottomOverlapPx.roundToInt().coerceIn(0, topPlaceable.height)
        }
        // The bottom starts where the non-overlapped part of the header ends. A 300 px header with
        // an 80 px overlap puts the bottom at 220 px.
        val bottomOffset = topPlaceable.height - exemptedHeight
        val bottomPlaceable = subcompose(CollapsableLayoutSlot.Bottom) {
            // The zero-consuming scrollable makes drags anywhere on the bottom area reach the
            // scroll connection, even when the content itself does not scroll.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(scrollConnection)
                    .scrollable(
                        state = rememberScrollableState { 0f },
                        orientation = Orientation.Vertical,
                    ),
            ) {
                bottomContent()
            }
        }.single().measure(
            constraints = if (constraints.hasBoundedHeight) {
                // When trimmed, the bottom keeps a fixed height instead of following the header.
                // With a 100 px minimum top, a 40 px overlap and an 800 px max height, the bottom
                // is 740 px tall.
                val bottomHeight = if (trimBottomHeight) {
                    // Only the part of the minimum top height that is not overlapped is taken
                    // off the bottom.
                    state.minTopHeightPx - bottomOverlapPx.coerceIn(0, state.minTopHeightPx)
                } else {
                    // Otherwise the bottom fills whatever the header leaves, so it resizes as the
                    // header collapses.
                    bottomOffset
                }
                // The clamp keeps the height at zero or above when the header is taller than the
                // available space, since negative constraints are rejected.
                val maxHeight = (constraints.maxHeight - bottomHeight).coerceAtLeast(0)
                constraints.copy(
                    minHeight = maxHeight,
                    maxHeight = maxHeight,
                )
            } else {
                // With unbounded height the bottom takes its natural height.
                constraints.copy(minHeight = 0)
            },
        )
        return@SubcomposeLayout layout(
            width = max(topPlaceable.width, bottomPlaceable.width).coerceIn(
                constraints.minWidth,
                constraints.maxWidth,
            ),
            height = if (constraints.hasBoundedHeight) {
                constraints.maxHeight
            } else {
                (
                    bottomPlaceable.height +
                        bottomOffset
                    ).coerceAtLeast(
                        constraints.minHeight,
                    )
            },
        ) {
            // The bottom is placed first so the header draws over the part of the bottom that
            // overlaps it.
            bottomPlaceable.placeRelative(0, bottomOffset)
            topPlaceable.placeRelative(0, 0)
        }
    }
}

/**
 * Renders a top header that switches between the expanded and the collapsed content depending on
 * the collapse progress of the [state].
 */
@Composable
private fun CollapsableHeader(
    state: CollapsableLayoutState,
    expandedContent: @Composable () -> Unit,
    collapsedContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The derived state changes only when progress crosses 0.5, so recomposition happens on that
    // switch and not on every scroll frame.
    val renderCollapsed by remember(state) {
        derivedStateOf {
            state.collapseProgress >= 0.5f
        }
    }

    val scrollState = rememberScrollableState { 0f }
    val measurePolicy = remember(state) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                val expandedConstraints = constraints.copy(minHeight = 0)
                val expandedPlaceable = measurables[0].measure(expandedConstraints)
                val collapsedPlaceable = measurables[1].measure(expandedConstraints)
                // The collapsed content's height is the minimum and the expanded content's height
                // is the maximum.
                state.updateMeasuredHeights(
                    collapsedPlaceable.height,
                    expandedPlaceable.height,
                )

                val topHeight = state.calcTopHeight()
                val collapseProgress = state.collapseProgress
                return layout(
                    width = max(expandedPlaceable.width, collapsedPlaceable.width).coerceIn(
                        constraints.minWidth,
                        constraints.maxWidth,
                    ),
                    height = topHeight,
                ) {
                    // A content with zero alpha is skipped entirely, at progress 1 for expanded
                    // and at progress 0 for collapsed.
                    if (collapseProgress < 1f) {
                        // Both contents are aligned to the header's bottom edge, so their tops are
                        // clipped as it shrinks. A 200 px expanded content in a 120 px header is
                        // placed at -80.
                        expandedPlaceable.placeRelativeWithLayer(
                            x = 0,
                            y = topHeight - expandedPlaceable.height,
                            zIndex = if (collapseProgress < .5f) {
                                1f
                            } else {
                                0f
                            },
                        ) {
                            alpha = 1f - collapseProgress
                        }
                    }
                    if (collapseProgress > 0f) {
                        collapsedPlaceable.placeRelativeWithLayer(
                            x = 0,
                            y = topHeight - collapsedPlaceable.height,
                            zIndex = if (collapseProgress >= .5f) {
                                1f
                            } else {
                                0f
                            },
                        ) {
                            alpha = collapseProgress
                        }
                    }
                }
            }
        }
    }
    Layout(
        content = {
            CollapsableHeaderContent(!renderCollapsed, expandedContent)
            CollapsableHeaderContent(renderCollapsed, collapsedContent)
        },
        measurePolicy = measurePolicy,
        modifier = modifier
            .fillMaxWidth()
            .clipToBounds()
            .scrollable(scrollState, Orientation.Vertical),
    )
}

@Composable
private fun CollapsableHeaderContent(visible: Boolean, content: @Composable () -> Unit) {
    val modifier = Modifier
        .fillMaxWidth()
        .focusProperties { canFocus = visible }
        .then(
            if (visible) {
                Modifier
            } else {
                Modifier.clearAndSetSemantics { }
            },
        )
    Box(modifier) {
        content()
        // The overlay is drawn above the content and is the hit target, so pointer input does not
        // reach the hidden content.
        if (!visible) {
            // Overlay covering the hidden content.
            Box(
                Modifier
                    .matchParentSize()
                    .pointerInput(Unit) {},
            )
        }
    }
}

@Composable
fun CollapsableLayout(
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
    pinnedState: State<Boolean> = remember { mutableStateOf(false) },
    layoutState: CollapsableLayoutState = rememberCollapsableLayoutState(0.dp),
) {
    val scrollConnection = remember(pinnedState, layoutState) {
        CollapsableScrollConnection(
            isChildScrolled = pinnedState,
            state = layoutState,
        )
    }
    // A max top height of -1 means nothing has been measured yet, and the top keeps its natural
    // height until then.
    val topContentModifier = if (layoutState.maxTopHeightPx != -1) {
        Modifier.height(with(LocalDensity.current) { layoutState.calcTopHeight().toDp() })
    } else {
        Modifier
    }
    // Nested scrolling on the column routes the bottom content's scrolls through the connection
    // that resizes the top.
    Column(
        modifier = Modifier
            .nestedScroll(scrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .then(topContentModifier)
                .onSizeChanged {
                    // The max height is captured only from the first, unconstrained size. After
                    // that the fixed height would report collapsed sizes.
                    if (layoutState.maxTopHeightPx == -1) {
                        layoutState.updateMaxTopHeight(it.height)
                    }
                },
        ) {
            topContent()
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .scrollable(
                    rememberScrollState(),
                    orientation = Orientation.Vertical,
                ),
        ) {
            bottomContent()
        }
    }
}
