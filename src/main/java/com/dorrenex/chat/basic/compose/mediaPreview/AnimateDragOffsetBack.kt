/*
 * Suspends while the drag offset animates back to 0 with a 200 ms tween, until it finishes or is
 * cancelled.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateDragOffsetBack(
    dragOffsetAnima: Animatable<Float, AnimationVector1D>,
) {
    dragOffsetAnima.animateTo(0f, tween(200))
}
