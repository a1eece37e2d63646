/*
 * Tracks a drag-to-reorder gesture over a LazyListState by holding the dragged item's center as a
 * pixel position in the viewport. start reads that center from a visible item, and dragBy shifts
 * it, reports a move to onMove when it passes over another visible item, and starts a per-frame
 * auto-scroll job near an edge. end cancels the job and clears all drag state. translation gives
 * the offset at which to draw the dragged item relative to its laid-out slot.
 */
package io.modifier.core.ui.widget.scroll

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LazyListReorderState<Key : Any>(
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val edgeDistance: Float,
    private val maxScrollStep: Float,
    private val keyOf: (Any) -> Key,
    private val onMove: (Key, Key) -> Unit,
) {
    /**
     * Compose state, so readers recompose when a drag begins or ends; null means no drag, and
     * dragBy, the scroll loop and moveToHoveredItem all stop on null.
     */
    var draggedKey: Key? by mutableStateOf(null)
        private set

    private var center by mutableFloatStateOf(0f)
    private var scrollJob: Job? = null
    /**
     * Last key passed to onMove as target, so hovering the same item doesn't fire repeated moves;
     * cleared when the pointer is over no item or over the dragged item.
     */
    private var lastTarget: Key? = null

    val translation: Float
        get() {
            val key = draggedKey ?: return 0f
            val item = listState.layoutInfo.visibleItemsInfo.find { keyOf(it.key) == key }
                ?: return 0f
            // Pointer center minus the item's laid-out center: center 300, offset 250, size 40
            // gives 300 - 250 - 20 = 30. Gives 0 once the item leaves the visible items.
            return center - item.offset - item.size / 2f
        }

    fun start(key: Key) {
        // Clears any previous drag's job and lastTarget; if the key isn't visible, no drag starts
        // and draggedKey stays null.
        end()
        val item = listState.layoutInfo.visibleItemsInfo.find { keyOf(it.key) == key } ?: return
        center = item.offset + item.size / 2f
        draggedKey = key
    }

    fun dragBy(delta: Float) {
        if (draggedKey == null) return
        center += delta
        moveToHoveredItem()
        updateAutoScroll()
    }

    fun end() {
        scrollJob?.cancel()
        scrollJob = null
        draggedKey = null
        lastTarget = null
    }

    private fun updateAutoScroll() {
        if (scrollStep() == 0f) {
            scrollJob?.cancel()
            scrollJob = null
            return
        }
        // A running loop rereads scrollStep every frame, so it needn't be relaunched.
        if (scrollJob?.isActive == true) return

        // Scroll once per frame while the dragged item stays near a viewport edge.
        scrollJob = scope.launch {
            while (draggedKey != null) {
                withFrameNanos { }
                val step = scrollStep()
                if (step == 0f) break
                val consumed = listState.scrollBy(step)
                // Stops once the list can scroll no further in that direction.
                if (consumed == 0f) break
                // Scrolling moves items under a still pointer, so the hovered item is checked
                // again.
                moveToHoveredItem()
            }
        }
    }

    private fun scrollStep(): Float {
        val layout = listState.layoutInfo
        val viewportHeight = (layout.viewportEndOffset - layout.viewportStartOffset).coerceAtLeast(0)
        // Capped at half the viewport so topLimit never exceeds bottomLimit, which coerceIn would
        // reject.
        val effectiveDistance = edgeDistance.coerceAtMost(viewportHeight / 2f)
        if (effectiveDistance == 0f) return 0f

        val topLimit = layout.viewportStartOffset + effectiveDistance
        val bottomLimit = layout.viewportEndOffset - effectiveDistance
        val clamped = center.coerceIn(topLimit, bottomLimit)
        // With viewport 0..1000, edgeDistance 48 and maxScrollStep 16, center 960 clamps to 952
        // for a step of 8, center 1100 gives 148 capped to 16, and any center from 48 to 952 gives
        // 0; negative steps scroll up.
        return (center - clamped).coerceIn(-maxScrollStep, maxScrollStep)
    }

    private fun moveToHoveredItem() {
        val active = draggedKey ?: return
        val layout = listState.layoutInfo
        if (layout.viewportStartOffset >= layout.viewportEndOffset) return

        // Clamped so dragging past an edge still hovers the first or last visible item; the -1
        // keeps it inside the half-open item ranges.
        val pointer = center.coerceIn(
            layout.viewportStartOffset.toFloat(),
            (layout.viewportEndOffset - 1).toFloat(),
        )
        val target = layout.visibleItemsInfo.firstOrNull { item ->
            pointer >= item.offset && pointer < item.offset + item.size
        }?.let { keyOf(it.key) }

        if (target == null || target == active) {
            lastTarget = null
            return
        }
        if (target == lastTarget) return
        lastTarget = target

        // Keep the scroll position anchored when the first visible item takes part in the move.
        val firstVisibleIndex = listState.firstVisibleItemIndex
        val firstVisibleKey = layout.visibleItemsInfo
            .find { it.index == firstVisibleIndex }
            ?.let { keyOf(it.key) }
        if (firstVisibleKey == active || firstVisibleKey == target) {
            listState.requestScrollToItem(
                index = firstVisibleIndex,
                scrollOffset = listState.firstVisibleItemScrollOffset,
            )
        }

        // Runs after any scroll request, with the dragged key first and the hovered key second.
        onMove(active, target)
    }
}
