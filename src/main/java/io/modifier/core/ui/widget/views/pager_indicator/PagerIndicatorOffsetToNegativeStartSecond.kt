/*
 * Suspends while the offset animates over 150 ms to the negated start; for example, start 0 gives
 * a target of 0.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun pagerIndicatorOffsetToNegativeStartSecond(
    offset: Animatable<Float, AnimationVector1D>,
    start: Int,
) {
    // The minus binds after the toFloat call, so an Int start is negated as a Float.
    offset.animateTo(
        targetValue = -start.toFloat(),
        animationSpec = TweenSpec(150),
    )
}
