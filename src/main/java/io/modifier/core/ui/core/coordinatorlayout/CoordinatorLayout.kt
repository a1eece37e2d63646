/*
 * Lays out a collapsing header, an optional pinned section and the main content in one column,
 * shifting all three upward by the state's collapsed height. Vertical drags and flings are routed
 * to the CoordinatorState's scrollable state and nested scroll connection. Each measure pass
 * writes the header's collapsible range back into that same state, so scrolling and placement
 * share one CoordinatorState. A fling that ends with negative velocity left over is continued on
 * the scrollable that nestedScrollableState returns.
 */
package io.modifier.core.ui.core.coordinatorlayout

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

@Composable
public fun CoordinatorLayout(
        nestedScrollableState: () -> ScrollableState?,
        collapsableContent: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        nonCollapsableContent: @Composable () -> Unit = {},
        state: CoordinatorState = rememberCoordinatorState(),
        nonCollapsableHeight: Int = 0,
        content: @Composable () -> Unit
) {
    check(nonCollapsableHeight >= 0) { "nonCollapsableHeight is at least 0!" }

    // Obtained once here, because it is a composable call and cannot be made inside the fling
    // object.
    val defaultFling = ScrollableDefaults.flingBehavior()

    val layoutModifier =
            modifier.clipToBounds().fillMaxSize()
                    .scrollable(
                            state.scrollableState,
                            Orientation.Vertical,
                            enabled = !state.isFullyCollapsed,
                            flingBehavior =
                                    remember {
                                        object : FlingBehavior {
                                            /**
                                             * performFling returns the velocity the default fling
                                             * could not use, so consumedVelocity holds the
                                             * remaining velocity, not the used part.
                                             */
                                            override suspend fun ScrollScope.performFling(
                                                    initialVelocity: Float
                                            ): Float {
                                                val consumedVelocity =
                                                        defaultFling.run {
                                                            performFling(initialVelocity)
                                                        }

                                                // Hand the remaining upward velocity over to the nested scrollable
                                                if (consumedVelocity < 0 && nestedScrollableState() != null) {
                                                    nestedScrollableState()!!.scroll {
                                                        defaultFling.run {
                                                            // The sign is flipped before passing the leftover
                                                            // velocity on, so the nested list keeps moving in
                                                            // the same visual direction.
                                                            performFling(-consumedVelocity)
                                                        }
                                                    }
                                                    // Returning zero reports that the nested scrollable
                                                    // used up the whole leftover velocity.
                                                    return 0f
                                                }
                                                return consumedVelocity
                                            }
                                        }
                                    }
                    )
                    .nestedScroll(state.nestedScrollConnection)

    val measurePolicy =
            remember(nonCollapsableHeight, state) {
                object : MeasurePolicy {
                    override fun MeasureScope.measure(
                            measurables: List<Measurable>,
                            constraints: Constraints
                    ): MeasureResult {
                        // The content height is computed from maxHeight, so an unbounded parent
                        // such as a vertical scroll container throws here.
                        check(constraints.hasBoundedHeight)
                        val maxHeight = constraints.maxHeight

                        val collapsableMeasurable =
                                measurables[0].measure(
                                        constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
                                )

                        val collapsableHeight = collapsableMeasurable.height

                        val nonCollapsableMeasurable: Placeable? =
                                if (measurables.size == 3) {
                                    measurables[1].measure(
                                            constraints.copy(
                                                    minHeight = 0,
                                                    maxHeight = Constraints.Infinity
                                            )
                                    )
                                } else {
                                    null
                                }

                        val nonCollapsableContentHeight = nonCollapsableMeasurable?.height ?: 0

                        // The pinned part cannot be taller than the header itself, e.g.
                        // nonCollapsableHeight 60 with a 40 px header gives 40.
                        val pinnedHeight = nonCollapsableHeight.coerceAtMost(collapsableHeight)

                        // The content fills what is left once the header is collapsed: maxHeight
                        // 1000, pinned section 50 and pinnedHeight 60 give 890, floored at 0.
                        val contentMeasurable =
                                measurables[measurables.lastIndex].measure(
                                        constraints.copy(
                                                minHeight = 0,
                                                maxHeight =
                                                        (maxHeight - nonCollapsableContentHeight - pinnedHeight)
                                                                .coerceAtLeast(0)
                                        )
                                )

                        // A 300 px header with pinnedHeight 60 can collapse by 240 px, leaving its
                        // bottom 60 px visible.
                        state.maxCollapsableHeight =
                                (collapsableMeasurable.height - pinnedHeight).toFloat()
                                        .coerceAtLeast(0f)

                        return layout(constraints.maxWidth, maxHeight) {
                            val collapsedHeightInt = state.collapsedHeight.roundToInt()

                            // The header slides up out of view; clipToBounds hides the part above
                            // the top edge.
                            collapsableMeasurable.placeRelative(0, -collapsedHeightInt)
                            // The pinned section always sits directly under the header's current
                            // bottom edge.
                            nonCollapsableMeasurable?.placeRelative(
                                    0,
                                    collapsableHeight - collapsedHeightInt
                            )
                            // With header 300, pinned section 50 and collapsedHeight 240, the
                            // content starts at 110 and its 890 px end exactly at the bottom edge
                            // of 1000.
                            contentMeasurable.placeRelative(
                                    0,
                                    collapsableHeight + nonCollapsableContentHeight - collapsedHeightInt
                            )
                        }
                    }
                }
            }

    // The slot order must match the indexes used in measure: header first, content always last.
    Layout({
        collapsableContent()
        nonCollapsableContent()
        content()
    }, layoutModifier, measurePolicy)
}
