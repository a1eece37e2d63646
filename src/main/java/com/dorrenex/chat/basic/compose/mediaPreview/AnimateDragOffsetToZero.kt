/*
 * Animates the drag offset to 0 over a 200 ms tween, suspending the caller until the animation
 * ends or is interrupted.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateDragOffsetToZero(
    dragOffsetAnima: Animatable<Float, AnimationVector1D>,
) {
    dragOffsetAnima.animateTo(targetValue = 0f, animationSpec = tween(200))
}
