/*
 * Handles vertical drags on the media pager to close it with a pull-down gesture. Each drag event
 * moves dragOffset, and a MutableState flag records whether the finger has passed
 * dismissThreshold. When the finger lifts with the flag set, the current page index is reported
 * and the screen navigates back. Otherwise the offset returns to zero. Every offset change runs in
 * a coroutine on the given scope, because the Animatable calls must suspend.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density

import io.modifier.core.ui.nav.core.Nav

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend inline fun PointerInputScope.detectMediaDismissDrag(
    scope: CoroutineScope,
    isDismissing: MutableState<Boolean>,
    dragOffset: Animatable<Float, AnimationVector1D>,
    params: MediaPagerParams,
    pagerState: PagerState,
    density: Density,
    dismissThreshold: Dp,
) = detectDragGestures(
    onDragStart = {
        println("预览拖拽 start")
        setMediaPagerDismissing(isDismissing, false)
        scope.launch {
            // A new drag always starts from zero offset, and the dismiss flag is cleared first.
            snapDragOffsetToZero(dragOffset)
        }
    },
    onDragEnd = {
        println("预览拖拽 end")
        if (isMediaPagerDismissing(isDismissing)) {
            // The emit runs in its own coroutine, so Nav.back() on the next line does not wait for
            // it to finish.
            scope.launch {
                emitMediaPreviewIndex(params, pagerState)
            }
            Nav.back()
        } else {
            setMediaPagerDismissing(isDismissing, false)
            scope.launch {
                animateDragOffsetBack(dragOffset)
            }
        }
    },
    onDragCancel = {
        println("预览拖拽 cancel")
        scope.launch {
            animateDragOffsetBack(dragOffset)
        }
    },
) { change, dragAmount ->
    val nextOffset = dragOffset.value + dragAmount.y
    // Dragging down past the threshold marks the pager for dismissal on release
    if (dragAmount.y > 0f) {
        // With a threshold of 100.dp at density 2 (200px), an offset of 190 plus a 15px move gives
        // 205, which sets the flag.
        if (nextOffset > with(density) { dismissThreshold.toPx() }) {
            setMediaPagerDismissing(isDismissing, true)
        }
        scope.launch {
            snapDragOffset(dragOffset, nextOffset)
        }
    } else {
        scope.launch {
            snapDragOffsetAgain(dragOffset, nextOffset)
        }
        // Any upward move clears the flag, so pulling back up after crossing the threshold cancels
        // the dismiss.
        setMediaPagerDismissing(isDismissing, false)
    }
    // The change is marked consumed so other pointer handlers that check for consumption ignore
    // it.
    change.consume()
}

internal fun isMediaPagerDismissing(isDismissing: MutableState<Boolean>): Boolean = isDismissing.value

internal fun setMediaPagerDismissing(isDismissing: MutableState<Boolean>, dismissing: Boolean) {
    isDismissing.value = dismissing
}
