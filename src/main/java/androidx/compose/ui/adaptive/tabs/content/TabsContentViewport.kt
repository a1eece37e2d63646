/*
 * Renders the content area of a tab set in one of two ways. When scrollable and no custom
 * transition is given, it hands off to the parallax viewport. Otherwise it swaps pages with
 * AnimatedContent keyed on the selected index. On that path the set of pages to compose is
 * recomputed from the selected index on each recomposition. A launched effect reports the end of
 * each switch, and the transition spec is wrapped so the start callback runs whenever
 * AnimatedContent builds a transform.
 */
package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.TabItem
import androidx.compose.ui.adaptive.tabs.model.AnimationMode
import androidx.compose.ui.adaptive.tabs.model.EdgeEffect
import androidx.compose.ui.adaptive.tabs.model.PageFlipMode
import androidx.compose.ui.adaptive.tabs.model.TabsAnimationEvent
import androidx.compose.ui.adaptive.tabs.model.TabsCacheMode
import kotlinx.coroutines.delay

/**
 * Tab content viewport.
 *
 * - **Scrollable** with default transitions: delegates to [TabsParallaxViewport].
 * - Otherwise: pages switch through [AnimatedContent]; only pages inside the resolved compose range
 *   (or just the selected page while target content is deferred) are composed, the rest are empty boxes.
 */
@Composable
internal fun TabsContentViewport(
    tabs: List<TabItem>,
    safeIndex: Int,
    vertical: Boolean,
    modifier: Modifier,
    scrollable: Boolean,
    animationMode: AnimationMode,
    animationDurationMs: Int,
    animationCurve: AnimationCurve,
    customTransition: ((AnimatedContentTransitionScope<Int>) -> ContentTransform)?,
    preloadRadius: Int,
    cachedCount: Int,
    cacheMode: TabsCacheMode,
    latestSwitchedIndices: List<Int>,
    edgeEffect: EdgeEffect,
    pageFlipMode: PageFlipMode,
    onRequestSelect: (Int) -> Boolean,
    onContentWillChange: ((Int, Int) -> Boolean)?,
    onAnimationStart: ((Int, Int) -> Unit)?,
    onAnimationEnd: ((Int) -> Unit)?,
    onAnimationEndEvent: ((Int, TabsAnimationEvent) -> Unit)?,
    onGestureSwipe: ((Int, Float) -> Unit)?,
) {
    // Clamps the radius before either path uses it, so -2 becomes 0 and 9 becomes 5.
    val radius = preloadRadius.coerceIn(0, 5)

    // A custom transition forces the AnimatedContent path even when scrollable is set, so the
    // parallax viewport never receives one.
    if (scrollable && customTransition == null) {
        TabsParallaxViewport(
            tabs = tabs,
            safeIndex = safeIndex,
            vertical = vertical,
            modifier = modifier,
            animationDurationMs = animationDurationMs,
            animationCurve = animationCurve,
            animationMode = animationMode,
            preloadRadius = radius,
            cachedCount = cachedCount,
            cacheMode = cacheMode,
            latestSwitchedIndices = latestSwitchedIndices,
            edgeEffect = edgeEffect,
            pageFlipMode = pageFlipMode,
            onRequestSelect = onRequestSelect,
            onContentWillChange = onContentWillChange,
            onAnimationStart = onAnimationStart,
            onAnimationEnd = onAnimationEnd,
            onAnimationEndEvent = onAnimationEndEvent,
            onGestureSwipe = onGestureSwipe,
        )
        // Returning here keeps the parallax path from also composing the AnimatedContent below.
        return
    }

    // Holds the last index, not the count: four tabs give 3, and an empty list gives -1.
    val axisSize = tabs.lastIndex
    val curve = animationCurve.toEasing()
    // Remembered on duration, mode and easing so the lambda keeps its identity across
    // recompositions, which in turn stops wrappedAnimation from being rebuilt.
    val defaultTransition = remember(animationDurationMs, animationMode, curve) {
        { _: AnimatedContentTransitionScope<Int> ->
            if (animationMode == AnimationMode.NO_ANIMATION) {
                // NO_ANIMATION still yields a transform, made of zero-length fades, so the page
                // swaps on the next frame.
                fadeIn(animationSpec = tween(durationMillis = 0)) togetherWith
                    fadeOut(animationSpec = tween(durationMillis = 0))
            } else {
                fadeIn(animationSpec = tween(animationDurationMs, easing = curve)) togetherWith
                    fadeOut(animationSpec = tween(animationDurationMs, easing = curve))
            }
        }
    }
    val resolvedTransition = customTransition ?: defaultTransition

    // No pager drives this path, so the focused page is the selected index.
    val keepWindow = resolveTabsComposePageRange(
        focusIndex = safeIndex,
        selectedIndex = safeIndex,
        lastIndex = axisSize,
        preloadRadius = radius,
        cachedCount = cachedCount,
        cacheMode = cacheMode,
        latestSwitchedIndices = latestSwitchedIndices,
    )

    // Reports the end of the switch once the transition duration has passed.
    LaunchedEffect(safeIndex, animationDurationMs, animationMode) {
        if (animationMode != AnimationMode.NO_ANIMATION) {
            // With NO_ANIMATION the callbacks run at once, otherwise after the duration, for
            // example 300 ms. Because the effect is keyed on safeIndex, a new selection before the
            // delay ends cancels the pending report, so only the index that stays selected is
            // reported.
            delay(animationDurationMs.toLong())
        }
        onAnimationEnd?.invoke(safeIndex)
        // From, to and settled all carry safeIndex, because this path does not keep the previous
        // index.
        onAnimationEndEvent?.invoke(
            safeIndex,
            TabsAnimationEvent(
                fromIndex = safeIndex,
                toIndex = safeIndex,
                settledIndex = safeIndex,
            ),
        )
    }

    // The start callback runs inside transitionSpec, so it receives the outgoing and incoming
    // indices each time AnimatedContent computes a transform for a new target.
    val wrappedAnimation = remember(resolvedTransition, onAnimationStart) {
        { scope: AnimatedContentTransitionScope<Int> ->
            onAnimationStart?.invoke(scope.initialState, scope.targetState)
            resolvedTransition.invoke(scope)
        }
    }

    AnimatedContent(
        targetState = safeIndex,
        modifier = modifier.fillMaxSize(),
        transitionSpec = wrappedAnimation,
        label = "TabsContent",
    ) { page ->
        val shouldCompose = if (deferTargetContentUntilAnimationEnds(animationMode)) {
            // While target content is deferred, the outgoing page is an empty box during the
            // transition, because only the selected page composes.
            page == safeIndex
        } else {
            // Otherwise the outgoing page keeps its content during the transition only if it is
            // still inside keepWindow.
            page in keepWindow
        }
        if (shouldCompose) {
            tabs[page].content()
        } else {
            Box(Modifier.fillMaxSize())
        }
    }
}
