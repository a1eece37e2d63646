/*
 * Suspends while the offset animates over 150 ms to height minus end; for example, height 40 and
 * end 8 give a target of 32.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import kotlin.jvm.internal.Ref

internal suspend fun pagerIndicatorHeightToEnd(
    offset: Animatable<Float, AnimationVector1D>,
    height: Ref.IntRef,
    end: Int,
) {
    // The IntRef is read once per call, so later changes to it don't retarget this animation.
    offset.animateTo(
        targetValue = height.element.toFloat() - end,
        animationSpec = TweenSpec(150),
    )
}
