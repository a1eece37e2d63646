/*
 * Suspends while the offset animates over 150 ms to offsetValue plus start; for example, 30 and
 * -10 give a target of 20.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun pagerIndicatorOffsetToStartFirst(
    offset: Animatable<Float, AnimationVector1D>,
    offsetValue: Float,
    start: Float,
) {
    // Calling animateTo cancels any animation already running on this Animatable.
    offset.animateTo(
        targetValue = offsetValue + start,
        animationSpec = TweenSpec(150),
    )
}
