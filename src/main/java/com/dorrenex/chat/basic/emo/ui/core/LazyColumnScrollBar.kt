/*
 * Draws a draggable scrollbar thumb in the top-end corner of a BoxWithConstraints for a lazy list,
 * shown only when the list can scroll and has more than three items. The list position becomes a
 * 0..1 fraction, which becomes a pixel offset along the free track height and is flipped for
 * reversed layouts. While a drag is active the thumb follows the finger instead, and each drag
 * step becomes an item index and pixel remainder that the list scrolls to.
 */
package com.dorrenex.chat.basic.emo.ui.core

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.floor

@Composable
fun BoxWithConstraintsScope.LazyListScrollBar(
    listState: LazyListState,
    topPadding: Dp,
    bottomPadding: Dp,
    horizontalPadding: Dp,
    barWidth: Dp,
    barHeight: Dp,
    backgroundColor: Color,
    lineColor: Color,
    shape: Shape = CircleShape,
){
    // derivedStateOf recomposes callers only when this boolean flips, not on every scroll frame;
    // lists of three items or fewer get no bar.
    val canScroll by remember{derivedStateOf {
        (listState.canScrollBackward || listState.canScrollForward)
                && listState.layoutInfo.totalItemsCount > 3
    }}

    if (canScroll)
        InternalLazyColumnScrollBar(
            listState = listState,
            topPadding = topPadding,
            bottomPadding = bottomPadding,
            horizontalPadding = horizontalPadding,
            barWidth = barWidth,
            barHeight = barHeight,
            backgroundColor = backgroundColor,
            lineColor = lineColor,
            shape = shape
        )
}

/**
 * Share of this item scrolled past the start: offset turns negative once the item is partly
 * hidden, so offset -30 with size 120 gives 0.25; a zero size returns 0 to avoid dividing by zero.
 */
private fun LazyListItemInfo.fractionHiddenTop(): Float {
    return if (size == 0) 0f else -offset.toFloat() / size
}

@Composable
private fun BoxWithConstraintsScope.InternalLazyColumnScrollBar(
    listState: LazyListState,
    topPadding: Dp,
    bottomPadding: Dp,
    horizontalPadding: Dp,
    barWidth: Dp,
    barHeight: Dp,
    backgroundColor: Color,
    lineColor: Color,
    shape: Shape = CircleShape,
) {
    val coroutineScope = rememberCoroutineScope()
    val reverseLayout by remember{
        derivedStateOf {listState.layoutInfo.reverseLayout}
    }
    // Null when the first visible index is not among the visible item infos, in which case both
    // the fraction and the drag remainder fall back to 0.
    val realFirstVisibleItem by remember{
        derivedStateOf {
            listState.layoutInfo.visibleItemsInfo.find { it.index == listState.firstVisibleItemIndex }
        }
    }
    // Counted in items, e.g. first item index 10, a quarter hidden, 50 items: 10.25 / 50 = 0.205.
    val fraction by remember {
        derivedStateOf {
            listState.layoutInfo.let { layoutInfo ->
                // 元素总数
                val totalItemsCount = layoutInfo.totalItemsCount
                if (totalItemsCount == 0 || layoutInfo.visibleItemsInfo.isEmpty()) {
                    0f
                } else {
                    val info = realFirstVisibleItem ?: return@let 0f
                    val index = info.index + info.fractionHiddenTop()
                    index / layoutInfo.totalItemsCount.toFloat()
                }
            }
        }
    }
    // While set, the list position no longer rewrites offset, so the thumb is not pulled away from
    // under the finger.
    var isDragging by remember { mutableStateOf(false) }

    var offset by remember { mutableStateOf(0f) }
    val density = LocalDensity.current
    with(density){
        // Distance in pixels the thumb's top can travel: the box height less both paddings and the
        // thumb's own height.
        val draggableAreaSize = (maxHeight - topPadding - bottomPadding - barHeight).toPx()

        if (!isDragging)
            // Reversed lists flip the fraction so the list start sits at the bottom of the track.
            offset = (if (reverseLayout) 1 - fraction else fraction) * draggableAreaSize

        // Read inside graphicsLayer so moving the thumb updates the layer instead of recomposing
        // the column.
        val derivedOffset by remember { derivedStateOf { offset } }
        val draggableState = rememberDraggableState {
            val deltaMayBeReversed = it
            offset = (offset + deltaMayBeReversed).coerceIn(0f, draggableAreaSize)

            val offsetFraction = offset / draggableAreaSize
            val offsetFractionMayBeReversed = if (reverseLayout) 1 - offsetFraction else offsetFraction

            // Maps the thumb back to a list position, e.g. fraction 0.505 over 50 items gives
            // 25.25: index 25, remainder 0.25.
            val doubleIndex = (listState.layoutInfo.totalItemsCount * offsetFractionMayBeReversed).toDouble()
            val index = floor(doubleIndex).toInt()
            val remainder = (doubleIndex - floor(doubleIndex)).toFloat()

            coroutineScope.launch {
                // Jumps to the item first so its info is available; the second scroll then adds
                // the remainder of its size, e.g. 120 × 0.25 = 30 px.
                listState.scrollToItem(index, 0)

                val numberOfPixelsFraction = realFirstVisibleItem?.let {
                    (it.size * remainder).toInt()
                } ?: 0
                listState.scrollToItem(index, numberOfPixelsFraction)
            }

        }
        // Vertical padding comes before draggable so touches there are ignored, while horizontal
        // padding comes after, so the touch area is wider than the painted barWidth.
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .graphicsLayer { translationY = derivedOffset }
                .padding(
                    top = topPadding,
                    bottom = bottomPadding,
                )
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Vertical,
                    onDragStarted = { isDragging = true },
                    onDragStopped = { isDragging = false },
                    startDragImmediately = true,
                )
                .padding(
                    horizontal = horizontalPadding,
                ).width(barWidth)
                .height(barHeight)
                .background(backgroundColor, shape),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ){
            ScrollBarLine(
                lineColor
            )
            Spacer(Modifier.height(4.dp))
            ScrollBarLine(
                lineColor
            )
        }
    }
}

@Composable
private fun ScrollBarLine(
    lineColor: Color,
){
    // A 2 dp rounded stripe inset 4 dp from each side; two of them form the thumb's grip.
    Box(
        Modifier
            .padding(horizontal = 4.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(lineColor, CircleShape)
    )
}
