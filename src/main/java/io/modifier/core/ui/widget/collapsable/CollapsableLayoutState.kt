package io.modifier.core.ui.widget.collapsable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The two subcompositions of a collapsable layout. */
internal enum class CollapsableLayoutSlot { Header, Bottom }

/**
 * How far the header of a collapsable layout is collapsed. The header is [maxTopHeightPx] tall
 * when expanded (-1 until measured) and [minTopHeightPx] when collapsed; scrolling moves it in
 * between. With [needMinHeight][updateBottomOverlap] the part of the header that the bottom
 * overlaps ([bottomOverlapPx]) is kept on top of the minimum, so the minimum stays visible.
 */
class CollapsableLayoutState internal constructor(minTopHeightPx: Int) {
    var minTopHeightPx by mutableIntStateOf(minTopHeightPx)
        private set

    var maxTopHeightPx by mutableIntStateOf(-1)
        private set

    var bottomOverlapPx by mutableFloatStateOf(0f)
        private set

    private var needMinHeight by mutableStateOf(false)

    /** How many px the header is collapsed from its expanded height. */
    private var collapsedPx by mutableFloatStateOf(0f)

    private val lowestTopHeight: Int
        get() = minTopHeightPx + if (needMinHeight) bottomOverlapPx.toInt() else 0

    private val collapseRange: Float
        get() = (maxTopHeightPx - lowestTopHeight).coerceAtLeast(0).toFloat()

    /** 0 when expanded, 1 when collapsed. */
    val collapseProgress: Float
        get() = if (collapseRange > 0f) (collapsedPx / collapseRange).coerceIn(0f, 1f) else 0f

    /** The scroll delta that expands the header fully. */
    val distanceToExpanded: Float
        get() = collapsedPx

    fun updateMeasuredHeights(minTopHeightPx: Int, maxTopHeightPx: Int) {
        this.minTopHeightPx = minTopHeightPx
        this.maxTopHeightPx = maxTopHeightPx
    }

    fun updateMaxTopHeight(maxTopHeightPx: Int) {
        this.maxTopHeightPx = maxTopHeightPx
    }

    fun updateBottomOverlap(bottomOverlapPx: Int, needMinHeight: Boolean) {
        this.bottomOverlapPx = bottomOverlapPx.toFloat()
        this.needMinHeight = needMinHeight
    }

    /** The header's height now. */
    fun calcTopHeight(): Int {
        val max = maxOf(maxTopHeightPx, lowestTopHeight)
        return (max - collapsedPx.coerceIn(0f, collapseRange)).toInt().coerceIn(lowestTopHeight, max)
    }

    /**
     * Moves the header by a scroll [delta]: negative collapses, positive expands. Answers the part
     * of [delta] used.
     */
    fun consumeScrollDelta(delta: Float): Float {
        val old = collapsedPx.coerceIn(0f, collapseRange)
        val new = (old - delta).coerceIn(0f, collapseRange)
        collapsedPx = new
        return old - new
    }

    fun expand() {
        collapsedPx = 0f
    }
}

@Composable
fun rememberCollapsableLayoutState(minTopHeight: Dp = 0.dp): CollapsableLayoutState {
    val minTopHeightPx = with(LocalDensity.current) { minTopHeight.roundToPx() }
    return remember { CollapsableLayoutState(minTopHeightPx) }
}
