/*
 * Draws a two-thumb range slider whose values the caller owns: each thumb reports a new value
 * through its callback and moves only when the caller passes that value back. Values map linearly
 * onto the pixel distance a thumb's left edge can travel, and the gray track, the coloured span
 * and both thumbs are all placed from that one mapping. Each thumb keeps its own pixel accumulator
 * during a drag, seeded from the current value when the drag starts.
 */
package com.dorrenex.chat.core.ui.components.slider

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import kotlin.math.roundToInt

/**
 * 双滑块：在 [range] 内选一段，左滑块不越过右滑块，右滑块不越过左滑块；两滑块的外观由 [thumbLeft]、[thumbRight] 绘制。
 */
@Composable
fun WeDoubleSlider(
    modifier: Modifier = Modifier,
    valueLeft: Float,
    valueRight: Float,
    onValueChangeLeft: (Float) -> Unit,
    onValueChangeRight: (Float) -> Unit,
    thumbLeft: @Composable () -> Unit,
    thumbRight: @Composable () -> Unit,
    range: ClosedFloatingPointRange<Float>,
) {
    val thumbSize = 28.dp
    val density = LocalDensity.current
    // Drag callbacks outlive compositions, so they read the latest values through these rather
    // than through the parameters captured when the draggable state was remembered.
    val left by rememberUpdatedState(valueLeft)
    val right by rememberUpdatedState(valueRight)
    // Pixel positions used only while a drag runs; each is reset from the current value in its
    // thumb's onDragStarted.
    var leftPx by remember { mutableFloatStateOf(0f) }
    var rightPx by remember { mutableFloatStateOf(0f) }
    BoxWithConstraints(modifier.fillMaxWidth().height(thumbSize)) {
        val thumbPx = with(density) { thumbSize.toPx() }
        // The thumbs' left edges move over the width less one thumb.
        val track = (constraints.maxWidth - thumbPx).coerceAtLeast(1f)
        // An empty span counts as 1, so toPx and toValue never divide by zero. With range 0..100,
        // a 328px width and a 28px thumb, track is 300, so value 25 sits at 75px and 75px maps
        // back to 25.
        val span = (range.endInclusive - range.start).takeIf { it > 0f } ?: 1f
        fun toPx(value: Float) = (value.coerceIn(range) - range.start) / span * track
        fun toValue(px: Float) = range.start + px.coerceIn(0f, track) / track * span

        // The gray track is inset by half a thumb on each side, so it runs between the thumb
        // centres at the two ends.
        Box(
            Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = thumbSize / 2)
                .fillMaxWidth()
                .height(4.dp)
                .background(AppThemeHolder.colors.grayContainer)
        )
        // The filled span starts at the left thumb's centre and is as wide as the distance between
        // the thumbs, never negative.
        Box(
            Modifier
                .align(Alignment.CenterStart)
                .offset { IntOffset((toPx(valueLeft) + thumbPx / 2).roundToInt(), 0) }
                .width(with(density) { (toPx(valueRight) - toPx(valueLeft)).coerceAtLeast(0f).toDp() })
                .height(4.dp)
                .background(AppThemeHolder.colors.appColor)
        )
        // The thumb's position comes from the caller's value, not from leftPx, so it stays put if
        // the caller ignores the callback.
        Box(
            Modifier
                .offset { IntOffset(toPx(valueLeft).roundToInt(), 0) }
                .size(thumbSize)
                .clip(CircleShape)
                .draggable(
                    orientation = Orientation.Horizontal,
                    // The drag position is kept in pixels, so slow drags add up even when the
                    // caller rounds the value it is handed.
                    onDragStarted = { leftPx = toPx(left) },
                    state = rememberDraggableState { delta ->
                        leftPx += delta
                        // leftPx itself is not clamped: with track 300, a drag out to 350 and back
                        // by 30 leaves it at 320, which still maps to the top of the range.
                        onValueChangeLeft(toValue(leftPx).coerceAtMost(right))
                    },
                )
        ) { thumbLeft() }
        // The right thumb is composed last, so where the thumbs overlap it is drawn on top and is
        // hit first.
        Box(
            Modifier
                .offset { IntOffset(toPx(valueRight).roundToInt(), 0) }
                .size(thumbSize)
                .clip(CircleShape)
                .draggable(
                    orientation = Orientation.Horizontal,
                    onDragStarted = { rightPx = toPx(right) },
                    state = rememberDraggableState { delta ->
                        rightPx += delta
                        // Bounded below by the left value as read at this moment; rightPx keeps
                        // any overshoot, just as leftPx does.
                        onValueChangeRight(toValue(rightPx).coerceAtLeast(left))
                    },
                )
        ) { thumbRight() }
    }
}
