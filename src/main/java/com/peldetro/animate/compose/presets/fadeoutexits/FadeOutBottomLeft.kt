/*
 * Fades content out while translating it on both axes. One keyframe segment is built at
 * construction and passed with the caller's progress state to animateKeyframe, which returns the
 * Modifier.
 */
package com.peldetro.animate.compose.presets.fadeoutexits

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.peldetro.animate.compose.core.AnimationPreset
import com.peldetro.animate.compose.core.Keyframe
import com.peldetro.animate.compose.core.TransformProperties
import com.peldetro.animate.compose.core.animateKeyframe

/**
 * Both offsets are read into keyframes during initialization, so the end point cannot change after
 * construction. With the defaults the segment ends at translation (-100, 100) from a start of (0,
 * 0).
 */
class FadeOutBottomLeft(
    private val offsetX: Float = -100f,
    private val offsetY: Float = 100f
) : AnimationPreset {
    private val ease = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    private val keyframes = listOf(
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 1f,
            from = TransformProperties(translationX = 0f, translationY = 0f, alpha = 1f),
            to = TransformProperties(translationX = offsetX, translationY = offsetY, alpha = 0f),
            easing = ease
        ),
    )

    /**
     * Returns a Modifier driven by the caller's progress state. The same keyframes list is used on
     * every call.
     */
    @Composable
    override fun animate(progress: State<Float>): Modifier {
        return Modifier.animateKeyframe(progress, keyframes)
    }
}
