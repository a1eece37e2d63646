/*
 * Animates an offset over 150 ms to offsetValue plus start, with the same target and timing as the
 * Alt function.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun PagerIndicatorOffsetToStartAnimation(offset: Animatable<Float, AnimationVector1D>, offsetValue: Float, start: Float) {
    // Suspends until finished; a later animateTo call on the same offset cancels this one.
    offset.animateTo(
        targetValue = offsetValue + start,
        animationSpec = tween(durationMillis = 150)
    )
}
