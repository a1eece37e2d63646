/*
 * Builds one keyframe segment that takes alpha from 1 to 0 across the whole progress range. It
 * hands that segment and the caller's progress state to animateKeyframe, which returns the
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

class FadeOut : AnimationPreset {
    /**
     * Cubic Bézier easing with control points (0.25, 0.1) and (0.25, 1), applied to the single
     * segment.
     */
    private val ease = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    private val keyframes = listOf(
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 1f,
            from = TransformProperties(alpha = 1f),
            to = TransformProperties(alpha = 0f),
            easing = ease
        ),
    )

    /**
     * Each call reuses the keyframes list made once per instance, so recomposition does not
     * rebuild the segment.
     */
    @Composable
    override fun animate(progress: State<Float>): Modifier {
        return Modifier.animateKeyframe(progress, keyframes)
    }
}
