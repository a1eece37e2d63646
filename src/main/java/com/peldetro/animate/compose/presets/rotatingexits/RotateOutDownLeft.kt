/*
 * Rotates an element by endRotation degrees while fading it out, pivoting on its bottom-left
 * corner, and returns the effect as a Modifier that follows the caller's progress state. The
 * keyframe list is fixed at construction and reused on every composition.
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
 * Preset that rotates an element clockwise while fading it out.
 * The element pivots from the bottom-left anchor as it rotates.
 *
 * @param endRotation End rotation in degrees.
 */
class RotateOutDownLeft(private val endRotation: Float = 45f) : AnimationPreset {

    /**
     * A single EaseIn segment covers the full 0 to 1 range, so with the default 45f the element
     * ends turned 45 degrees and fully transparent.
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
        // TransformOrigin(0f, 1f) below puts the pivot on the left edge and the bottom edge.
        @Suppress("DEPRECATION")
        return Modifier.animateKeyframe(
            progress = progress,
            keyframes = keyframes,
            transformOrigin = TransformOrigin(0f, 1f),
            false
        )
    }
}
