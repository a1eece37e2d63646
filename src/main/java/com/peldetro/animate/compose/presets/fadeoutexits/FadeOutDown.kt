/*
 * Fades content out while shifting it along the y axis only. One segment spanning the full
 * progress range is built once and handed, with the caller's progress state, to animateKeyframe.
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
 * offsetY is the final translationY reached from a start of 0. The default is 100, and a negative
 * value makes the travel go the opposite way.
 */
class FadeOutDown(
    private val offsetY: Float = 100f
) : AnimationPreset {
    private val ease = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    private val keyframes = listOf(
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 1f,
            from = TransformProperties(translationY = 0f, alpha = 1f),
            to = TransformProperties(translationY = offsetY, alpha = 0f),
            easing = ease
        ),
    )

    @Composable
    override fun animate(progress: State<Float>): Modifier {
        return Modifier.animateKeyframe(progress, keyframes)
    }
}
