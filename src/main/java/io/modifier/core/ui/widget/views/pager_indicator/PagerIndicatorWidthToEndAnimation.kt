/*
 * Animates an offset over 150 ms to the width held in the ref minus thisEnd, reading the ref once
 * when the call starts.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlin.jvm.internal.Ref

private suspend fun PagerIndicatorWidthToEndAnimation(offset: Animatable<Float, AnimationVector1D>, width: Ref.IntRef, thisEnd: Int) {
    // The Int thisEnd is subtracted from the Float width; width 300 and thisEnd 120 give a target
    // of 180.0.
    offset.animateTo(
        targetValue = width.element.toFloat() - thisEnd,
        animationSpec = tween(durationMillis = 150)
    )
}
