/*
 * Animates an offset over 150 ms to offsetValue plus start, the same target and timing as the
 * function without the Alt suffix.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun PagerIndicatorOffsetToStartAnimationAlt(offset: Animatable<Float, AnimationVector1D>, offsetValue: Float, start: Float) {
    // offsetValue 10 and start -4 give a target of 6.0; the tween runs from wherever the offset
    // currently is.
    offset.animateTo(
        targetValue = offsetValue + start,
        animationSpec = tween(durationMillis = 150)
    )
}
