package io.modifier.core.ui.images.face

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

/**
 * Mask geometry: the [outline] painted with [fill] and the [details] painted with [accent].
 * [bounds] are the bounds of the outline path.
 */
internal class FaceMaskArtwork(
    val outline: Path,
    val details: Path,
    val fill: Brush,
    val accent: Color,
) {
    /**
     * Computed once at construction, so later edits to the mutable outline path do not update it.
     */
    val bounds: Rect = outline.getBounds()
}
