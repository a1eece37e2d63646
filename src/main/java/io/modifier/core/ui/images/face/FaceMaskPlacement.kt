/*
 * Pixel-space top-left, size and rotation in degrees for drawing one mask.
 */
package io.modifier.core.ui.images.face

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

data class FaceMaskPlacement(
    val origin: Offset,
    val size: Size,
    val rotationDegrees: Float,
)
