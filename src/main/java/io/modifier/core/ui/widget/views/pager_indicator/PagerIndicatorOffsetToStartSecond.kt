/*
 * Suspends while the offset animates over 150 ms to offsetValue plus start; for example, 5 and 15
 * give a target of 20.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun pagerIndicatorOffsetToStartSecond(
    offset: Animatable<Float, AnimationVector1D>,
    offsetValue: Float,
    start: Float,
) {
    // A new animateTo call on the same Animatable cancels this one before it ends.
    offset.animateTo(
        targetValue = offsetValue + start,
        animationSpec = TweenSpec(150),
    )
}
