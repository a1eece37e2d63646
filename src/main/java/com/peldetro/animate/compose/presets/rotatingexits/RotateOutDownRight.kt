/*
 * Rotates an element by endRotation degrees, -45 by default, while fading it to zero alpha,
 * pivoting on its bottom-right corner. animate passes the single-segment keyframe list, that pivot
 * and the caller's progress state to animateKeyframe.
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
 * Preset that rotates an element counter-clockwise while fading it out, pivoting from the bottom-right anchor.
 */
class RotateOutDownRight(private val endRotation: Float = -45f) : AnimationPreset {

    /**
     * A negative endRotation turns the opposite way from the positive defaults of RotateOut and
     * RotateOutDownLeft. Alpha runs from 1 to 0 over the whole progress range.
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
        // TransformOrigin(1f, 1f) below pins the pivot to the right and bottom edges.
        @Suppress("DEPRECATION")
        return Modifier.animateKeyframe(
            progress = progress,
            keyframes = keyframes,
            transformOrigin = TransformOrigin(1f, 1f),
            false
        )
    }
}
