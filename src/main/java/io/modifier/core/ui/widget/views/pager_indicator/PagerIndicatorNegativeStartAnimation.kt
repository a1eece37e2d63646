/*
 * Animates an offset over 150 ms to the negative of thisStart, moving it back by that many units.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun PagerIndicatorNegativeStartAnimation(offset: Animatable<Float, AnimationVector1D>, thisStart: Int) {
    // The tween starts from the offset's current value; thisStart 30 gives a target of -30.0.
    offset.animateTo(
        targetValue = -thisStart.toFloat(),
        animationSpec = tween(durationMillis = 150)
    )
}
