/*
 * Animates an offset over 150 ms to offsetValue plus end.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun PagerIndicatorOffsetToEndAnimation(offset: Animatable<Float, AnimationVector1D>, offsetValue: Float, end: Float) {
    // The target comes from the offsetValue argument, not from the offset's current value;
    // offsetValue 10 and end 50 give 60.0.
    offset.animateTo(
        targetValue = offsetValue + end,
        animationSpec = tween(durationMillis = 150)
    )
}
