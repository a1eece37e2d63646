/*
 * Scrolls lazy lists, grids, staggered grids and plain scroll containers back to their start
 * inside one exclusive scroll block, and can move a CollapsableLayoutState along with them. Each
 * public extension gives the shared animateToTop two callbacks: one measures the distance to the
 * top and one snaps to a pixel offset from it. animateToTop may first snap closer to the top. It
 * then runs a 360 ms eased animation, and ends with a snap to zero and expand().
 */
package io.modifier.core.ui.widget.collapsable

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyLayoutScrollScope as LazyListScrollScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyLayoutScrollScope as LazyGridScrollScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyLayoutScrollScope as LazyStaggeredGridScrollScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

suspend fun LazyListState.scrollAndExpandHeaderToTop(
    collapseState: CollapsableLayoutState,
) {
    scroll {
        val lazyScope = LazyListScrollScope(this@scrollAndExpandHeaderToTop, this)
        val viewportHeight = layoutInfo.viewportSize.height
        animateLazyToTop(
            lazyScope = lazyScope,
            viewportHeight = viewportHeight,
            collapseState = collapseState,
            hasItems = { layoutInfo.totalItemsCount > 0 },
        )
    }
}

/**
 * Same path as the grid overload below, but with no collapse state, so only the content scrolls.
 */
suspend fun LazyGridState.scrollToTop() {
    scroll {
        val lazyScope = LazyGridScrollScope(this@scrollToTop, this)
        val viewportHeight = layoutInfo.viewportSize.height
        animateLazyToTop(
            lazyScope = lazyScope,
            viewportHeight = viewportHeight,
            collapseState = null,
            hasItems = { layoutInfo.totalItemsCount > 0 },
        )
    }
}

suspend fun LazyGridState.scrollAndExpandHeaderToTop(
    collapseState: CollapsableLayoutState,
) {
    scroll {
        val lazyScope = LazyGridScrollScope(this@scrollAndExpandHeaderToTop, this)
        val viewportHeight = layoutInfo.viewportSize.height
        animateLazyToTop(
            lazyScope = lazyScope,
            viewportHeight = viewportHeight,
            collapseState = collapseState,
            hasItems = { layoutInfo.totalItemsCount > 0 },
        )
    }
}

suspend fun LazyStaggeredGridState.scrollAndExpandHeaderToTop(
    collapseState: CollapsableLayoutState,
) {
    scroll {
        val lazyScope = LazyStaggeredGridScrollScope(this@scrollAndExpandHeaderToTop, this)
        val viewportHeight = layoutInfo.viewportSize.height
        animateLazyToTop(
            lazyScope = lazyScope,
            viewportHeight = viewportHeight,
            collapseState = collapseState,
            hasItems = { layoutInfo.totalItemsCount > 0 },
        )
    }
}

suspend fun ScrollState.scrollAndExpandHeaderToTop(
    collapseState: CollapsableLayoutState,
) {
    scroll {
        // Distance is the scroll value, and a snap scrolls by the gap to an absolute offset; e.g.
        // value 900 with target 300 gives scrollBy(-600).
        val viewportHeight = viewportSize
        animateToTop(
            scope = this,
            viewportHeight = viewportHeight,
            collapseState = collapseState,
            distanceToTop = { value.toFloat() },
            snapToOffset = { offset -> scrollBy(offset.toFloat() - value) },
        )
    }
}

private suspend fun animateLazyToTop(
    lazyScope: LazyLayoutScrollScope,
    viewportHeight: Int,
    collapseState: CollapsableLayoutState?,
    hasItems: () -> Boolean,
) {
    // calculateDistanceTo(0) is negative while item 0 lies above the viewport, so capping it at 0
    // and negating gives a positive distance, or 0 once item 0 is reached. Both callbacks do
    // nothing when the layout is empty.
    animateToTop(
        scope = lazyScope,
        viewportHeight = viewportHeight,
        collapseState = collapseState,
        distanceToTop = {
            if (hasItems()) -lazyScope.calculateDistanceTo(0).coerceAtMost(0).toFloat() else 0f
        },
        snapToOffset = { offset ->
            if (hasItems()) lazyScope.snapToItem(0, offset)
        },
    )
}

private suspend fun animateToTop(
    scope: ScrollScope,
    viewportHeight: Int,
    collapseState: CollapsableLayoutState?,
    distanceToTop: () -> Float,
    snapToOffset: (Int) -> Unit,
) {
    // Kept at least 1 so a zero-height viewport still gives a positive snap target and threshold.
    val targetOffset = viewportHeight.coerceAtLeast(1)

    // When far from the top, jump to one viewport away first so the animation stays short
    if (distanceToTop() > targetOffset.toFloat() * 2) {
        // E.g. viewport 800 and distance 2000: 2000 exceeds 1600, so the content snaps to 800 px
        // from the top before animating.
        snapToOffset(targetOffset)
    }

    // Holds the previous frame's progress, not pixels.
    var scrolledDistance = 0f
    animate(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 360,
            easing = FastOutSlowInEasing,
        ),
    ) { progress, _ ->
        // Share of the still remaining distance covered by this frame
        val remainingProgress = if (progress >= 1f) {
            1f
        } else {
            ((progress - scrolledDistance) / (1f - scrolledDistance)).coerceIn(0f, 1f)
        }

        // Distance is read again every frame. E.g. previous progress 0.5 and current 0.75 give a
        // share of 0.25/0.5 = 0.5 of what remains, and the negative delta moves toward the top.
        val delta = -distanceToTop() * remainingProgress
        scope.scrollBy(delta)
        collapseState?.consumeScrollDelta(
            collapseState.distanceToExpanded * remainingProgress
        )
        scrolledDistance = progress
    }

    // Clears any leftover from per-frame rounding so the content ends at offset 0 before the
    // header state is expanded.
    snapToOffset(0)
    collapseState?.expand()
}
