/*
 * Suspends while the offset animates over 150 ms to width minus end; for example, width 100 and
 * end 24 give a target of 76.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import kotlin.jvm.internal.Ref

internal suspend fun pagerIndicatorWidthToEnd(
    offset: Animatable<Float, AnimationVector1D>,
    width: Ref.IntRef,
    end: Int,
) {
    // The IntRef is read once per call, so later changes to it don't retarget this animation.
    offset.animateTo(
        targetValue = width.element.toFloat() - end,
        animationSpec = TweenSpec(150),
    )
}
