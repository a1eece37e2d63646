/*
 * Sets the drag offset at once to newDragOffset; snapTo stops any animation in progress on this
 * Animatable first.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun snapDragOffsetAgain(
    dragOffsetAnima: Animatable<Float, AnimationVector1D>,
    newDragOffset: Float,
) {
    return dragOffsetAnima.snapTo(newDragOffset)
}
