/*
 * Hands a wheel step to commitParallaxWheelResult, together with the page-offset and fade
 * animatables, the tab list, the swipe callback and the fade edge. The wheel step is carried in
 * the same ParallaxDragResult type that drags use.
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
 * The parameter is named wheelResult here but goes to the callee's dragResult parameter. As a
 * suspend function with an expression body, it must run in a coroutine and returns whatever
 * commitParallaxWheelResult returns.
 */
internal suspend fun tabsParallaxCommitParallaxWheelResult(
    wheelResult: ParallaxDragResult,
    offsetPages: Animatable<Float, AnimationVector1D>,
    fadeOverflowPages: Animatable<Float, AnimationVector1D>,
    tabs: List<TabItem>,
    latestOnGestureSwipe: State<(fromIndex: Int, toIndex: Float) -> Unit>,
    fadeEdge: MutableState<OverscrollEdge?>,
) = commitParallaxWheelResult(
    offsetPages = offsetPages,
    fadeOverflowPages = fadeOverflowPages,
    tabs = tabs,
    latestOnGestureSwipe = latestOnGestureSwipe,
    fadeEdge = fadeEdge,
    dragResult = wheelResult,
)
