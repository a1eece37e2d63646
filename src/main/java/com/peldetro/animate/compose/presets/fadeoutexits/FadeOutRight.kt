/*
 * Fades content out while translating it along x toward positive values. It hands one fixed
 * keyframe segment and the caller's progress state to animateKeyframe.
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
 * offsetX defaults to 100. The start translationX is fixed at 0, so the sign and size of this
 * value alone decide where the content ends up.
 */
class FadeOutRight(
    private val offsetX: Float = 100f
) : AnimationPreset {
    /**
     * The segment carries this single easing, so the same curve shapes both alpha and
     * translationX.
     */
    private val ease = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    /**
     * A single segment covers 0 to 1, so at progress 1 translationX equals offsetX and alpha is 0.
     */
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
