/*
 * Jumps the drag offset straight to newDragOffset without animating, cancelling any animation
 * running on the same Animatable.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun snapDragOffset(
    dragOffsetAnima: Animatable<Float, AnimationVector1D>,
    newDragOffset: Float,
) {
    return dragOffsetAnima.snapTo(newDragOffset)
}
