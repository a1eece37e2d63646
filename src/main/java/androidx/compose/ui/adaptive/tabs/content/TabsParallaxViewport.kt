/*
 * Lays out a strip of tab pages inside a clipped box, with each composed page shifted by
 * (offsetPages + page) viewport lengths along the main axis, so one Animatable measured in pages
 * drives the whole strip. Drags and page-flip input become page-fraction deltas.
 * applyDragDeltaSync runs each delta through the edge-fade overflow and the content-will-change
 * clamp, and the result is committed into offsetPages and fadeOverflowPages. On release, a snap
 * coroutine picks a target page from the offset and fling velocity and asks the caller to select
 * it. An accepted selection comes back as a new selectedIndex, which the LaunchedEffect turns into
 * animateToIndex.
 */
package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.TabItem
import androidx.compose.ui.adaptive.tabs.model.AnimationMode
import androidx.compose.ui.adaptive.tabs.model.EdgeEffect
import androidx.compose.ui.adaptive.tabs.model.PageFlipMode
import androidx.compose.ui.adaptive.tabs.model.TabsAnimationEvent
import androidx.compose.ui.adaptive.tabs.model.TabsCacheMode
import androidx.compose.ui.adaptive.tabs.overscroll.OverscrollEdge
import androidx.compose.ui.adaptive.tabs.overscroll.ParallaxDragResult
import androidx.compose.ui.adaptive.tabs.overscroll.TabsContinuousScrollIdleMs
import androidx.compose.ui.adaptive.tabs.overscroll.applyParallaxDragDelta
import androidx.compose.ui.adaptive.tabs.overscroll.parallaxOverscrollFadeState
import androidx.compose.ui.adaptive.tabs.overscroll.resolveTabsOverscrollPageFillColor
import androidx.compose.ui.adaptive.tabs.overscroll.resolveTabsOverscrollShadowColor
import androidx.compose.ui.adaptive.tabs.overscroll.tabsPageFlipInput
import androidx.compose.ui.adaptive.tabs.overscroll.tabsParallaxOverscrollFadeEdge
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.IntOffset
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Length of the tween that resetFadeOverflow uses to bring the fade overflow back to zero.
 */
private const val TabsFadeReleaseDurationMs: Int = 160

/**
 * 页间视差视口：整体 offset 为 `-pageIndex` 页，按视口宽（纵向时为高）平移铺排各页；拖动增量经 fade 溢出与内容切换校验后单轴 clamp。
 */
@Suppress("LongParameterList")
@Composable
public fun TabsParallaxViewport(
    tabs: List<TabItem>,
    selectedIndex: Int,
    vertical: Boolean,
    modifier: Modifier = Modifier,
    animationDurationMs: Int,
    animationCurve: AnimationCurve,
    animationMode: AnimationMode,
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
    // Returning early keeps tabs.lastIndex at 0 or above, because coerceIn(0, -1) in the lines
    // below would throw.
    if (tabs.isEmpty()) return
    // Out-of-range selections are pinned to the ends, so selectedIndex 7 with 3 tabs is treated as
    // page 2.
    val safeSelectedIndex = selectedIndex.coerceIn(0, tabs.lastIndex)
    // These holders let coroutines and pointer lambdas created in an earlier composition read the
    // current selection, callbacks and edge effect instead of stale captures.
    val latestSelectedIndex = rememberUpdatedState(selectedIndex)
    val latestOnRequestSelect = rememberUpdatedState(onRequestSelect)
    val latestOnContentWillChange = rememberUpdatedState(onContentWillChange)
    val latestOnGestureSwipe = rememberUpdatedState(onGestureSwipe)
    val latestEdgeEffect = rememberUpdatedState(edgeEffect)

    // Holds the negative page position: -2 puts page 2 exactly in the viewport, and -1.5 sits
    // halfway between pages 1 and 2. It is initialised only once, and later selection changes
    // reach it through the LaunchedEffect.
    val offsetPages = remember { Animatable(-safeSelectedIndex.toFloat()) }
    // Tracks how far, in pages, the strip is pulled past an edge, kept apart from offsetPages so
    // the pages themselves stay clamped.
    val fadeOverflowPages = remember { Animatable(0f) }
    var fadeEdge by remember { mutableStateOf<OverscrollEdge?>(null) }
    // Position of the drag along the cross axis as a fraction from 0 to 1; 0.5 is the centre and
    // is restored after release.
    var fadeEdgeDisplacement by remember { mutableFloatStateOf(0.5f) }
    val scope = rememberCoroutineScope()
    // Holds the delayed snap for continuous page flipping, so each new step can cancel the
    // previous one.
    var pendingSnapJob by remember { mutableStateOf<Job?>(null) }
    val animationEasing = animationCurve.toEasing()
    // 允许组合内容的页：延迟模式下动画开始时停在源页，动画结束后切到目标页。
    var contentComposeIndex by remember { mutableIntStateOf(safeSelectedIndex) }

    // pageOffset is how far the strip still is from the index page, which is 0 when the offset has
    // settled at -index.
    fun emitAnimationEnd(index: Int) {
        val pageOffset = offsetPages.value + index
        onAnimationEnd?.invoke(index)
        onAnimationEndEvent?.invoke(index, TabsAnimationEvent(index, index, pageOffset))
    }

    // Suspends until the 160 ms release finishes, then clears the edge; it does nothing unless the
    // effect is Fade and some overflow or edge remains.
    suspend fun resetFadeOverflow() {
        if (latestEdgeEffect.value != EdgeEffect.Fade) return
        if (fadeOverflowPages.value <= 0f && fadeEdge == null) return
        fadeOverflowPages.animateTo(0f, tween(TabsFadeReleaseDurationMs, easing = animationEasing))
        fadeEdge = null
        fadeEdgeDisplacement = 0.5f
    }

    // The same page is always allowed, and a missing callback or one returning true also allows
    // it; only an explicit false blocks.
    fun canChangeTo(from: Int, to: Int): Boolean {
        if (from == to) return true
        return latestOnContentWillChange.value?.invoke(from, to) != false
    }

    // Computes the next state without touching the Animatables, so the caller decides whether to
    // snap or animate. The Boolean reports whether the offset or overflow moved by more than
    // 0.0001.
    fun applyDragDeltaSync(deltaPages: Float): Pair<ParallaxDragResult, Boolean> {
        val previousOffset = offsetPages.value
        val previousFadeOverflow = fadeOverflowPages.value
        var result = applyParallaxDragDelta(
            previousOffset,
            deltaPages,
            tabs.size,
            latestEdgeEffect.value,
            previousFadeOverflow,
            vertical,
        )
        val selected = latestSelectedIndex.value.coerceIn(0, tabs.lastIndex)
        val clampedOffset = clampParallaxOffsetForContentWillChange(
            result.offsetPages,
            selected,
            tabs.size,
            ::canChangeTo,
        )
        // When the content-will-change clamp moves the offset, the copy replaces the overflow with
        // 0f and the edge with null, so a blocked direction shows no fade.
        if (clampedOffset != result.offsetPages) {
            result = result.copy(clampedOffset, 0f, null)
        }
        val changed = abs(result.offsetPages - previousOffset) > 0.0001f ||
            abs(result.fadeOverflowPages - previousFadeOverflow) > 0.0001f
        return result to changed
    }

    // Snaps both values so the pages follow the finger exactly. It then reports the nearest page
    // and the fraction left over: an offset of -1.3 gives page 1 and -0.3.
    suspend fun commitParallaxDragResult(result: ParallaxDragResult) {
        offsetPages.snapTo(result.offsetPages)
        fadeOverflowPages.snapTo(result.fadeOverflowPages)
        fadeEdge = result.fadeEdge
        val pageIndex = (-offsetPages.value).roundToInt().coerceIn(0, tabs.lastIndex)
        latestOnGestureSwipe.value?.invoke(pageIndex, offsetPages.value + pageIndex)
    }

    suspend fun commitParallaxWheelResult(result: ParallaxDragResult) {
        // Wheel steps arrive in discrete jumps, so the offset is animated with a critically
        // damped, very stiff spring rather than snapped; the overflow is still snapped.
        offsetPages.animateTo(result.offsetPages, spring(dampingRatio = 1f, stiffness = 10_000f))
        fadeOverflowPages.snapTo(result.fadeOverflowPages)
        fadeEdge = result.fadeEdge
        val pageIndex = (-offsetPages.value).roundToInt().coerceIn(0, tabs.lastIndex)
        latestOnGestureSwipe.value?.invoke(pageIndex, offsetPages.value + pageIndex)
    }

    // Releases any fade first, and takes the source page as the page nearest the current offset.
    // onAnimationStart fires only when animate is true, and in deferred modes it also holds
    // content on the source page until the move ends.
    suspend fun animateToIndex(index: Int, animate: Boolean) {
        resetFadeOverflow()
        val targetOffset = -index.toFloat()
        val currentOffset = offsetPages.value
        val sourcePageIndex = (-currentOffset).roundToInt().coerceIn(0, tabs.lastIndex)
        if (animate) {
            onAnimationStart?.invoke(sourcePageIndex, index)
            if (animationMode.deferTargetContentUntilAnimationEnds()) {
                contentComposeIndex = sourcePageIndex
            }
        }
        when (animationMode) {
            AnimationMode.NO_ANIMATION -> {
                // Even without animation, the content page is switched and the end callbacks still
                // fire.
                offsetPages.snapTo(targetOffset)
                contentComposeIndex = index
                emitAnimationEnd(index)
            }
            AnimationMode.CONTENT_FIRST_WITH_JUMP,
            AnimationMode.ACTION_FIRST_WITH_JUMP,
            -> {
                // The jump modes may first snap to an intermediate offset returned by the helper,
                // where null means no jump, and then tween the rest of the way.
                parallaxJumpIntermediateOffset(currentOffset, targetOffset)?.let { jump ->
                    offsetPages.snapTo(jump)
                }
                offsetPages.animateTo(targetOffset, tween(animationDurationMs, easing = animationEasing))
                contentComposeIndex = index
                emitAnimationEnd(index)
            }
            AnimationMode.CONTENT_FIRST,
            AnimationMode.ACTION_FIRST,
            -> {
                offsetPages.animateTo(targetOffset, tween(animationDurationMs, easing = animationEasing))
                contentComposeIndex = index
                emitAnimationEnd(index)
            }
        }
    }

    // A gesture that lands back on the selected page just settles there without start callbacks.
    // Any other target is offered to onRequestSelect.
    suspend fun commitGestureSelection(targetIndex: Int) {
        val selected = latestSelectedIndex.value.coerceIn(0, tabs.lastIndex)
        if (targetIndex == selected) {
            animateToIndex(targetIndex, animate = false)
            return
        }
        // 选中被接受时由 selectedIndex 的变化驱动动画；被拒绝则回到当前选中页。
        if (latestOnRequestSelect.value.invoke(targetIndex)) return
        animateToIndex(selected, animate = false)
    }

    // The offset and selection are read inside the coroutine, so they reflect the state at the
    // moment the snap runs.
    fun launchSnapParallaxToNearestPage(velocityPagesPerSec: Float = 0f) {
        scope.launch {
            val selected = latestSelectedIndex.value.coerceIn(0, tabs.lastIndex)
            val target = resolveParallaxSnapIndexWithFling(offsetPages.value, selected, tabs.size, velocityPagesPerSec)
            commitGestureSelection(target)
        }
    }

    // Called with no velocity on cancel, so the snap then depends on the offset alone.
    fun onParallaxDragEnd(velocityPagesPerSec: Float = 0f) {
        launchSnapParallaxToNearestPage(velocityPagesPerSec)
    }

    // 连续翻页模式下滚动停止一段时间后再吸附到最近页。
    fun scheduleSnapAfterContinuousScroll() {
        // Only the last flip step's idle delay survives, so the snap happens once scrolling has
        // been quiet for TabsContinuousScrollIdleMs.
        pendingSnapJob?.cancel()
        pendingSnapJob = scope.launch {
            delay(TabsContinuousScrollIdleMs.milliseconds)
            launchSnapParallaxToNearestPage()
        }
    }

    // Reruns when the selection or the tab count changes. If the offset is already within 0.001 of
    // the target, for example after a gesture settled there, only the content page is updated;
    // otherwise the strip animates with callbacks.
    LaunchedEffect(safeSelectedIndex, tabs.size) {
        resetFadeOverflow()
        if (abs(offsetPages.value + safeSelectedIndex.toFloat()) > 0.001f) {
            animateToIndex(safeSelectedIndex, animate = true)
        } else {
            contentComposeIndex = safeSelectedIndex
        }
    }

    // Recomputed on every recomposition from the current fade overflow, edge and displacement.
    val overscrollState = parallaxOverscrollFadeState(
        fadeOverflowPages.value,
        fadeEdge,
        edgeEffect,
        fadeEdgeDisplacement,
    )

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .tabsPageFlipInput(
                pageFlipMode,
                vertical,
                safeSelectedIndex,
                tabs.size,
                { targetIndex -> scope.launch { commitGestureSelection(targetIndex) } },
                { deltaPages ->
                    val (result, changed) = applyDragDeltaSync(deltaPages)
                    // The result is computed synchronously so the Boolean can be returned at once,
                    // while the spring animation runs in a coroutine.
                    scope.launch { commitParallaxWheelResult(result) }
                    // Continuous flipping has no discrete release, so each step that moves the
                    // strip reschedules the idle snap.
                    if (changed && pageFlipMode == PageFlipMode.CONTINUOUS) {
                        scheduleSnapAfterContinuousScroll()
                    }
                    changed
                },
                { offsetPages.isRunning },
            )
            .clipToBounds()
            .pointerInput(tabs.size, vertical, animationDurationMs, edgeEffect) {
                val velocityTracker = VelocityTracker()
                val onDrag: (PointerInputChange, Float) -> Unit = { change, dragAmount ->
                    val viewportPx = if (vertical) size.height else size.width
                    if (viewportPx > 0) {
                        velocityTracker.addPosition(change.uptimeMillis, change.position)
                        // 拖动点在交叉轴上的相对位置，作为 fade 边缘的位移
                        val crossExtent = if (vertical) size.width else size.height
                        val crossPosition = if (vertical) change.position.x else change.position.y
                        if (crossExtent > 0) {
                            fadeEdgeDisplacement = (crossPosition / crossExtent).coerceIn(0f, 1f)
                        }
                        // Converts pixels to pages: a 108 px drag in a 1080 px viewport is a delta
                        // of 0.1 page.
                        val (result, changed) = applyDragDeltaSync(dragAmount / viewportPx)
                        if (changed) {
                            // The event is consumed only when the strip actually moved, so a
                            // blocked drag is left for other handlers.
                            change.consume()
                            scope.launch { commitParallaxDragResult(result) }
                        }
                    }
                }
                // Turns the release velocity into pages per second, so 2160 px/s in a 1080 px
                // viewport is 2 pages/s; a zero-size viewport falls back to no velocity.
                val onDragStop: () -> Unit = {
                    val viewportPx = if (vertical) size.height else size.width
                    val velocity = velocityTracker.calculateVelocity()
                    val axisVelocity = if (vertical) velocity.y else velocity.x
                    velocityTracker.resetTracking()
                    if (viewportPx > 0) {
                        onParallaxDragEnd(axisVelocity / viewportPx)
                    } else {
                        onParallaxDragEnd()
                    }
                }
                val onDragCancel: () -> Unit = {
                    velocityTracker.resetTracking()
                    onParallaxDragEnd()
                }
                // Only the main axis is detected, so cross-axis drags stay available to the page
                // content.
                if (vertical) {
                    detectVerticalDragGestures(
                        onDragEnd = onDragStop,
                        onDragCancel = onDragCancel,
                        onVerticalDrag = onDrag,
                    )
                } else {
                    detectHorizontalDragGestures(
                        onDragEnd = onDragStop,
                        onDragCancel = onDragCancel,
                        onHorizontalDrag = onDrag,
                    )
                }
            },
    ) {
        // Pixel length of one page along the main axis, which scales every slot's offset.
        val extent = if (vertical) constraints.maxHeight.toFloat() else constraints.maxWidth.toFloat()
        if (extent <= 0f) return@BoxWithConstraints
        // The page nearest the current offset supplies the overscroll colours and anchors the
        // range of composed pages.
        val pageIndex = (-offsetPages.value).roundToInt().coerceIn(0, tabs.lastIndex)
        val item = tabs[pageIndex]
        val shadowColor = resolveTabsOverscrollShadowColor(item.contentEdgeGlowColor)
        val pageFillColor = resolveTabsOverscrollPageFillColor(
            item.contentEdgeFadePageColor,
            item.contentEdgeGlowColor,
        )
        val composeRange = resolveTabsComposePageRange(
            pageIndex,
            safeSelectedIndex,
            tabs.lastIndex,
            preloadRadius,
            cachedCount,
            cacheMode,
            latestSwitchedIndices,
        )
        for (page in composeRange) {
            // With an offset of -1.25, page 2 gets 0.75, so it is placed three quarters of a
            // viewport further along.
            val pageOffset = offsetPages.value + page
            // 延迟模式下，既非内容页也非当前页的槽位只占位、不组合内容
            val hideDeferredInactiveSlot = animationMode.deferTargetContentUntilAnimationEnds() &&
                page != contentComposeIndex &&
                page != pageIndex
            val slot = Modifier
                .fillMaxSize()
                .offset {
                    if (vertical) {
                        IntOffset(0, (pageOffset * extent).roundToInt())
                    } else {
                        IntOffset((pageOffset * extent).roundToInt(), 0)
                    }
                }
            // A hidden slot still gets its Box, so only its content is left out, not the slot
            // itself.
            Box(modifier = slot) {
                if (!hideDeferredInactiveSlot) {
                    tabs[page].content()
                }
            }
        }
        // The fade overlay comes after the pages, so it draws on top of them.
        if (overscrollState.edge != null) {
            val fadeModifier = Modifier
                .fillMaxSize()
                .tabsParallaxOverscrollFadeEdge(
                    overscrollState,
                    extent,
                    pageFillColor,
                    shadowColor,
                )
            Box(modifier = fadeModifier)
        }
    }
}
