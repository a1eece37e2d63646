/*
 * Resets the drag offset to 0 instantly, with no animation, stopping any animation currently
 * running on it.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun snapDragOffsetToZero(
    dragOffsetAnima: Animatable<Float, AnimationVector1D>,
) {
    return dragOffsetAnima.snapTo(0f)
}
