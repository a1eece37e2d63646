/*
 * Same as snapOffsetFirst: jumps offset to canOffset without animating and stops any animation in
 * progress.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun snapOffsetSecond(offset: Animatable<Float, AnimationVector1D>, canOffset: Float) {
	offset.snapTo(canOffset)
}
