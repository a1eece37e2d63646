/*
 * Holds five facial landmark points as Compose Offsets; the Immutable annotation lets Compose
 * treat instances as stable.
 */
package io.modifier.core.ui.images.face

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset

@Immutable
data class FaceLandmarks(
    val firstEye: Offset,
    val secondEye: Offset,
    val noseTip: Offset,
    val firstMouthCorner: Offset,
    val secondMouthCorner: Offset,
)
