/*
 * Jumps offset to canOffset with no animation, stopping any animation in progress.
 */
package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun snapOffsetFirst(offset: Animatable<Float, AnimationVector1D>, canOffset: Float) {
	offset.snapTo(canOffset)
}
