package io.modifier.core.ui.widget.scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Calls [onScroll] while the list is being scrolled and is either past its first item or at
 * least [threshold] into it. A zero threshold means any scroll counts.
 */
@Composable
fun ScrollWatch(state: LazyListState, threshold: Dp, onScroll: () -> Unit) {
    // First visible item index and scroll offset while a scroll is in progress; `null` otherwise.
    val positionWhileScrolling: () -> Pair<Int, Int>? = remember(state) {
        {
            if (state.isScrollInProgress) {
                state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset
            } else {
                null
            }
        }
    }
    ObserveScroll(state, threshold, onScroll, positionWhileScrolling)
}

/**
 * Calls [onScroll] while the grid is being scrolled and is either past its first item or at
 * least [threshold] into it. A zero threshold means any scroll counts.
 */
@Composable
fun ScrollWatch(state: LazyGridState, threshold: Dp, onScroll: () -> Unit) {
    // First visible item index and scroll offset while a scroll is in progress; `null` otherwise.
    val positionWhileScrolling: () -> Pair<Int, Int>? = remember(state) {
        {
            if (state.isScrollInProgress) {
                state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset
            } else {
                null
            }
        }
    }
    ObserveScroll(state, threshold, onScroll, positionWhileScrolling)
}

/**
 * Observes [positionWhileScrolling] and invokes the latest [onScroll] whenever a scroll position
 * is reported that lies past the first item or at least [threshold] into it. A `null` position
 * means no scroll is in progress and is ignored.
 *
 * The effect restarts when [key] or the threshold in pixels changes.
 */
@Composable
private fun ObserveScroll(
    key: Any,
    threshold: Dp,
    onScroll: () -> Unit,
    positionWhileScrolling: () -> Pair<Int, Int>?,
) {
    val density = LocalDensity.current

    // Negative thresholds clamp to 0 px and so behave like zero. At density 2.0, a 10.dp threshold
    // becomes 20 px.
    val thresholdPx = with(density) { threshold.roundToPx() }.coerceAtLeast(0)
    // A new lambda from recomposition is picked up here without restarting the effect.
    val latestCallback = rememberUpdatedState(onScroll)

    // Keyed on pixels, so a density change restarts collection, while Dp changes that round to the
    // same pixels do not.
    LaunchedEffect(key, thresholdPx) {
        // snapshotFlow emits only when the pair changes, so onScroll runs once per new position,
        // not every frame.
        snapshotFlow(positionWhileScrolling)
            .collect { scrolling ->
                val (index, offset) = scrolling ?: return@collect
                // Any index past 0 passes regardless of offset; on item 0, offset 20 passes a 20
                // px threshold.
                if (index > 0 || offset >= thresholdPx) {
                    latestCallback.value.invoke()
                }
            }
    }
}
