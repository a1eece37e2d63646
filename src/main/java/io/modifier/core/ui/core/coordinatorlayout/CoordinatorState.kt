package io.modifier.core.ui.core.coordinatorlayout

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * How far the collapsable content of a [CoordinatorLayout] is collapsed: [collapsedHeight] runs
 * from 0 (expanded) to [maxCollapsableHeight] (the layout sets it on each measure).
 *
 * Scrolling up collapses before the nested content scrolls; scrolling down expands only with what
 * the nested content leaves, i.e. once it is back at its top.
 */
class CoordinatorState {
    var maxCollapsableHeight by mutableFloatStateOf(0f)

    var collapsedHeight by mutableFloatStateOf(0f)
        private set

    val isFullyCollapsed: Boolean
        get() = collapsedHeight >= maxCollapsableHeight

    /** Consumes a scroll delta (negative collapses) and answers the part used. */
    val scrollableState = ScrollableState { delta ->
        val newHeight = (collapsedHeight - delta).coerceIn(0f, maxCollapsableHeight)
        val consumed = collapsedHeight - newHeight
        collapsedHeight = newHeight
        consumed
    }

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
            if (available.y < 0f) Offset(0f, scrollableState.dispatchRawDelta(available.y)) else Offset.Zero

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
            if (available.y > 0f) Offset(0f, scrollableState.dispatchRawDelta(available.y)) else Offset.Zero
    }
}

@Composable
fun rememberCoordinatorState(): CoordinatorState = remember { CoordinatorState() }
