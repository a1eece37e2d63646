/*
 * Shows an image full-screen with pinch-zoom, drag and double-tap zoom, and closes the host
 * activity on a single tap. Both gesture handlers update scale and offset. Scale is floored at 1,
 * and offset is the top-left of the visible region in unzoomed pixels, clamped to the image
 * bounds. graphicsLayer then draws each point p at (p - offset) * scale.
 */
package com.dorrenex.chat.core.ui.components.mediapreview

import android.net.Uri
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImage
import com.dorrenex.chat.basic.ext.findActivity
import com.dorrenex.chat.core.utils.detectTransformGesturesWithManualConsuming
import com.dorrenex.chat.core.utils.rememberLastState
import kotlin.math.max

@Composable
fun ImagePreview(uri: Uri) {
    val context = LocalContext.current
    // When activity is null, single taps do nothing.
    val activity = context.findActivity()
    // 偏移量
    var offset by remember {
        mutableStateOf(Offset.Zero)
    }
    // 缩放比例
    var scale by remember {
        mutableFloatStateOf(1f)
    }
    val lastOffset by rememberLastState(offset)

    AsyncImage(
        model = uri,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(
                    onDoubleTap = { tapOffset ->
                        scale = if (scale > 1f) 1f else 2f
                        offset = calculateDoubleTapOffset(tapOffset, scale, size)
                    },
                    onTap = {
                        activity?.finish()
                    })
            }
            .pointerInput(Unit) {
                // 拖拽、多指缩放事件
                detectTransformGesturesWithManualConsuming { centroid, pan, zoom, rotation, consumeEvent ->
                    offset = calculateNewOffset(offset, centroid, pan, scale, zoom, size)
                    // This runs after the offset update, because that update needs the old scale
                    // together with zoom.
                    scale = max(scale * zoom, 1f)
                    // Horizontal moves are consumed while zoomed in. At scale 1, or when x equals
                    // lastOffset (as when it is held at an edge by the clamp), the event is left
                    // for other handlers.
                    if (scale > 1f && offset.x != lastOffset.x) {
                        consumeEvent()
                    }
                }
            }
            .graphicsLayer {
                translationX = -offset.x * scale
                translationY = -offset.y * scale
                scaleX = scale
                scaleY = scale
                transformOrigin = TransformOrigin(0f, 0f)
            },
    )

}

private fun calculateNewOffset(
    offset: Offset,
    centroid: Offset,
    pan: Offset,
    scale: Float,
    zoom: Float,
    size: IntSize
): Offset {
    val newScale = max(scale * zoom, 1f)
    // Keeps the image point under the centroid in place, then subtracts the pan. For example,
    // width 1000, scale 1, zoom 2 and centroid x 500 give 500 - 250 = 250.
    val newOffset = (offset + centroid / scale) - (centroid / newScale + pan / scale)
    return Offset(
        newOffset.x.coerceIn(
            0f, (size.width / newScale * (newScale - 1))
        ),
        newOffset.y.coerceIn(
            0f, (size.height / newScale * (newScale - 1))
        )
    )
}

private fun calculateDoubleTapOffset(
    offset: Offset,
    scale: Float,
    size: IntSize
): Offset {
    // The tap position becomes the new top-left. The bound equals the width minus the visible
    // width, so at scale 2 a tap at x 800 on width 1000 clamps to 500, and at scale 1 every tap
    // clamps to 0.
    return Offset(
        offset.x.coerceIn(
            0f,
            (size.width / scale * (scale - 1))
        ),
        offset.y.coerceIn(
            0f,
            (size.height / scale * (scale - 1))
        )
    )
}
