/*
 * Turns vertical or horizontal drag gestures into page-fraction movement for a tab content area,
 * then picks a settle path when the finger lifts or the drag is cancelled. Each drag event feeds
 * the pointer position to a velocity tracker and sends the delta, in pages, to applyDragDeltaSync.
 * That call runs synchronously and decides whether the event is consumed. A coroutine is then
 * launched on the shared scope to run the axis-specific settle step. On drag end or cancel,
 * onParallaxDragEnd receives the same shared animatables and state holders, plus a velocity in
 * pages per second when the gesture ended normally.
 */
package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.adaptive.tabs.TabItem
import androidx.compose.ui.adaptive.tabs.model.AnimationMode
import androidx.compose.ui.adaptive.tabs.model.EdgeEffect
import androidx.compose.ui.adaptive.tabs.model.TabsAnimationEvent
import androidx.compose.ui.adaptive.tabs.overscroll.OverscrollEdge
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the animatables, state holders and callbacks that the gesture callbacks pass on to the
 * helper functions. Parameters typed as State are passed through unread, so the helpers can read
 * their current value at the moment of each event rather than a value fixed when the handler was
 * built. The vertical flag decides, once per pointer input session, which axis drives the pages.
 */
internal class TabsParallaxDragHandler(
    private val vertical: Boolean,
    private val coroutineScope: CoroutineScope,
    private val latestSelectedIndex: State<Int>,
    private val tabs: List<TabItem>,
    private val offsetPages: Animatable<Float, AnimationVector1D>,
    private val latestOnRequestSelect: State<(Int) -> Boolean>,
    private val onAnimationStart: (currentIndex: Int, targetIndex: Int) -> Unit,
    private val animationMode: AnimationMode,
    private val animationDurationMs: Int,
    private val easing: Easing,
    private val latestEdgeEffect: State<EdgeEffect>,
    private val fadeOverflowPages: Animatable<Float, AnimationVector1D>,
    private val fadeEdge: MutableState<OverscrollEdge>,
    private val fadeEdgeDisplacement: MutableFloatState,
    private val contentComposeIndex: MutableIntState,
    private val onAnimationEnd: (currentIndex: Int) -> Unit,
    private val onAnimationEndEvent: (currentIndex: Int, event: TabsAnimationEvent) -> Unit,
    private val latestOnContentWillChange: State<(index: Int, direction: Int) -> Boolean>,
    private val latestOnGestureSwipe: State<(fromIndex: Int, progress: Float) -> Unit>,
) : PointerInputEventHandler {
    /**
     * Runs once per pointer input session. The chosen detector stays suspended for the whole
     * session, so only one of the two branches is ever active at a time.
     */
    override suspend fun PointerInputScope.invoke() {
        if (vertical) {
            // This is a var because onDragStart replaces it. The end callback and the per-event
            // callback capture the variable, so they always read the tracker for the current
            // gesture, never samples left over from an earlier one.
            var velocityTracker = VelocityTracker()
            detectVerticalDragGestures(
                onDragStart = {
                    velocityTracker = VelocityTracker()
                },
                onDragEnd = {
                    val velocity = velocityTracker.calculateVelocity()
                    val mainSize = size.height.coerceAtLeast(1)
                    onParallaxDragEnd(
                        coroutineScope = coroutineScope,
                        latestSelectedIndex = latestSelectedIndex,
                        tabs = tabs,
                        offsetPages = offsetPages,
                        latestOnRequestSelect = latestOnRequestSelect,
                        onAnimationStart = onAnimationStart,
                        animationMode = animationMode,
                        animationDurationMs = animationDurationMs,
                        easing = easing,
                        latestEdgeEffect = latestEdgeEffect,
                        fadeOverflowPages = fadeOverflowPages,
                        fadeEdge = fadeEdge,
                        fadeEdgeDisplacement = fadeEdgeDisplacement,
                        contentComposeIndex = contentComposeIndex,
                        onAnimationEnd = onAnimationEnd,
                        onAnimationEndEvent = onAnimationEndEvent,
                        velocityPagesPerSecond = velocity.y / mainSize.toFloat(),
                    )
                },
                onDragCancel = {
                    onParallaxDragEnd(
                        coroutineScope = coroutineScope,
                        latestSelectedIndex = latestSelectedIndex,
                        tabs = tabs,
                        offsetPages = offsetPages,
                        latestOnRequestSelect = latestOnRequestSelect,
                        onAnimationStart = onAnimationStart,
                        animationMode = animationMode,
                        animationDurationMs = animationDurationMs,
                        easing = easing,
                        latestEdgeEffect = latestEdgeEffect,
                        fadeOverflowPages = fadeOverflowPages,
                        fadeEdge = fadeEdge,
                        fadeEdgeDisplacement = fadeEdgeDisplacement,
                        contentComposeIndex = contentComposeIndex,
                        onAnimationEnd = onAnimationEnd,
                        onAnimationEndEvent = onAnimationEndEvent,
                    )
                },
            ) { change, dragAmount ->
                velocityTracker.addPosition(change.uptimeMillis, change.position)
                // Height is the main axis here and width is the cross axis. The horizontal branch
                // swaps them.
                val mainSize = size.height.toFloat()
                val crossSize = size.width.toFloat()
                // With zero height there is no page size to divide by, so the delta is dropped.
                // The velocity sample above is still recorded because it comes first.
                if (mainSize <= 0f) return@detectVerticalDragGestures
                if (crossSize > 0f) {
                    // Maps the finger's cross-axis position to a 0 to 1 fraction. For example, x =
                    // 90 on a 360-wide area gives 0.25. A finger dragged past the left edge has a
                    // negative x, which clamps to 0.
                    val frac = (change.position.x / crossSize).coerceIn(0f, 1f)
                    updateFadeEdgeDisplacement(fadeEdgeDisplacement, frac)
                }
                // The pixel delta becomes a page fraction: 30 px on a 600-high area is 0.05 pages.
                // This runs synchronously inside the pointer event, so the consumed flag is known
                // before the event moves on to other handlers.
                val (result, consumed) =
                    applyDragDeltaSync(
                        offsetPages = offsetPages,
                        fadeOverflowPages = fadeOverflowPages,
                        tabs = tabs,
                        latestEdgeEffect = latestEdgeEffect,
                        vertical = vertical,
                        latestSelectedIndex = latestSelectedIndex,
                        latestOnContentWillChange = latestOnContentWillChange,
                        dragDeltaPages = dragAmount / mainSize,
                    )
                // An unconsumed change stays visible to other pointer input handlers. This lets a
                // drag that the tabs do not use still reach them.
                if (consumed) change.consume()
                // One coroutine is launched per drag event. The settle step receives the result
                // from that event's applyDragDeltaSync call, together with the swipe-progress
                // callback and the fade edge state.
                coroutineScope.launch {
                    verticalParallaxDragSettle(
                        result,
                        offsetPages,
                        fadeOverflowPages,
                        tabs,
                        latestOnGestureSwipe,
                        fadeEdge,
                    )
                }
            }
        } else {
            // Horizontal parallax.
            var velocityTracker = VelocityTracker()
            // Mirrors the vertical branch, with width as the main axis and the y position
            // supplying the cross-axis fraction.
            detectHorizontalDragGestures(
                onDragStart = {
                    velocityTracker = VelocityTracker()
                },
                onDragEnd = {
                    val velocity = velocityTracker.calculateVelocity()
                    val mainSize = size.width.coerceAtLeast(1)
                    onParallaxDragEnd(
                        coroutineScope = coroutineScope,
                        latestSelectedIndex = latestSelectedIndex,
                        tabs = tabs,
                        offsetPages = offsetPages,
                        latestOnRequestSelect = latestOnRequestSelect,
                        onAnimationStart = onAnimationStart,
                        animationMode = animationMode,
                        animationDurationMs = animationDurationMs,
                        easing = easing,
                        latestEdgeEffect = latestEdgeEffect,
                        fadeOverflowPages = fadeOverflowPages,
                        fadeEdge = fadeEdge,
                        fadeEdgeDisplacement = fadeEdgeDisplacement,
                        contentComposeIndex = contentComposeIndex,
                        onAnimationEnd = onAnimationEnd,
                        onAnimationEndEvent = onAnimationEndEvent,
                        velocityPagesPerSecond = velocity.x / mainSize.toFloat(),
                    )
                },
                onDragCancel = {
                    onParallaxDragEnd(
                        coroutineScope = coroutineScope,
                        latestSelectedIndex = latestSelectedIndex,
                        tabs = tabs,
                        offsetPages = offsetPages,
                        latestOnRequestSelect = latestOnRequestSelect,
                        onAnimationStart = onAnimationStart,
                        animationMode = animationMode,
                        animationDurationMs = animationDurationMs,
                        easing = easing,
                        latestEdgeEffect = latestEdgeEffect,
                        fadeOverflowPages = fadeOverflowPages,
                        fadeEdge = fadeEdge,
                        fadeEdgeDisplacement = fadeEdgeDisplacement,
                        contentComposeIndex = contentComposeIndex,
                        onAnimationEnd = onAnimationEnd,
                        onAnimationEndEvent = onAnimationEndEvent,
                    )
                },
            ) { change, dragAmount ->
                velocityTracker.addPosition(change.uptimeMillis, change.position)
                val mainSize = size.width.toFloat()
                val crossSize = size.height.toFloat()
                // Returning here skips the fade update, the page delta and the settle launch for
                // this event, but the tracker has already stored the position.
                if (mainSize <= 0f) return@detectHorizontalDragGestures
                if (crossSize > 0f) {
                    // Uses y over height, clamped to 0 to 1. For example, y = 50 on a 200-high
                    // area gives 0.25.
                    val frac = (change.position.y / crossSize).coerceIn(0f, 1f)
                    updateFadeEdgeDisplacement(fadeEdgeDisplacement, frac)
                }
                // Same conversion as the vertical branch, but divided by width: a 40 px delta on a
                // 400-wide area is 0.1 pages.
                val (result, consumed) =
                    applyDragDeltaSync(
                        offsetPages = offsetPages,
                        fadeOverflowPages = fadeOverflowPages,
                        tabs = tabs,
                        latestEdgeEffect = latestEdgeEffect,
                        vertical = vertical,
                        latestSelectedIndex = latestSelectedIndex,
                        latestOnContentWillChange = latestOnContentWillChange,
                        dragDeltaPages = dragAmount / mainSize,
                    )
                // Consumption follows the flag returned by applyDragDeltaSync, just as it does in
                // the vertical branch.
                if (consumed) change.consume()
                // Uses horizontalParallaxDragSettle with the same arguments the vertical branch
                // passes to its own settle function, so only the axis-specific step differs.
                coroutineScope.launch {
                    horizontalParallaxDragSettle(
                        result,
                        offsetPages,
                        fadeOverflowPages,
                        tabs,
                        latestOnGestureSwipe,
                        fadeEdge,
                    )
                }
            }
        }
    }
}
