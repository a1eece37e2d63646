/*
 * Suspends while the offset animates over 150 ms to offsetValue plus end; for example, 10 and 6
 * give a target of 16.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun pagerIndicatorOffsetToEndFirst(
    offset: Animatable<Float, AnimationVector1D>,
    offsetValue: Float,
    end: Float,
) {
    // Calling animateTo cancels any animation already running on this Animatable.
    offset.animateTo(
        targetValue = offsetValue + end,
        animationSpec = TweenSpec(150),
    )
}
