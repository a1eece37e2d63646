/*
 * Passes a ParallaxDragResult to commitParallaxDragResult as a suspend call. The page-offset and
 * fade animatables, the tab list, the swipe callback and the fade edge go along with it, none of
 * them read or changed on the way.
 */
package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.adaptive.tabs.TabItem
import androidx.compose.ui.adaptive.tabs.overscroll.OverscrollEdge
import androidx.compose.ui.adaptive.tabs.overscroll.ParallaxDragResult

/**
 * dragResult comes first here but is given last by name. The result type is inferred from
 * commitParallaxDragResult, so this function returns exactly what that call returns.
 */
internal suspend fun tabsParallaxCommitParallaxDragResult(
    dragResult: ParallaxDragResult,
    offsetPages: Animatable<Float, AnimationVector1D>,
    fadeOverflowPages: Animatable<Float, AnimationVector1D>,
    tabs: List<TabItem>,
    latestOnGestureSwipe: State<(fromIndex: Int, toIndex: Float) -> Unit>,
    fadeEdge: MutableState<OverscrollEdge?>,
) = commitParallaxDragResult(
    offsetPages = offsetPages,
    fadeOverflowPages = fadeOverflowPages,
    tabs = tabs,
    latestOnGestureSwipe = latestOnGestureSwipe,
    fadeEdge = fadeEdge,
    dragResult = dragResult,
)
