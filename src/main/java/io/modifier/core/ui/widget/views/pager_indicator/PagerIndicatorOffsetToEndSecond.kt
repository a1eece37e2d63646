/*
 * Suspends while the offset animates over 150 ms to offsetValue plus end; for example, -4 and 20
 * give a target of 16.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun pagerIndicatorOffsetToEndSecond(
    offset: Animatable<Float, AnimationVector1D>,
    offsetValue: Float,
    end: Float,
) {
    // A new animateTo call on the same Animatable cancels this one before it ends.
    offset.animateTo(
        targetValue = offsetValue + end,
        animationSpec = TweenSpec(150),
    )
}
