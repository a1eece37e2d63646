// Stand-in for ZoomImage (not served here): zoom and pan state, scroll bar look and key bindings.
package com.github.panpf.zoomimage.compose.zoom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow

/** How scroll bars look while zoomed in. */
data class ScrollBarSpec(
    val color: Color = Color(0xB2888888),
    val size: Dp = 3.dp,
    val margin: Dp = 6.dp,
) {
    companion object {
        val Default = ScrollBarSpec()
    }
}

/**
 * Zoom and pan of content inside a container. A content point p is shown at
 * offset + p × scale, with scale from 1 (fitted) to [maxScale].
 */
class ZoomableState internal constructor() {
    var containerSize: IntSize by mutableStateOf(IntSize.Zero)
        internal set

    /** The size of the content as drawn at scale 1 inside the container. */
    var contentSize: IntSize by mutableStateOf(IntSize.Zero)
        internal set

    var scale by mutableFloatStateOf(1f)
        private set
    var offset by mutableStateOf(Offset.Zero)
        private set

    val maxScale: Float = 4f

    /** Zooms by [zoom] around [centroid] (container coordinates) and pans by [pan]. */
    fun transform(centroid: Offset, pan: Offset, zoom: Float) {
        val newScale = (scale * zoom).coerceIn(1f, maxScale)
        val contentPoint = (centroid - offset) / scale
        offset = clamp(centroid - contentPoint * newScale + pan, newScale)
        scale = newScale
    }

    /** Double tap: back to 1 when zoomed, else to 2.5 around [at]. */
    fun toggle(at: Offset) {
        if (scale > 1.01f) reset() else transform(at, Offset.Zero, 2.5f / scale)
    }

    fun reset() {
        scale = 1f
        offset = Offset.Zero
    }

    private fun clamp(value: Offset, scale: Float): Offset {
        val minX = containerSize.width * (1 - scale)
        val minY = containerSize.height * (1 - scale)
        return Offset(value.x.coerceIn(minX, 0f), value.y.coerceIn(minY, 0f))
    }

    internal fun center(): Offset = Offset(containerSize.width / 2f, containerSize.height / 2f)
}

/** Zooms with +/- (or the zoom keys) and pans with the arrow keys, from [keyEvents]. */
@Composable
fun bindKeyZoomWithKeyEventFlow(keyEvents: Flow<KeyEvent>, zoomable: ZoomableState) {
    LaunchedEffect(keyEvents, zoomable) {
        keyEvents.collect { event ->
            if (event.type != KeyEventType.KeyDown) return@collect
            val step = 50f
            when (event.key) {
                Key.Equals, Key.Plus, Key.ZoomIn, Key.NumPadAdd -> zoomable.transform(zoomable.center(), Offset.Zero, 1.25f)
                Key.Minus, Key.ZoomOut, Key.NumPadSubtract -> zoomable.transform(zoomable.center(), Offset.Zero, 0.8f)
                Key.DirectionLeft -> zoomable.transform(zoomable.center(), Offset(step, 0f), 1f)
                Key.DirectionRight -> zoomable.transform(zoomable.center(), Offset(-step, 0f), 1f)
                Key.DirectionUp -> zoomable.transform(zoomable.center(), Offset(0f, step), 1f)
                Key.DirectionDown -> zoomable.transform(zoomable.center(), Offset(0f, -step), 1f)
                else -> Unit
            }
        }
    }
}
