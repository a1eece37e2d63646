package com.dorrenex.chat.core.utils

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged

/**
 * Like `detectTransformGestures`, but the changes of a step are consumed only when [onGesture]
 * calls its `consumeEvent`, so a parent (a pager) still gets the drags the handler leaves.
 */
suspend fun PointerInputScope.detectTransformGesturesWithManualConsuming(
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float, consumeEvent: () -> Unit) -> Unit,
) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            if (event.changes.none { it.isConsumed }) {
                val zoom = event.calculateZoom()
                val pan = event.calculatePan()
                val rotation = event.calculateRotation()
                if (zoom != 1f || pan != Offset.Zero || rotation != 0f) {
                    onGesture(event.calculateCentroid(useCurrent = false), pan, zoom, rotation) {
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                    }
                }
            }
        } while (event.changes.any { it.pressed })
    }
}

/** The value [value] had at the composition before this one (at first, [value] itself). */
@Composable
fun <T> rememberLastState(value: T): State<T> {
    val last = remember { mutableStateOf(value) }
    val current = remember { mutableStateOf(value) }
    if (current.value != value) {
        last.value = current.value
        current.value = value
    }
    return last
}
