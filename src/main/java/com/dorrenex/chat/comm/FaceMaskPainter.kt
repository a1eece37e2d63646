/*
 * Paints an async image with face masks drawn over it. The masks are only drawn when the image has
 * loaded successfully and its decoded size equals the size recorded in the detection metadata.
 * Otherwise the fallback painter fills the area.
 */
package com.dorrenex.chat.comm

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

import com.github.panpf.sketch.AsyncImagePainter
import com.github.panpf.sketch.PainterState

import io.modifier.core.ui.images.face.FaceMaskStyle
import io.modifier.core.ui.images.face.drawFaceMasks

internal class FaceMaskPainter(
    private val imagePainter: AsyncImagePainter,
    private val detected: FaceImageDisplay.Detected,
    private val fallbackPainter: Painter,
    private val maskStyle: FaceMaskStyle,
) : Painter() {
    override val intrinsicSize: Size
        get() = imagePainter.intrinsicSize

    override fun DrawScope.onDraw() {
        val success = imagePainter.state.painterState as? PainterState.Success
        val imageInfo = success?.result?.imageInfo
        // Face coordinates belong to the measured image size, so a loading, failed or differently
        // sized result draws the fallback instead.
        if (
            success == null ||
            imageInfo == null ||
            !detected.matchesImageSize(imageInfo.width, imageInfo.height)
        ) {
            fallbackPainter.apply { draw(size, 1f) }
            return
        }
        success.painter.apply { draw(size, 1f) }
        // Masks are drawn after the image so they cover it.
        drawFaceMasks(detected.metadata.faces, maskStyle)
    }
}
