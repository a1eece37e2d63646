// Stand-in for ZoomImage (not served here): a zoomable image whose loading goes through the Sketch stand-in (Coil 3).
package com.github.panpf.zoomimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.toSize
import com.github.panpf.sketch.AsyncImageState
import com.github.panpf.sketch.Sketch
import com.github.panpf.sketch.rememberAsyncImageState
import com.github.panpf.sketch.rememberSketchPainter
import com.github.panpf.sketch.withStateDefaults
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.zoomimage.compose.zoom.ScrollBarSpec
import com.github.panpf.zoomimage.compose.zoom.ZoomableState
import kotlin.math.roundToInt

class SketchZoomState internal constructor(val zoomable: ZoomableState)

@Composable
fun rememberSketchZoomState(): SketchZoomState = remember { SketchZoomState(ZoomableState()) }

/**
 * Shows [request] fitted in the box, zoomed by pinch, double tap or keys and panned by drag once
 * zoomed. [drawFaces] draws over the image in its own coordinates, given the drawn image size.
 */
@Composable
fun SketchZoomAsyncImage(
    request: ImageRequest,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    sketch: Sketch,
    state: AsyncImageState = rememberAsyncImageState(),
    zoomState: SketchZoomState = rememberSketchZoomState(),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    scrollBar: ScrollBarSpec? = ScrollBarSpec.Default,
    onTap: ((Offset) -> Unit)? = null,
    drawFaces: (DrawScope.(Size) -> Unit)? = null,
) {
    val zoomable = zoomState.zoomable
    val full = remember(request, state) { request.withStateDefaults(state) }
    val painter = rememberSketchPainter(full, state, contentScale, DrawScope.DefaultFilterQuality, sketch)

    Box(
        modifier = modifier
            .clipToBounds()
            .onSizeChanged { zoomable.containerSize = it }
            .pointerInput(zoomable) {
                awaitEachGesture {
                    awaitFirstDown(requireUnconsumed = false)
                    // When the fingers lift, the pan just stops. This stub has no fling, unlike
                    // ZoomImage, which keeps the content moving after a fast drag.
                    do {
                        val event = awaitPointerEvent()
                        val zoom = event.calculateZoom()
                        val pan = event.calculatePan()
                        // One finger at scale 1 is left to the parent (e.g. a pager).
                        if (zoom != 1f || zoomable.scale > 1f) {
                            zoomable.transform(event.calculateCentroid(useCurrent = true), pan, zoom)
                            event.changes.forEach { if (it.positionChanged()) it.consume() }
                        }
                    } while (event.changes.any { it.pressed })
                }
            }
            .pointerInput(zoomable, onTap) {
                detectTapGestures(
                    onTap = { onTap?.invoke(it) },
                    onDoubleTap = { zoomable.toggle(it) },
                )
            }
            .drawWithContent {
                drawContent()
                if (scrollBar != null && zoomable.scale > 1.01f) drawScrollBars(zoomable, scrollBar)
            },
    ) {
        // Zoom is shown only by scaling this one painter in a graphics layer, so the image is
        // never redecoded at higher detail. ZoomImage instead loads tiles of large images at full
        // detail (subsampling) as the user zooms in.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            alignment = alignment,
            contentScale = contentScale,
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    transformOrigin = TransformOrigin(0f, 0f)
                    scaleX = zoomable.scale
                    scaleY = zoomable.scale
                    translationX = zoomable.offset.x
                    translationY = zoomable.offset.y
                }
                .drawWithContent {
                    drawContent()
                    val intrinsic = painter.intrinsicSize
                    if (intrinsic.isUnspecified() || intrinsic.width <= 0f || intrinsic.height <= 0f) return@drawWithContent
                    val factor = contentScale.computeScaleFactor(intrinsic, size)
                    val drawn = Size(intrinsic.width * factor.scaleX, intrinsic.height * factor.scaleY)
                    zoomable.contentSize = IntSize(drawn.width.roundToInt(), drawn.height.roundToInt())
                    if (drawFaces != null) {
                        val at = alignment.align(
                            IntSize(drawn.width.roundToInt(), drawn.height.roundToInt()),
                            IntSize(size.width.roundToInt(), size.height.roundToInt()),
                            LayoutDirection.Ltr,
                        )
                        translate(at.x.toFloat(), at.y.toFloat()) { drawFaces(drawn) }
                    }
                },
        )
    }
}

private fun Size.isUnspecified(): Boolean = this == Size.Unspecified

private fun DrawScope.drawScrollBars(zoomable: ZoomableState, spec: ScrollBarSpec) {
    val thickness = spec.size.toPx()
    val margin = spec.margin.toPx()
    val scale = zoomable.scale
    val w = size.width
    val h = size.height
    val barW = w / scale
    val left = (-zoomable.offset.x / scale).coerceIn(0f, w - barW)
    drawRoundRect(
        color = spec.color,
        topLeft = Offset(left, h - margin - thickness),
        size = Size(barW, thickness),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(thickness / 2),
    )
    val barH = h / scale
    val top = (-zoomable.offset.y / scale).coerceIn(0f, h - barH)
    drawRoundRect(
        color = spec.color,
        topLeft = Offset(w - margin - thickness, top),
        size = Size(thickness, barH),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(thickness / 2),
    )
}
