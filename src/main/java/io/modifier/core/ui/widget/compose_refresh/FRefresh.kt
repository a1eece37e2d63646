package io.modifier.core.ui.widget.compose_refresh

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Share of the pull that moves the indicator. */
private const val DRAG_RATE = 0.5f

/**
 * Pull-to-refresh from the top: content scrolled down past its top (through
 * [nestedScrollConnection]) pulls the indicator down; released at the full distance (see
 * [FRefreshContainer]) it refreshes, and the indicator stays out while onRefresh runs.
 */
class FRefreshState internal constructor(private val scope: CoroutineScope) {
    internal var onRefresh: suspend () -> Unit = {}

    var isRefreshing by mutableStateOf(false)
        private set

    /** How far the indicator is pulled, in px. */
    var offset by mutableFloatStateOf(0f)
        private set

    /** The pull that starts a refresh, in px; the container sets it from the indicator's size. */
    internal var refreshDistance by mutableFloatStateOf(0f)

    /** The pull as a share of [refreshDistance]. */
    val progress: Float
        get() = if (refreshDistance > 0f) (offset / refreshDistance).coerceIn(0f, 1f) else 0f

    val nestedScrollConnection: NestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // Scrolling back up first takes back what was pulled.
            if (isRefreshing || available.y >= 0f || offset <= 0f || source != NestedScrollSource.UserInput) {
                return Offset.Zero
            }
            val consumed = max(available.y, -offset / DRAG_RATE)
            offset += consumed * DRAG_RATE
            return Offset(0f, consumed)
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            if (isRefreshing || available.y <= 0f || source != NestedScrollSource.UserInput) return Offset.Zero
            offset = (offset + available.y * DRAG_RATE).coerceAtMost(refreshDistance)
            return Offset(0f, available.y)
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            if (isRefreshing || offset <= 0f) return Velocity.Zero
            if (refreshDistance > 0f && offset >= refreshDistance) {
                scope.launch { refresh() }
            } else {
                scope.launch { animateOffsetTo(0f) }
            }
            return available
        }
    }

    private suspend fun refresh() {
        isRefreshing = true
        try {
            animateOffsetTo(refreshDistance)
            onRefresh()
        } finally {
            isRefreshing = false
            animateOffsetTo(0f)
        }
    }

    private suspend fun animateOffsetTo(target: Float) {
        animate(offset, target) { value, _ -> offset = value }
    }
}

@Composable
fun rememberRefreshStateTop(onRefresh: suspend () -> Unit): FRefreshState {
    val scope = rememberCoroutineScope()
    val state = remember(scope) { FRefreshState(scope) }
    state.onRefresh = onRefresh
    return state
}

/**
 * Holds the indicator [content] just above its place and moves it down with the pull;
 * [offsetHeight] turns the indicator's size into the pull that refreshes.
 */
@Composable
fun FRefreshContainer(
    refreshState: FRefreshState,
    modifier: Modifier = Modifier,
    offsetHeight: (IntSize) -> Float,
    content: @Composable () -> Unit,
) {
    Box(
        modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            refreshState.refreshDistance = offsetHeight(IntSize(placeable.width, placeable.height))
            layout(placeable.width, placeable.height) {
                placeable.placeRelative(0, (refreshState.offset - placeable.height).roundToInt())
            }
        }
    ) {
        content()
    }
}
