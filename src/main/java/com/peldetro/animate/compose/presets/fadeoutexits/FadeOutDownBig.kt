/*
 * Fades content out while translating it along y, by a default distance of 2000. It builds one
 * keyframe segment at construction and passes it with the caller's progress state to
 * animateKeyframe.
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
 * Only offsetY varies between instances. Neither TransformProperties sets translationX, so the x
 * value is whatever that class defaults to.
 */
class FadeOutDownBig(
    private val offsetY: Float = 2000f
) : AnimationPreset {
    private val ease = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    /**
     * Fixed at construction. translationY goes from 0 to offsetY while alpha drops from 1 to 0 along
     * the same eased curve.
     */
    private val keyframes = listOf(
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 1f,
            from = TransformProperties(translationY = 0f, alpha = 1f),
            to = TransformProperties(translationY = offsetY, alpha = 0f),
            easing = ease
        ),
    )

    /**
     * Returns a Modifier built from the same keyframes list each time, so recomposition does not
     * rebuild the segment.
     */
    @Composable
    override fun animate(progress: State<Float>): Modifier {
        return Modifier.animateKeyframe(progress, keyframes)
    }
}
