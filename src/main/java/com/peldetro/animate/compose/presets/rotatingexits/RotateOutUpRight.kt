/*
 * Fades an element out while rotating it by endRotation degrees, 45 by default, about its
 * bottom-right corner, and returns the effect as a Modifier driven by the caller's progress state.
 * It shares TransformOrigin(1f, 1f) with RotateOutDownRight and differs from it only in the sign
 * of the default rotation.
 */
package com.peldetro.animate.compose.presets.rotatingexits

import androidx.compose.animation.core.EaseIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import com.peldetro.animate.compose.core.AnimationPreset
import com.peldetro.animate.compose.core.Keyframe
import com.peldetro.animate.compose.core.TransformProperties
import com.peldetro.animate.compose.core.animateKeyframe

/**
 * Preset that rotates an element clockwise while fading it out, pivoting from the bottom-right anchor.
 */
class RotateOutUpRight(private val endRotation: Float = 45f) : AnimationPreset {

    /**
     * The list is built once per instance, so a different angle needs a new RotateOutUpRight. The
     * element ends at endRotation degrees and alpha 0.
     */
    private val keyframes = listOf(
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 1f,
            from = TransformProperties(
                rotation = 0f,
                alpha = 1f
            ),
            to = TransformProperties(
                rotation = endRotation,
                alpha = 0f
            ),
            easing = EaseIn
        )
    )

    @Composable
    override fun animate(progress: State<Float>): Modifier {
        @Suppress("DEPRECATION")
        return Modifier.animateKeyframe(
            progress = progress,
            keyframes = keyframes,
            transformOrigin = TransformOrigin(1f, 1f),
            false
        )
    }
}
