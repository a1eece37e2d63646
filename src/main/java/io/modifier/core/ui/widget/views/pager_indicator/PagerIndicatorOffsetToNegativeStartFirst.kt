/*
 * Suspends while the offset animates over 150 ms to the negated start; for example, start 12 gives
 * a target of -12.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun pagerIndicatorOffsetToNegativeStartFirst(
    offset: Animatable<Float, AnimationVector1D>,
    start: Int,
) {
    // The minus applies after toFloat, so the negation happens in Float, not Int.
    offset.animateTo(
        targetValue = -start.toFloat(),
        animationSpec = TweenSpec(150),
    )
}
