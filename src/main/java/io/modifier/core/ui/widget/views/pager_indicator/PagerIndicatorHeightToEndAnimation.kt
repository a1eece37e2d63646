/*
 * Animates an offset over 150 ms to the height held in the ref minus thisEnd, reading the ref once
 * when the call starts.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlin.jvm.internal.Ref

private suspend fun PagerIndicatorHeightToEndAnimation(offset: Animatable<Float, AnimationVector1D>, height: Ref.IntRef, thisEnd: Int) {
    // Suspends until the tween ends or is cancelled; height 200 and thisEnd 40 give a target of
    // 160.0.
    offset.animateTo(
        targetValue = height.element.toFloat() - thisEnd,
        animationSpec = tween(durationMillis = 150)
    )
}
