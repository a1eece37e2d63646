/*
 * Fades content out while translating it along x, by a default distance of -2000. One fixed
 * segment and the caller's progress state go to animateKeyframe to produce the Modifier.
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
 * offsetX is read once into keyframes during initialization, so it can only be set through the
 * constructor. The default ends the segment at translationX -2000.
 */
class FadeOutLeftBig(
    private val offsetX: Float = -2000f
) : AnimationPreset {
    private val ease = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    private val keyframes = listOf(
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 1f,
            from = TransformProperties(translationX = 0f, alpha = 1f),
            to = TransformProperties(translationX = offsetX, alpha = 0f),
            easing = ease
        ),
    )

    @Composable
    override fun animate(progress: State<Float>): Modifier {
        return Modifier.animateKeyframe(progress, keyframes)
    }
}
