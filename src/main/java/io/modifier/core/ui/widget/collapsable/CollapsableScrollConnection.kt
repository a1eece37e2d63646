/*
 * Lets a collapsable header take vertical nested scroll around a child list. Pre-scroll offers the
 * header each delta first, except downward drags while the child is scrolled, which pass through
 * so the child returns to its top first. Post-scroll gives the header whatever the child leaves.
 * Only the y axis is ever reported as consumed.
 */
package io.modifier.core.ui.widget.collapsable

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class CollapsableScrollConnection(
    private val isChildScrolled: State<Boolean> = mutableStateOf(false),
    private val state: CollapsableLayoutState,
    private val expandOnDownPreScroll: Boolean = false,
    private val expandOnDownFling: Boolean = false,
    private val collapseScrollMode: CollapseScrollMode = CollapseScrollMode.HeaderFirst,
    private val headerScrollFraction: Float = .5f,
) : NestedScrollConnection {

    init {
        // A fraction outside 0..1 makes construction throw IllegalArgumentException.
        require(headerScrollFraction in 0f..1f) {
            "headerScrollFraction must be in 0..1"
        }
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val isFingerOnDown = available.y > 0f
        // Upward movement is always claimed. Downward movement is claimed only when
        // expandOnDownPreScroll is set and either the source is user input or expandOnDownFling is
        // also set.
        val userInterceptScroll =
            !isFingerOnDown || (expandOnDownPreScroll && (source == NestedScrollSource.UserInput || expandOnDownFling))

        if (isFingerOnDown && isChildScrolled.value && !userInterceptScroll) {
            return Offset.Zero
        }
        val delta = if (collapseScrollMode == CollapseScrollMode.Together) {
            // In Together mode the header is offered only part of the delta. For example, -40 at
            // 0.5 offers -20, and whatever the header does not consume goes on to the child.
            available.y * headerScrollFraction
        } else {
            available.y
        }
        val consumed = state.consumeScrollDelta(delta)
        return Offset(0f, consumed)
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        val consumed = state.consumeScrollDelta(available.y)
        return Offset(0f, consumed)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return super.onPostFling(consumed, available)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }
}
