/*
 * Takes the same parameters as tabsParallaxCommitParallaxDragResult and forwards them, unchanged,
 * to the same commitParallaxDragResult function. Both entry points therefore act alike for the
 * same inputs.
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
 * Being suspend, it must be called from a coroutine. The swipe callback stays wrapped in State, so
 * reading the current callback is left to commitParallaxDragResult.
 */
internal suspend fun tabsParallaxCommitParallaxDragResultSecond(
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
