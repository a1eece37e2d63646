/*
 * Forwards a gesture's chosen target tab to commitGestureSelection and passes the selection, the
 * tabs, the animation settings, the edge-fade state and the callbacks through unchanged. The
 * wrapper is a suspend function with an expression body. It must run in a coroutine, and it
 * returns whatever commitGestureSelection returns, with the type inferred from that call.
 */
package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.adaptive.tabs.TabItem
import androidx.compose.ui.adaptive.tabs.model.AnimationMode
import androidx.compose.ui.adaptive.tabs.model.EdgeEffect
import androidx.compose.ui.adaptive.tabs.model.TabsAnimationEvent
import androidx.compose.ui.adaptive.tabs.overscroll.OverscrollEdge

/**
 * The held selection arrives as latestSelectedIndex and is passed on under the name currentIndex.
 * targetIndex is listed first here but passed last by name, so the written order of the arguments
 * has no effect. State and Animatable holders are passed as objects rather than read values, so
 * reading and moving them is left to the callee.
 */
internal suspend fun tabsParallaxCommitGestureSelection(
    targetIndex: Int,
    latestSelectedIndex: State<Int>,
    tabs: List<TabItem>,
    latestOnRequestSelect: State<(Int) -> Boolean>,
    offsetPages: Animatable<Float, AnimationVector1D>,
    onAnimationStart: (Int, Int) -> Unit,
    animationMode: AnimationMode,
    animationDurationMs: Int,
    animationEasing: Easing,
    latestEdgeEffect: State<EdgeEffect>,
    fadeOverflowPages: Animatable<Float, AnimationVector1D>,
    fadeEdge: MutableState<OverscrollEdge?>,
    fadeEdgeDisplacement: MutableFloatState,
    contentComposeIndex: MutableIntState,
    onAnimationEnd: (Int) -> Unit,
    onAnimationEndWithMode: (Int, TabsAnimationEvent) -> Unit,
) = commitGestureSelection(
    currentIndex = latestSelectedIndex,
    tabs = tabs,
    latestOnRequestSelect = latestOnRequestSelect,
    offsetPages = offsetPages,
    onAnimationStart = onAnimationStart,
    animationMode = animationMode,
    animationDurationMs = animationDurationMs,
    animationEasing = animationEasing,
    latestEdgeEffect = latestEdgeEffect,
    fadeOverflowPages = fadeOverflowPages,
    fadeEdge = fadeEdge,
    fadeEdgeDisplacement = fadeEdgeDisplacement,
    contentComposeIndex = contentComposeIndex,
    onAnimationEnd = onAnimationEnd,
    onAnimationEndWithMode = onAnimationEndWithMode,
    targetIndex = targetIndex,
)
