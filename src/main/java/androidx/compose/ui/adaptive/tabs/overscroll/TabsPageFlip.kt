/*
 * Turns mouse-wheel scroll events into tab page changes. The composed block keeps the latest
 * selection, callbacks and animation query in state holders, so a long-running pointer handler
 * always reads current values. The handler sums each event's scroll delta along the chosen axis
 * and negates it. In single mode it flips at most one page per wheel burst, and an idle timer
 * re-arms it. In continuous mode it passes the delta as a fraction of the viewport to a callback,
 * and consumes the event only when that callback returns true.
 */
package androidx.compose.ui.adaptive.tabs.overscroll

import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.model.PageFlipMode
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds

/** 单页切换模式下，滚轮滚动多少像素后算一次翻页。 */
private const val WheelSingleThresholdPx = 48f

/** 停止滚动后清空累积量与单次翻页占用的时间。 */
const val TabsContinuousScrollIdleMs = 100L

/**
 * 在 [Modifier] 上挂接滚轮监听，用于切换分页所属的内容。
 *
 * - [PageFlipMode.SINGLE]：按「一格」离散步进；累积量达到阈值后翻一页，
 *   停止滚动 [TabsContinuousScrollIdleMs] 后清空累积量并允许下一次翻页。
 * - [PageFlipMode.CONTINUOUS]：将滚动像素换算为「相对视口的页偏移」增量，
 *   调用 [onContinuousDelta]。
 *
 * @param vertical true：取滚动增量的竖向（*y* 轴）分量；false：取横向（*x* 轴）分量。
 * @param onSinglePageChange 一档翻页时回调目标页索引（已限制在 0 until pageCount 内）。
 * @param onContinuousDelta 像素增量 → 相对视口的页偏移增量；返回 true 表示本次事件应被消费。`null` 时连续分支不消费。
 * @param isAnimating 「正在程序滚动/动画」查询；为 true 时单页模式忽略并消费滚轮事件。传 `{ false }` 表示不参与。
 */
internal fun Modifier.tabsPageFlipInput(
    pageFlipMode: PageFlipMode,
    vertical: Boolean,
    selectedIndex: Int,
    pageCount: Int,
    onSinglePageChange: (Int) -> Unit,
    onContinuousDelta: ((contentDeltaFraction: Float) -> Boolean)? = null,
    isAnimating: () -> Boolean = { false },
): Modifier {
    // With no pages there is nothing to flip, so the modifier is returned unchanged and no input
    // handling is attached.
    if (pageCount <= 0) return this
    return composed {
        // These holders are the same objects across recompositions, so as remember keys they never
        // force a rebuild; only their current values change.
        val selected = rememberUpdatedState(selectedIndex)
        val onSingle = rememberUpdatedState(onSinglePageChange)
        val onContinuous = rememberUpdatedState(onContinuousDelta)
        val animating = rememberUpdatedState(isAnimating)
        val scope = rememberCoroutineScope()
        val handler = remember(
            vertical,
            selected,
            pageFlipMode,
            scope,
            animating,
            pageCount,
            onSingle,
            onContinuous,
        ) {
            PointerInputEventHandler {
                // This state lives inside one pointerInput coroutine and starts fresh whenever
                // pointerInput restarts on a change of pageFlipMode, vertical or pageCount.
                var pixelAccum = 0f
                var wheelSingleConsumed = false
                var idleJob: Job? = null
                awaitPointerEventScope {
                    while (true) {
                        val ev = awaitPointerEvent(PointerEventPass.Main)
                        val total = ev.changes.fold(Offset.Zero) { acc, c -> acc + c.scrollDelta }
                        // Events with no scroll delta, such as moves or presses, are skipped and
                        // left unconsumed.
                        if (total == Offset.Zero) continue

                        // 主轴方向的滚动量取反后参与计算。
                        val scrollAlongFeed = -(if (vertical) total.y else total.x)

                        when (pageFlipMode) {
                            PageFlipMode.SINGLE -> {
                                val sel = selected.value
                                // 每次滚轮事件重新计时，空闲后清空累积量并解除单次翻页占用。
                                idleJob?.cancel()
                                // Each wheel event restarts this timer, so the accumulation and
                                // the flip lock clear only after a 100 ms pause.
                                idleJob = scope.launch {
                                    delay(TabsContinuousScrollIdleMs.milliseconds)
                                    wheelSingleConsumed = false
                                    pixelAccum = 0f
                                }
                                val singleConsume = if (!animating.value() && !wheelSingleConsumed) {
                                    pixelAccum += scrollAlongFeed
                                    // Example: sel = 2, pageCount = 5, two events with y delta +30
                                    // each give pixelAccum -30, then -60. That reaches 48, so dir
                                    // is +1 and page 3 is selected.
                                    if (kotlin.math.abs(pixelAccum) >= WheelSingleThresholdPx) {
                                        val dir = if (pixelAccum > 0f) -1 else 1
                                        val nextIdx = (sel + dir).coerceIn(0, pageCount - 1)
                                        // At the first or last page the clamp returns sel, so
                                        // nothing flips and the event is left for outer
                                        // scrollables. The lock is still set, however.
                                        val flipped = nextIdx != sel
                                        if (flipped) {
                                            onSingle.value(nextIdx)
                                        }
                                        wheelSingleConsumed = true
                                        pixelAccum = 0f
                                        flipped
                                    } else {
                                        // Below the threshold, whether to consume is left to
                                        // singleModeWheelCanConsume, given the current page, page
                                        // count and accumulated pixels.
                                        singleModeWheelCanConsume(sel, pageCount, pixelAccum)
                                    }
                                } else {
                                    // While animating, or after this burst has already flipped,
                                    // movement is discarded but still consumed, which keeps one
                                    // burst to a single page.
                                    pixelAccum = 0f
                                    true
                                }
                                if (singleConsume) {
                                    ev.changes.forEach { it.consume() }
                                }
                            }
                            PageFlipMode.CONTINUOUS -> {
                                // Clamping to at least 1 avoids division by zero before layout.
                                // Example: height 800 and a y delta of +40 give -0.05.
                                val viewportPrimary = (if (vertical) size.height else size.width).coerceAtLeast(1)
                                val pageFraction = scrollAlongFeed / viewportPrimary
                                // A null callback, or one that returns false, leaves the event for
                                // other handlers.
                                if (onContinuous.value?.invoke(pageFraction) == true) {
                                    ev.changes.forEach { it.consume() }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only these keys restart the handler. Other argument changes reach it through the state
        // holders.
        pointerInput(pageFlipMode, vertical, pageCount, block = handler)
    }
}
